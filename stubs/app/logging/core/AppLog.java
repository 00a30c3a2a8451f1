/*
 * Stand-in for an alias package of EasyHttp's EasyLog (app.logging.core): print(String).
 */
package app.logging.core;

public final class AppLog {

    private AppLog() {
    }

    public static void print(String message) {
        d.f.a.d_2.b(message);
    }
}
