/*
 * Stand-in for Glide's singleton, com.bumptech.glide.Glide, under its obfuscated name c_2.
 * On first use it loads the annotation-generated GeneratedAppGlideModuleImpl by reflection, lets
 * the app's module configure the builder and the Registry, and creates request managers through it.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class c_2 extends Glide {

    private static volatile c_2 glide;

    private final Context context;
    private final d_2 builder;
    private final GeneratedAppGlideModule module;
    private RequestManager requestManager;

    private c_2(Context context, d_2 builder, GeneratedAppGlideModule module) {
        this.context = context;
        this.builder = builder;
        this.module = module;
        defaultRequestOptions = builder.defaultRequestOptions;
    }

    /** get(Context). A new Application (as in each Robolectric test) starts a new instance. */
    public static c_2 a(Context context) {
        Context app = appContext(context);
        if (glide == null || glide.context != app) {
            synchronized (c_2.class) {
                if (glide == null || glide.context != app) {
                    a(app, new d_2());
                }
            }
        }
        return glide;
    }

    /** init(Context, GlideBuilder) */
    public static synchronized void a(Context context, d_2 builder) {
        Context app = appContext(context);
        GeneratedAppGlideModule module = loadModule(app);
        if (module != null) {
            module.a(app, builder);
        }
        c_2 created = new c_2(app, builder, module);
        if (module != null) {
            module.a(app, created, created.registry);
        }
        glide = created;
    }

    /** init(Glide) */
    public static synchronized void a(c_2 instance) {
        glide = instance;
    }

    /** tearDown() */
    public static synchronized void j() {
        glide = null;
    }

    /** getPhotoCacheDir(Context, String): null when the directory cannot be made. */
    public static File a(Context context, String cacheName) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, cacheName);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** getPhotoCacheDir(Context) */
    public static File c(Context context) {
        return a(context, "image_manager_disk_cache");
    }

    /** with(Context) */
    public static RequestManager e(Context context) {
        return a(context).requestManager();
    }

    /** with(Activity) */
    public static RequestManager a(Activity activity) {
        return e(activity);
    }

    /** with(FragmentActivity) */
    public static RequestManager a(FragmentActivity activity) {
        return e(activity);
    }

    /** with(androidx Fragment) */
    public static RequestManager a(Fragment fragment) {
        return e(fragment.requireContext());
    }

    /** with(android.app.Fragment) */
    public static RequestManager a(android.app.Fragment fragment) {
        return e(fragment.getActivity());
    }

    /** with(View) */
    public static RequestManager a(View view) {
        return e(view.getContext());
    }

    /** clearDiskCache(): empties the directory of the configured disk cache. */
    public void a() {
        if (builder.diskCacheFactory != null) {
            com.bumptech.glide.load.engine.x.a cache = builder.diskCacheFactory.a();
            if (cache != null) {
                cache.clear();
            }
        }
    }

    /** clearMemory(): this stand-in keeps no memory cache, so there is nothing to clear. */
    public void b() {
    }

    /** One application-wide request manager, made by the app's generated module when there is one. */
    private synchronized RequestManager requestManager() {
        if (requestManager == null) {
            Lifecycle lifecycle = new Lifecycle() { };
            RequestManagerTreeNode treeNode = new RequestManagerTreeNode() { };
            requestManager = module != null
                    ? module.build(this, lifecycle, treeNode, context)
                    : new RequestManager(this, lifecycle, treeNode, context);
        }
        return requestManager;
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static GeneratedAppGlideModule loadModule(Context context) {
        try {
            Class<?> impl = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl");
            return (GeneratedAppGlideModule) impl.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create GeneratedAppGlideModuleImpl", e);
        }
    }
}
