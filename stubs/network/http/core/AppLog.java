/*
 * Stand-in for an alias package of EasyHttp's EasyLog (network.http.core): print(String).
 */
package network.http.core;

public final class AppLog {

    private AppLog() {
    }

    public static void print(String message) {
        d.f.a.d_2.b(message);
    }
}
