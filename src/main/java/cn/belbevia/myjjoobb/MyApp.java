/*
 * Application entry that sets up shared services in onCreate. It stores itself for getInstance,
 * initializes AppHolder and toasts, configures the network client, xUtils and two local databases,
 * loads the current user, then initializes one of two chat integrations.
 */
package cn.belbevia.myjjoobb;

import android.app.Application;

import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.common.WholeObject;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.http.client.ResponseConverter;

import cn.belbevia.utils.xUtils;

import com.hjq.toast.ToastUtils;

import org.xutils.x;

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
        // getInstance returns null until this line has run.
        sInstance = this;
        // ChatCache and CheckNetAspect obtain the application through AppHolder, so it is
        // initialized early.
        AppHolder.getInstance().init(this);
        ToastUtils.init(this);
        // 网络请求：服务器地址与返回数据的处理
        d.f.a.b.i().a(new JobAppUrl()).a(new ResponseConverter());
        // 旧版界面：xUtils（注解、网络、数据库），其请求同样只发往本机；本地数据库与已登录的用户
        x.Ext.init(this);
        xUtils.keepLocal();
        MyDbUtils.getInstance().initDb(this);
        com.belbevia.db.database.MyDbUtils.getInstance().initDb(this);
        WholeObject.getInstance().updateUserModel();
        // 旧版聊天（融云）：按所选身份（切换身份时先注销融云再登录另一端）注册消息类型与消息模板，
        // 已登录时取令牌并连接
        if ("true".equals(getSharedPreferences("selectidentity", MODE_PRIVATE).getString("company", ""))) {
            // Chosen only when the "company" value in "selectidentity" is exactly "true"; a
            // missing value falls to the else branch.
            com.belbevia.rong.ComRongIMUtils.getInstance().init(this);
        } else {
            cn.belbevia.rong.RongIMUtils.getInstance().init(this);
        }
    }
}
