/*
 * Settings screen that ties the rows of activity_setting to screen navigation, cache clearing, an
 * app version check, account binding through a third-party login, logout and account cancellation.
 * initView registers one click handler for every row and sets the new-version marker and the bind
 * row from UserManager, and onClick then dispatches on the view id. The bind flag "1" in
 * UserManager is read by initView and by the bind row click, and it is written by onLoginComplete
 * after ShareHelper.login succeeds. Logout and cancellation both end the same way: they clear the
 * user in UserManager, open LoginPhoneActivity and ask AppHolder to finish the other activities.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.CacheUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.dialog.UpdateDialog;
import cn.belbevia.myjjoobb.http.glide.GlideUtils;
import cn.belbevia.myjjoobb.http.response.AppVersionInfo;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.config.WebAppUrl;
import cn.belbevia.myjjoobb.api.request.FileListRequest;
import cn.belbevia.myjjoobb.other.BuildInfo;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks;
import cn.belbevia.umeng.ShareHelper;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

public final class SettingActivity extends MyActivity implements SwitchButton.OnCheckedChangeListener,
        ShareCallbacks.ShareListener {

    @BindView(R.id.sb_setting_switch)
    SwitchButton mAutoSwitchView;
    @BindView(R.id.sb_setting_cache)
    SettingBar mCleanCacheView;
    @BindView(R.id.sb_wxrz)
    SettingBar sb_wxrz;
    @BindView(R.id.tv_new)
    TextView tv_new;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mAutoSwitchView.setOnCheckedChangeListener(this);
        // All twelve row ids are routed to onClick, so a new row needs its id added here and a
        // matching case there.
        setOnClickListener(R.id.sb_yinsi, R.id.sb_setting_update, R.id.sb_balck,
                R.id.sb_setting_about, R.id.sb_wxrz, R.id.sb_setting_cache, R.id.sb_safe,
                R.id.btn_tc, R.id.sb_dy, R.id.sb_yjfk, R.id.sb_zx,R.id.sb_qh_id);
        // The marker reflects the last stored result, and checkAppUpdate updates it again after a
        // server check.
        if (UserManager.getInstance().hasNewVersion()){
            tv_new.setVisibility(View.VISIBLE);
        }else {
            tv_new.setVisibility(View.GONE);
        }

        // "1" is the bound value that onLoginComplete writes after a successful login.
        String wx_bind = UserManager.getInstance().getWxBind();
        if (wx_bind.equals("1")){
            sb_wxrz.d("");
        }else {
            sb_wxrz.d("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login started by ShareHelper.login returns through this activity, so its result must
        // be forwarded here or onLoginComplete and onLoginError will not be reached.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sb_setting_about:
                startActivity(AboutActivity.class);
                return;
            case R.id.sb_setting_cache:
                // The first Glide call runs on the main thread and the second on a new background
                // thread, before the app's own cache is cleared.
                GlideUtils.getGlide(getContext()).b();
                new Thread(() -> GlideUtils.getGlide(getContext()).a()).start();
                CacheUtils.clearCache(this);
                // The size is read again after 500 ms rather than at once, so the shown value
                // comes after the clearing calls have had time to run.
                postDelayed(()->mCleanCacheView.d(CacheUtils.getCacheSize(getContext())),
                        500);
                return;
            case R.id.sb_setting_update:
                checkAppUpdate();
                return;
            case R.id.sb_wxrz:
                String wx_bind = UserManager.getInstance().getWxBind();
                // An already bound account gets only a toast, and otherwise a login on
                // Platform.WECHAT starts with this activity as its listener.
                if (wx_bind.equals("1")){
                    toast("");
                }else {
                    ShareHelper.login(this,Platform.WECHAT,this);
                }

                return;
            case R.id.sb_zx:
                // Account cancellation goes through SettingDialogListener, while plain logout
                // below uses LogoutCallback.
                new MessageDialog.Builder(this)
                        .setMessage("注销账号将删除账号所有信息,并退出登录,确定注销账号?")
                        .setConfirm("")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new SettingDialogListener(this))
                        .h();
                return;
            case R.id.btn_tc:
                new MessageDialog.Builder(this)
                        .setTitle(null)
                        .setMessage("确认退出当前账号？")
                        .setConfirm("")
                        .setCancel("")
                        .setListener(new LogoutCallback(this))
                        .h();
                return;
            case R.id.sb_dy:
                mAutoSwitchView.setChecked(!mAutoSwitchView.a());
                return;
            case R.id.sb_yinsi:
                startActivity(YinSiActivity.class);
                return;
            case R.id.sb_safe:
                startActivity(AccountSafeActivity.class);
                return;
            case R.id.sb_balck:
                startActivity(BlackComActivity.class);
                return;
            case R.id.sb_qh_id:
                startActivity(SelectIdentityActivity.class);
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        mCleanCacheView.d(CacheUtils.getCacheSize(this));
    }


    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }

    private void checkAppUpdate() {
        // A WebAppUrl is passed in before the version request is built and a JobAppUrl straight
        // after it is sent, not when the response arrives.
        d.f.a.b.i().a(new WebAppUrl());
        showDialog();
        RequestBuilders.getRequestBuilder(this)
                .a(
                        new FileListRequest()
                                .setAction("getVersion")
                )
                .a(new d.f.a.j.a<ApiResult<AppVersionInfo>>(this){
                    @Override
                    public void b(ApiResult<AppVersionInfo> result) {
                        AppVersionInfo appVersionInfo = result.getReturnValue();
                        // Integer.valueOf throws NumberFormatException on a non-numeric file_Code.
                        // For example, a server code of 12 against an installed 11 opens the
                        // update dialog, while 11 against 11 hides the marker and shows the
                        // no-update toast.
                        int code = Integer.valueOf(appVersionInfo.file_Code);
                        int c = BuildInfo.getVersionCode();
                        if (code > c) {
                            tv_new.setVisibility(View.VISIBLE);
                            new UpdateDialog.Builder(SettingActivity.this)
                                    .setVersionName(appVersionInfo.File_Version)
                                    .setForceUpdate(appVersionInfo.Is_ForceUpdate.equals("0"))
                                    .setUpdateLog(appVersionInfo.file_Explain)
                                    .setDownloadUrl(appVersionInfo.file_Url)
                                    .h();
                        } else {
                            tv_new.setVisibility(View.GONE);
                            toast(R.string.update_no_update);
                        }
                    }
                });
        d.f.a.b.i().a(new JobAppUrl());
    }


    /**
     * Static nested class that holds the activity explicitly, so the dialog keeps no implicit
     * outer reference. Confirm logs out before dismissing, and cancel does nothing.
     */
    static class LogoutCallback implements MessageDialog.DialogListener {

        final SettingActivity activity;

        LogoutCallback(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(BaseDialog baseDialog) {

            this.activity.logout();
            baseDialog.dismiss();
        }

        @Override
        public void onCancel(BaseDialog baseDialog) {

        }
    }

    /**
     * The login screen is started first, and then every activity except LoginPhoneActivity is
     * finished, this one included.
     */
    final void logout() {
        UserManager.getInstance().logout();
        startActivity(LoginPhoneActivity.class);
        AppHolder.getInstance().finishAllExcept(LoginPhoneActivity.class);
    }

    @Override
    public void onLoginComplete(Platform platform, ShareCallbacks.ShareResult result) {
        // Only Platform.WECHAT is handled; on success the flag is stored as "1", so the next click
        // on the bind row takes the already-bound branch.
        switch (platform) {
            case WECHAT:
                d.f.a.d_2.b("111111111");
                d.f.a.d_2.b(""+result.getName()+""+ result.getSex());
                d.f.a.d_2.b(""+ result.getAvatar());
                UserManager.getInstance().setWxBind("1");
                sb_wxrz.d("");
                break;

        }
    }

    @Override
    public void onLoginError(Platform platform, Throwable tr) {
        // The message is shown and logged; a null message shows as the text "null".
        toast(""+tr.getMessage());
        d.f.a.d_2.b(tr.getMessage());

    }

    @Override
    public void onLoginCancel(Platform platform) {
        toast("");
    }


    /**
     * The progress dialog is shown before the check. When the active network is connected, the
     * session is cleared after a 1 s delay; when it is not, a "check your network" toast appears
     * and the dialog is hidden. If the connectivity service is null, neither branch runs.
     */
    private void logoutIfConnected() {
        showDialog();
        ConnectivityManager cm = ContextCompat.getSystemService(this, ConnectivityManager.class);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        UserManager.getInstance().logout();
                        startActivity(LoginPhoneActivity.class);
                        AppHolder.getInstance().finishAllExcept(LoginPhoneActivity.class);
                        toast("注销成功,系统会在5个工昨日清空您的信息");
                    }
                }, 1000);
            } else {
                toast("请检查您的网络");
                hideDialog();
            }
        }

    }

    /**
     * Public entry that ignores the dialog and runs the connectivity-checked cancellation.
     */
    public void onLogoutConfirm(BaseDialog baseDialog) {
        logoutIfConnected();
    }

}
