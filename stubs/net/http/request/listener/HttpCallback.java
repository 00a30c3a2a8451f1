/*
 * Stand-in for an alias package of EasyHttp's HttpCallback (net.http.request): onSucceed, onFail.
 */
package net.http.request.listener;

import d.f.a.j.d_2;

public class HttpCallback<T> extends com.hjq.http.listener.HttpCallback<T> {

    public HttpCallback(d_2 listener) {
        super(listener);
    }
}
