/*
 * Each method passes a newly built CommonParams map to d.f.a.b.i().b, then takes a builder for the
 * context from RequestBuilders and hands it the request and then the handler.
 */
package cn.belbevia.myjjoobb.http.client;

import android.content.Context;

/**
 * des: 基础get post操作
 */
public class HttpRequests {

    public static void send(Context context, d.f.a.i.a request, d.f.a.j.d_2 handler) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        RequestBuilders.getRequestBuilder(context)
                .a(request)
                .a(handler);
    }

    public static void download(Context context, d.f.a.i.a request, d.f.a.j.d_2 handler) {
        d.f.a.b.i().b(CommonParams.getCommonParams());
        RequestBuilders.getDownloadRequest(context)
                .a(request)
                .a(handler);
    }
}
