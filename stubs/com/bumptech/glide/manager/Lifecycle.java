/*
 * Stand-in for Glide's com.bumptech.glide.manager.Lifecycle: named by the app as a type only.
 */
package com.bumptech.glide.manager;

public interface Lifecycle {
}
