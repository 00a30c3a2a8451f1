/*
 * Stand-in for EasyHttp's HttpCallback (real names onStart, onSucceed, onFail, onEnd). It is a
 * d.f.a.j.a, so the requests take it like the obfuscated callback.
 */
package com.hjq.http.listener;

import d.f.a.j.d_2;
import okhttp3.Call;

public class HttpCallback<T> extends d.f.a.j.a<T> {

    public HttpCallback(OnHttpListener listener) {
        super(listener instanceof d_2 ? (d_2) listener : null);
    }

    public void onStart(Call call) {
        super.a(call);
    }

    public void onSucceed(T result) {
        super.b(result);
    }

    public void onFail(Exception e) {
        super.a(e);
    }

    public void onEnd(Call call) {
        super.b(call);
    }

    @Override
    public final void a(Call call) {
        onStart(call);
    }

    @Override
    public final void b(T result) {
        onSucceed(result);
    }

    @Override
    public final void a(Exception e) {
        onFail(e);
    }

    @Override
    public final void b(Call call) {
        onEnd(call);
    }
}
