/*
 * Settings screen that shows the cache size and offers cache clearing, a feedback chat, the about
 * page, an update check, an identity switch and logout. Login state is sampled once in initCreate
 * from MyUserUtils into isLogin. When logged out, initView hides the logout row, its frame and the
 * bottom line, and the feedback handler sends the user to LoginActivity instead of opening chat.
 * The identity choice is kept in the "selectidentity" SharedPreferences. Its editor is opened in
 * initView and written only by set_chang_ID.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DataCleanManager;
import cn.belbevia.view.MyDialogView;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.rong.ComRongIMUtils;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.MyUserUtils;
import com.tencent.stat.StatService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_set)
public class SetActivity extends BaseActivity {
    private Context context;
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.set_unlogin)
    private TextView set_unlogin;
    @ViewInject(R.id.set_cache)
    private TextView set_cache;
    @ViewInject(R.id.view_set_bottom_line)
    private View view_set_bottom_line;// 底部线条
    @ViewInject(R.id.layout_set_unLogin)
    private LinearLayout layout_set_unLogin;// 退出登陆框
    /**
     * Sampled once, so a login or logout elsewhere while this screen stays open is not reflected
     * here.
     */
    private boolean isLogin = false;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        context = this;
        if (MyUserUtils.getInstance().getUserModel() != null) {
            isLogin = true;
        }
    }

    @Override
    protected void initView() {
        title.setText("设置");
        try {
            // Computing the cache size may throw. The exception is only printed, so the rest of
            // initView still runs and the label keeps its layout text.
            set_cache.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isLogin) {
            set_unlogin.setVisibility(View.GONE);
            layout_set_unLogin.setVisibility(View.GONE);
            view_set_bottom_line.setVisibility(View.GONE);
        }
        // The editor is created here and used later by set_chang_ID, so that handler depends on
        // initView having run.
        preferences = getSharedPreferences("selectidentity", MODE_PRIVATE);
        editor = preferences.edit();
    }

    @Override
    protected void initData() {

    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        finish();
    }

    /**
     * 清除缓存
     */
    @Event(R.id.set_cache_lin)
    private void set_cache_lin(View view) {
        MyDialogView dialog = new MyDialogView(SetActivity.this, "是否清除缓存？",
                "取消", "确定", true, true,
                new MyDialogView.OnCustomDialogListener() {
                    @Override
                    public void back(Boolean isOk, MyDialogView myDialogView) {
                        if (isOk) {
                            // After clearing, the label is set to a fixed 0.0M rather than
                            // recomputed from the cache.
                            DataCleanManager.clearAllCache(context);
                            set_cache.setText("0.0M");
                        } else {
                            myDialogView.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    @Event(R.id.set_feedback_lin)
    private void set_feedback_lin(View view) {
        if (isLogin) {
            // Logged-in users get a private chat with a fixed id, target and display name.
            // Logged-out users are sent to LoginActivity instead.
            ComRongIMUtils.getInstance().StartPrivateChat(context, "1113671", "job1113671", "星桥客服", "");
        } else {
            IntentUtils.getInstance().Go(context, LoginActivity.class);
        }
    }

    @Event((R.id.set_about))
    private void set_about(View view) {
        IntentUtils.getInstance().Go(this, AboutActivity.class);
    }

    /**
     * 检查更新
     */
    @Event(R.id.set_check)
    private void set_check(View view) {
        MethedUtils.checkUpDate(this, "正在检查更新...", true);
    }

    /**
     * 切换身份
     */
    @Event(R.id.set_chang_ID)
    private void set_chang_ID(View view) {
        // Marks the personal type as 1 via SharedPut, logs a custom statistics event, sets
        // personal true and company false in selectidentity, and commits synchronously. All of
        // this is persisted before MyUserUtils.exits runs.
        SharedPut("personal_type", "1");
        StatService.trackCustomEvent(this, "qiehuanshenfen_click", "切换身份");
        editor.putString("personal", "true");
        editor.putString("company", "false");
        editor.commit();
        MyUserUtils.getInstance().exits(this);
    }

    /**
     * 退出登录
     */
    @Event(R.id.set_unlogin)
    private void set_unlogin(View view) {
        MyDialogView dialog = new MyDialogView(SetActivity.this, "退出当前帐号？",
                "取消", "确认退出", true, true,
                new MyDialogView.OnCustomDialogListener() {
                    @Override
                    public void back(Boolean isOk, MyDialogView myDialogView) {
                        if (isOk) {
                            // Confirming hands logout to MyUserUtils.UnLogin with this activity;
                            // cancelling only dismisses the dialog.
                            MyUserUtils.getInstance().UnLogin(SetActivity.this);
                        } else {
                            myDialogView.dismiss();
                        }
                    }
                });
        dialog.show();
    }
}
