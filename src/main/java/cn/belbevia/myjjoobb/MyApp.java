package cn.belbevia.myjjoobb;

import android.app.Application;

import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.http.client.ResponseConverter;

import com.hjq.toast.ToastUtils;

/**
 * 应用入口
 */
public class MyApp extends Application {

    private static MyApp sInstance;

    public static MyApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppHolder.getInstance().init(this);
        ToastUtils.init(this);
        // 网络请求：服务器地址与返回数据的处理
        d.f.a.b.i().a(new JobAppUrl()).a(new ResponseConverter());
    }
}
