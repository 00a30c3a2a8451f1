/*
 * Sets up the builder and registry it is handed. The first a method prepares a glide folder under
 * the app's cache directory and gives the builder a disk-cache factory for it, memory and pool
 * sizes scaled from a calculator, and default drawable options. The second a method registers an
 * OkHttpGlideLoader.Factory, and the no-argument a() returns false.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.belbevia.myjjoobb.R;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.bitmap_recycle.k;
import com.bumptech.glide.load.engine.x.e_2;
import com.bumptech.glide.load.engine.x.i;
import com.bumptech.glide.load.engine.x.l;
import com.bumptech.glide.n.a;

import java.io.File;
import java.io.InputStream;

@com.bumptech.glide.k.c_2
public class GlideConfig extends a {

    /**图片缓存文件最大值为 300Mb*/
    private static final int IMAGE_DISK_CACHE_MAX_SIZE = 300 * 1024 * 1024;

    /**
     * The folder is made ready before the lambda is handed over, and the lambda defers e_2.a until
     * it is invoked. The limit passed, IMAGE_DISK_CACHE_MAX_SIZE, is 300 × 1024 × 1024 =
     * 314,572,800 bytes, which is inside int range; a value of 2048 MB or more would overflow the
     * int product.
     */
    @Override
    public void a(@NonNull Context context, @NonNull d_2 build) {
        File cacheDir = new File(context.getCacheDir(), "glide");
        // A regular file named glide would stop mkdirs from creating the directory, so that file
        // is deleted first. The results of delete and mkdirs are not checked.
        if (cacheDir.exists() && cacheDir.isFile()) {
            cacheDir.delete();
        }
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        // 指定 Glide 的磁盘缓存文件
        build.a((com.bumptech.glide.load.engine.x.a.a_2) () -> e_2.a(cacheDir, IMAGE_DISK_CACHE_MAX_SIZE));
        // 获取默认的内存缓存和Bitmap对象池大小
        l calculator = new l.a(context).a();
        // The scaled sizes are computed in double and then cast to int. For a default of
        // 10,000,001, 1.2 × gives 12,000,001.2, and the cast keeps 12,000,001. Any result above
        // Integer.MAX_VALUE would be clamped to that value by the cast.
        int defaultMemoryCacheSize = calculator.c();
        int defaultBitmapPoolSize = calculator.b();
        // 将缓存大小设置为默认值的1.2倍
        build.a(new i((int) (1.2 * defaultMemoryCacheSize)));
        // 将Bitmap对象池大小设置为默认值的1.2倍
        build.a(new k((int) (1.2 * defaultBitmapPoolSize)));
        // The options carry the image_loading and image_load_err drawables, so every load that
        // does not set its own options starts from these.
        com.bumptech.glide.request.g_2 options = new com.bumptech.glide.request.g_2().e(R.drawable.image_loading)
                .b(R.drawable.image_load_err);
        build.a(options);

    }

    @Override
    public void a(@NonNull Context context, @NonNull c_2 glide, @NonNull Registry registry) {
        // The factory receives the value of d.f.a.b.i().a(), evaluated once at this registration.
        registry.c(com.bumptech.glide.load.k.g_2.class, InputStream.class, new OkHttpGlideLoader.Factory(d.f.a.b.i().a()));
    }

    @Override
    public boolean a(){
        return false;
    }
}
