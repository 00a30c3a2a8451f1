/*
 * Stand-in for an alias package of EasyHttp's HttpCallback (network.http.core): onSucceed, onFail.
 */
package network.http.core.listener;

public class HttpCallback<T> extends com.hjq.http.listener.HttpCallback<T> {

    public HttpCallback(OnHttpListener listener) {
        super(listener);
    }
}
