/*
 * Stand-in for an alias package of EasyHttp's HttpCallback (lib.net.http), where the success hook
 * is spelt onSuccess(T); onFail(Exception) as elsewhere.
 */
package lib.net.http.listener;

public class HttpCallback<T> extends com.hjq.http.listener.HttpCallback<T> {

    public HttpCallback(HttpListener listener) {
        super(listener);
    }

    public void onSuccess(T result) {
        super.onSucceed(result);
    }

    @Override
    public final void onSucceed(T result) {
        onSuccess(result);
    }
}
