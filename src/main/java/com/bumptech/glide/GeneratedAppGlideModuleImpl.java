package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import cn.belbevia.myjjoobb.http.glide.GlideConfig;
import cn.belbevia.myjjoobb.http.glide.GlideRequests;

/**
 * What glide-compiler generates for the app's @GlideModule: Glide loads this class by name, lets
 * the wrapped GlideConfig configure it, and gets GlideRequests as the request manager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfig appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideConfig();
    }

    @Override
    public void a(Context context, d_2 builder) {
        appGlideModule.a(context, builder);
    }

    @Override
    public void a(Context context, c_2 glide, Registry registry) {
        appGlideModule.a(context, glide, registry);
    }

    @Override
    public boolean a() {
        return appGlideModule.a();
    }

    @Override
    RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
