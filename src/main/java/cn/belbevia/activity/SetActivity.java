/*
 * Settings screen that shows the cache size and hides the logout controls when no user model is
 * held. It opens the feedback, blacklist, account security and privacy screens, sending signed-out
 * users to login instead. It also clears the cache, checks for updates, logs out, switches the
 * identity to company and toggles the message service. The toggle state lives in isOpen, which is
 * read from shared preferences in onCreate after initView. Each tap on the toggle flips the icon,
 * the stored switch and the running service together.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.common.WholeObject;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.MessageService;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.personal.activity.AboutActivity;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.DataCleanManager;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.view.MyDialogView;

import com.tencent.stat.StatService;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置页面
 */
@ContentView(R.layout.activity_set)
public class SetActivity extends BaseActivity {

    @ViewInject(R.id.layout_set_unLogin)
    private LinearLayout layout_set_unLogin;
    @ViewInject(R.id.set_icon)
    private ImageView set_icon;
    /**
     * Mirrors the stored message-service switch; it is set in onCreate and flipped by set_icon,
     * and the icon and service follow it.
     */
    private boolean isOpen;
    @ViewInject(R.id.view_set_bottom_line)
    private View view_set_bottom_line;

    /**
     * The title view id comes from the captcha library's resource class rather than the app's own
     * R.
     */
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;
    @ViewInject(R.id.set_cache)
    private TextView set_cache;

    @ViewInject(R.id.set_unlogin)
    private TextView set_unlogin;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets context and the preferences editor that the
        // click handlers use.
        initView();

        //初始化开关状态
        isOpen = SharedPreferencesUtil.getSwicth(this);
        if (isOpen) {
            set_icon.setImageResource(R.drawable.icon_open);
        } else {
            set_icon.setImageResource(R.drawable.icon_close);
        }
    }

    private void initView() {
        title.setText("设置");
        context = this;
        // The cache size lookup may throw; when it does, the label keeps whatever text the layout
        // gave it.
        try {
            set_cache.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a user model there is no account to log out of, so the logout row, its container
        // and the divider under it are hidden.
        if (WholeObject.getInstance().getUserModel() == null) {
            set_unlogin.setVisibility(View.GONE);
            layout_set_unLogin.setVisibility(View.GONE);
            view_set_bottom_line.setVisibility(View.GONE);
        }

        // Preferences file holding the personal and company identity flags that set_change_company
        // rewrites.
        preferences = getSharedPreferences("selectidentity", MODE_PRIVATE);
        editor = preferences.edit();
    }

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    //清理缓存
    @Event(R.id.set_cache_lin)
    private void set_cache_lin(View v) {
        MyDialogView dialog = new MyDialogView(SetActivity.this, "是否清除缓存？",
                "取消", "确定", true,
                true, new MyDialogView.OnCustomDialogListener() {
            @Override
            public void back(Boolean isOk, MyDialogView dialog) {
                // Confirming clears all caches and sets the label to zero without measuring the
                // size again; cancelling only dismisses the dialog.
                if (isOk) {
                    DataCleanManager.clearAllCache(context);
                    set_cache.setText("0.0M");
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //返回
    @Event(R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }

    //检测更新
    @Event(R.id.set_check)
    private void set_check(View v) {
        MethedUtils.checkUpDate(this, "正在检查更新...", true);
    }

    //意见反馈
    @Event(R.id.set_feedback_lin)
    private void set_feedback_lin(View v) {
        // Feedback opens a private chat with a fixed service account, which needs a logged-in
        // user, so otherwise the login screen opens.
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(this, LoginAndRegisterActivity.class);
        } else {
            RongIMUtils.getInstance().StartPrivateChat(this, "job", "1113671", "示例客服", "");
        }
    }

    //黑名单
    @Event(R.id.set_blacklist)
    private void set_blacklist(View v) {
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(this, LoginAndRegisterActivity.class);
        } else {
            IntentUtils.Go(this, BlackListActivity.class);
        }
    }

    //账户安全
    @Event(R.id.set_acount)
    private void set_acount(View v) {
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(this, LoginAndRegisterActivity.class);
        } else {
            IntentUtils.Go(this, AccountSecurityActivity.class);
        }
    }

    //隐私
    @Event(R.id.set_privacy)
    private void set_privacy(View v) {
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(this, LoginAndRegisterActivity.class);
        } else {
            IntentUtils.Go(this, PrivacyActivity.class);
        }
    }

    //关于
    @Event(R.id.set_about)
    private void set_about(View v) {
        IntentUtils.Go(this, AboutActivity.class);
    }

    //切换为企业
    @Event(R.id.set_change_company)
    private void set_change_company(View v) {
        // Marks the identity type as company in two stored places, records a custom statistics
        // event, then logs the user out. commit writes the flags synchronously, so they are stored
        // before the exit call runs.
        SharedPut("personal_type", "2");
        StatService.trackCustomEvent(this, "qiehuanshenfen_click", "切换身份");
        editor.putString("personal", "false");
        editor.putString("company", "true");
        editor.commit();
        //退出登录
        MyUserUtils.exit(this);
    }

    //退出登录
    @Event(R.id.set_unlogin)
    private void set_unlogin(View v) {
        MyDialogView dialog = new MyDialogView(SetActivity.this, "退出当前帐号？",
                "取消", "确认退出", true,
                true, new MyDialogView.OnCustomDialogListener() {
            @Override
            public void back(Boolean isOk, MyDialogView dialog) {
                // Only confirmation logs out; cancelling just closes the dialog.
                if (isOk)
                    MyUserUtils.UnLogin(SetActivity.this);
                else
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    //开关消息服务
    @Event(R.id.set_icon)
    private void set_icon(View view) {
        // Turning off updates the icon and the stored switch, then stops the service; turning on
        // does the same in reverse and starts the service.
        if (isOpen) {
            set_icon.setImageResource(R.drawable.icon_close);
            SharedPreferencesUtil.setSwicth(this, false);
            isOpen = false;
            Intent intent1 = new Intent(this, MessageService.class);
            stopService(intent1);
        } else {
            set_icon.setImageResource(R.drawable.icon_open);
            SharedPreferencesUtil.setSwicth(this, true);
            Intent intent = new Intent(this, MessageService.class);
            isOpen = true;
            startService(intent);
        }
    }
}
