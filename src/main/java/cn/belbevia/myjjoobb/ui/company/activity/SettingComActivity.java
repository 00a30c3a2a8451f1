/*
 * Company settings screen that routes taps on its rows to version checking, screen navigation,
 * cache clearing and two confirmation dialogs. The update badge tv_new is first set from
 * UserManager's stored new-version flag, and checkUpdate overwrites it with the server result.
 * Logout confirmation goes through LogoutListener, which calls back into logout(). Account
 * cancellation uses a separate listener, and onCancelAccountConfirm leads to a network check
 * before the same logout steps run after a one-second delay. The cache bar's size is read once in
 * initData and again after each clear.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.dialog.UpdateDialog;
import cn.belbevia.myjjoobb.api.request.FileListRequest;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.config.WebAppUrl;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.CacheUtils;
import cn.belbevia.myjjoobb.http.glide.GlideUtils;
import cn.belbevia.myjjoobb.http.response.AppVersionInfo;
import cn.belbevia.myjjoobb.other.BuildInfo;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.ui.personal.activity.AboutActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectIdentityActivity;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

import d.f.a.b;

public final class SettingComActivity extends MyActivity implements SwitchButton.b {

    @BindView(R.id.sb_setting_cache)
    SettingBar mCleanCacheView;
    @BindView(R.id.tv_new)
    TextView tv_new;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_com;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.sb_setting_update, R.id.sb_setting_about, R.id.sb_setting_cache, R.id.sb_zx, R.id.btn_tc, R.id.sb_yjfk, R.id.sb_qh_id);

        tv_new.setVisibility(UserManager.getInstance().hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_setting_update:
                checkUpdate();
                break;
            case R.id.sb_setting_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.sb_qh_id:
                startActivity(SelectIdentityActivity.class);
                break;
            case R.id.sb_setting_cache:
                // Clearing runs one Glide call here on the main thread and another on a new
                // background thread, then clears the app cache. The size is re-read only after 500
                // ms, so the bar is refreshed after the clearing has had time to run rather than
                // immediately.
                GlideUtils.getGlide(getActivity()).b();
                new Thread(() -> GlideUtils.getGlide(getActivity()).a()).start();
                CacheUtils.clearCache(this);
                postDelayed(() ->
                        mCleanCacheView.d(CacheUtils.getCacheSize(getActivity()))
                        , 500);
                break;
            case R.id.sb_zx:
                new MessageDialog.Builder(this)
                        .setMessage("注销账号将删除账号所有信息,并退出登录,确定注销账号?")
                        .setConfirm("")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new SettingComDialogListener(SettingComActivity.this))
                        .show();
                break;
            case R.id.btn_tc:
                new MessageDialog.Builder(this)
                        .setTitle(null)
                        .setMessage("确认退出当前账号？")
                        .setConfirm("").setConfirmColor(R.color.mainBlue).setCancel("")
                        .setListener(new LogoutListener(SettingComActivity.this)).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        mCleanCacheView.d(CacheUtils.getCacheSize(this));
    }

    @Override
    public void a(SwitchButton button, boolean checked) {

    }

    /**
     * Clears the user session and opens the company login screen. It then asks AppHolder to finish
     * the remaining activities, naming LoginComActivity as the class to keep.
     */
    final void logout() {
        UserManager.getInstance().logout();
        startActivity(LoginComActivity.class);
        AppHolder.getInstance().finishAllExcept(LoginComActivity.class);
    }

    private void checkUpdate() {
        // 版本检查使用 WebAppUrl 服务器配置，请求发出后切换为 JobAppUrl
        b.i().a(new WebAppUrl());
        showDialog();
        RequestBuilders.getRequestBuilder(this).a(new FileListRequest()
                .setAction("getVersion")).a(new d.f.a.j.a<ApiResult<AppVersionInfo>>(this) {
            @Override
            public void b(ApiResult<AppVersionInfo> data) {
                AppVersionInfo appVersionInfo = data.getReturnValue();

                // file_Code is parsed as an int and compared with the installed version code. For
                // example, a server code of 12 against an installed 11 shows the badge and the
                // update dialog, while a code of 11 or lower hides the badge and toasts that there
                // is no update. A non-numeric file_Code makes Integer.valueOf throw
                // NumberFormatException.
                if ((Integer.valueOf(appVersionInfo.file_Code)) > BuildInfo.getVersionCode()) {
                    tv_new.setVisibility(View.VISIBLE);
                    new UpdateDialog.Builder(SettingComActivity.this)
                            .setVersionName(appVersionInfo.File_Version)
                            // 是否强制更新
                            .setForceUpdate(appVersionInfo.Is_ForceUpdate.equals("0"))
                            // 更新日志
                            .setUpdateLog(appVersionInfo.file_Explain)
                            // 下载 url
                            .setDownloadUrl(appVersionInfo.file_Url)
                            .show();
                } else {
                    tv_new.setVisibility(View.GONE);
                    toast(R.string.update_no_update);
                }
            }
        });
        b.i().a(new JobAppUrl());
    }

    /**
     * Confirm handler for account cancellation; it only starts the network check, and the logout
     * itself happens inside checkNetworkAndLogout.
     */
    public void onCancelAccountConfirm(BaseDialog dialog) {
        checkNetworkAndLogout();
    }

    /**
     * The progress dialog is shown first. With an active, connected network it stays up for 1000
     * ms, after which the session is cleared, the login screen opened and the other activities
     * finished, as in logout(). With no connected network it is hidden at once and a toast asks
     * the user to check the network.
     */
    private void checkNetworkAndLogout() {
        showDialog();
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager.class);
        if (connectivityManager == null) return;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {

            postDelayed(() -> {
                hideDialog();
                // 跳转到登录界面
                UserManager.getInstance().logout();
                startActivity(LoginComActivity.class);

                AppHolder.getInstance().finishAllExcept(LoginComActivity.class);
                toast("注销成功,系统会在5个工昨日清空您的信息");
            }, 1000);
        } else {
            toast("请检查您的网络");
            hideDialog();
        }
    }
}
