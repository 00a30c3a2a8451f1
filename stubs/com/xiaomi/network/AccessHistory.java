/*
 * Stand-in for com.xiaomi.network.AccessHistory (Xiaomi push's network library), which the app
 * uses only as a superclass; it adds nothing.
 */
package com.xiaomi.network;

public class AccessHistory {
}
