/*
 * Eighteen static factories pair three builder kinds, d.f.a.k.b, c_2 and d_2, with six owner
 * types. Each one builds a new CommonParams map before constructing, so the map's timestamp is
 * taken at the moment the builder is requested. The constructor receives a Context taken from the
 * owner, and the owner itself is passed to a(). The two cancel methods act on the OkHttpClient
 * returned by d.f.a.b.i().a(), matching calls by request tag or taking all of them.
 */
package cn.belbevia.myjjoobb.http.client;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 先设置公共参数，再根据传入的 Activity、Fragment、Dialog、View 或 Context 创建请求对象
 */

public final class RequestBuilders {

    public static d.f.a.k.b getRequest(Activity activity) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(activity)
                .a(activity);
    }

    public static d.f.a.k.c_2 getRequestBuilder(Activity activity) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(activity)
                .a(activity);
    }

    public static d.f.a.k.d_2 getDownloadRequest(Activity activity) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(activity)
                .a(activity);
    }

    /**
     * A platform Fragment supplies getActivity(), which is null while the fragment is not
     * attached, so call this only from an attached fragment.
     */
    public static d.f.a.k.b getRequest(Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(fragment.getActivity())
                .a(fragment);
    }

    public static d.f.a.k.c_2 getRequestBuilder(Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(fragment.getActivity())
                .a(fragment);
    }

    public static d.f.a.k.d_2 getDownloadRequest(Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(fragment.getActivity())
                .a(fragment);
    }

 /**
  * The androidx Fragment variants use getContext() instead of getActivity(); it is likewise null
  * before attach.
  */
 public static d.f.a.k.b getRequest(androidx.fragment.app.Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(fragment.getContext())
                .a(fragment);
    }

    public static d.f.a.k.c_2 getRequestBuilder(androidx.fragment.app.Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(fragment.getContext())
                .a(fragment);
    }

    public static d.f.a.k.d_2 getDownloadRequest(androidx.fragment.app.Fragment fragment) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(fragment.getContext())
                .a(fragment);
    }

    /**
     * Dialog and View variants take the context from the owner object, which is still passed to
     * a() separately.
     */
    public static d.f.a.k.b getRequest(Dialog dialog) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(dialog.getContext())
                .a(dialog);
    }

    public static d.f.a.k.c_2 getRequestBuilder(Dialog dialog) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(dialog.getContext())
                .a(dialog);
    }

    public static d.f.a.k.d_2 getDownloadRequest(Dialog dialog) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(dialog.getContext())
                .a(dialog);
    }

    public static d.f.a.k.b getRequest(View view) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(view.getContext())
                .a(view);
    }

    public static d.f.a.k.c_2 getRequestBuilder(View view) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(view.getContext())
                .a(view);
    }

    public static d.f.a.k.d_2 getDownloadRequest(View view) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(view.getContext())
                .a(view);
    }


    /**
     * Overloads are chosen by static type, so HttpRequests, whose parameter is a Context, always
     * reaches these Context overloads even when an Activity is passed.
     */
    public static d.f.a.k.b getRequest(Context context) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.b(context).a(context);
    }

    public static d.f.a.k.c_2 getRequestBuilder(Context context) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.c_2(context).a(context);
    }

    public static d.f.a.k.d_2 getDownloadRequest(Context context) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        return new d.f.a.k.d_2(context).a(context);
    }

    /**
     * 取消 tag 相同的请求
     */
    public static void cancelByTag(Object tag) {
        // A null tag would make tag.equals throw, so nothing is cancelled for null.
        if (tag == null) {
            return;
        }
        OkHttpClient client = d.f.a.b.i().a();
        // Queued calls are cancelled before running ones; both lists come from the client's OkHttp
        // dispatcher.
        for (Call call : client.dispatcher().queuedCalls()) {
            // Matching uses tag.equals, so equal but distinct tag objects match; for example the
            // String "home" matches any call whose request tag equals "home".
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 干掉所有的网络请求
     */
    public static void cancelAll() {
        // Cancels every queued and running call on the same client as cancelByTag, whatever its
        // tag.
        OkHttpClient client = d.f.a.b.i().a();
        for (Call call : client.dispatcher().queuedCalls()) {
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
                call.cancel();
            }
        }
}
