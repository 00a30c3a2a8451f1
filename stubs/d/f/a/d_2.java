/*
 * Stand-in for EasyLog (EasyHttp's logger), under the obfuscated name the app calls. Writes to
 * android.util.Log with the tag "EasyHttp".
 */
package d.f.a;

import android.util.Log;

public final class d_2 {

    private static final String TAG = "EasyHttp";

    private d_2() {
    }

    /** print(String) */
    public static void b(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** print(String tag, String message) */
    public static void a(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    /** print(Throwable) */
    public static void a(Exception e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
