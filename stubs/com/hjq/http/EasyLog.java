/*
 * Stand-in for EasyHttp's EasyLog (real name): print(String), as d.f.a.d_2.b(String).
 */
package com.hjq.http;

public final class EasyLog {

    private EasyLog() {
    }

    public static void print(String message) {
        d.f.a.d_2.b(message);
    }
}
