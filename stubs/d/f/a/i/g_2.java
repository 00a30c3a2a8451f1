/*
 * Stand-in for EasyHttp's IRequestServer, under the obfuscated name the app calls: the host the
 * request paths are appended to. The app's JobAppUrl and WebAppUrl implement it.
 */
package d.f.a.i;

import com.hjq.http.model.BodyType;

public interface g_2 {

    /** getHost, e.g. "https://app.server.example/" */
    String a();

    /** Path between the host and the request path; empty by default. */
    default String getPath() {
        return f_2.a(this);
    }

    /** How parameters are sent: form fields by default. */
    default BodyType getType() {
        return f_2.b(this);
    }
}
