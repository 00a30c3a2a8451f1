/*
 * Stand-in for the desugared companion of EasyHttp's IRequestServer default methods, under the
 * obfuscated name the app calls (JobAppUrl and WebAppUrl call it).
 */
package d.f.a.i;

import com.hjq.http.model.BodyType;

public final class f_2 {

    private f_2() {
    }

    /** Default getPath(): no extra path. */
    public static String a(g_2 server) {
        return "";
    }

    /** Default getType(): form fields. */
    public static BodyType b(g_2 server) {
        return BodyType.FORM;
    }
}
