/*
 * Stand-in for an alias package of EasyHttp's EasyLog (app.log.util): log(String).
 */
package app.log.util;

public final class AppLog {

    private AppLog() {
    }

    public static void log(String message) {
        d.f.a.d_2.b(message);
    }
}
