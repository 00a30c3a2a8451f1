/*
 * Stand-in for EasyHttp's OnHttpListener, under the obfuscated name the app calls: what a screen
 * (the app's MyActivity) implements to hear about its requests, and what every callback is.
 *
 * It extends com.hjq.http.listener.OnHttpListener, so an activity that implements this one
 * interface can be handed to com.hjq.http.listener.HttpCallback as well.
 */
package d.f.a.j;

import okhttp3.Call;

public interface d_2<T> extends com.hjq.http.listener.OnHttpListener {

    /** onSucceed */
    void b(T result);

    /** onFail */
    void a(Exception e);

    /** onStart: the request was sent. */
    default void a(Call call) {
    }

    /** onEnd: after b(T) or a(Exception). */
    default void b(Call call) {
    }
}
