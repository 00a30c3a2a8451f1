/*
 * Stand-in for EasyHttp's IRequestHandler, under the obfuscated name the app calls. The app's
 * ResponseConverter implements it; register it with d.f.a.b.i().a(handler).
 */
package d.f.a.i;

import android.content.Context;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public interface c_2 {

    /** requestSucceed: turns the response into the callback's type (runs on the OkHttp thread). */
    Object a(Context context, Response response, Type type) throws Exception;

    /** requestFail: maps a failure to the exception the callback gets (runs on the main thread). */
    Exception a(Context context, Exception e);

    /** requestStart: called when a request is sent (main thread). */
    default void a(Context context, Call call) {
    }

    /** requestEnd: called after the callback got its result or failure (main thread). */
    default void b(Context context, Call call) {
    }
}
