/*
 * Hosts a four-page pager linked by position to the children of the bottom tab layout. A tab click
 * moves the pager, and a page change marks the matching tab. After the views are built, initData
 * prompts for notification settings when notifications are off. It also runs a background version
 * check that records whether a newer build exists and offers the update dialog. Pressing back
 * twice sends the task to the back and then closes every screen.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.api.request.FileListRequest;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.BackPressHelper;
import cn.belbevia.myjjoobb.chat.MyConversationListFragment;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.config.WebAppUrl;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.dialog.UpdateDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.AppVersionInfo;
import cn.belbevia.myjjoobb.other.BuildInfo;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentA;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentB;
import cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentD;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;

/**
 * 个人首页：首页、职位、消息、我的四个标签页，进入时检查通知权限和新版本
 */
public final class HomeActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_home_tabs)
    LinearLayout mTabsLayout;

    private BaseFragmentAdapter<Fragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // 页面顺序和底部标签的顺序一致
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.a(TestFragmentA.newInstance());
        mPagerAdapter.a(TestFragmentB.newInstance());
        mPagerAdapter.a(new MyConversationListFragment());
        mPagerAdapter.a(TestFragmentD.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        // Tab child i selects page i, so the children of the tab layout must be in the same order
        // as the pages added above.
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            // A final copy of i is needed because the lambda captures it.
            final int index = i;
            // false turns off the scroll animation, so a tap jumps straight to the page.
            mTabsLayout.getChildAt(i).setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
        }
        // Marks the first tab at start, because the pager does not call onPageSelected for its
        // initial page.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // Both checks run from initData, after initView has set up the pager.
        checkNotificationPermission();
        checkVersion();
    }

    /**
     * 底部标签跟随当前页
     */
    private void selectTab(int position) {
        // Only the child at position is selected. A position with no matching child leaves none
        // selected.
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            mTabsLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 通知没有打开时提示去设置里打开
     */
    private void checkNotificationPermission() {
        // Returns at once when notifications are on, so the dialog appears only when they are off.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        new MessageDialog.Builder(this)
                .setTitle("开启通知权限")
                .setMessage("开启通知，及时收到面试邀请和消息")
                .setConfirm("去开启")
                .setCancel(getString(R.string.common_cancel))
                .setListener(new HomeDialogListener(this))
                .show();
    }

    /**
     * 权限对话框点了确定：打开本应用的通知设置
     */
    public void onPermissionDialogConfirm(BaseDialog dialog) {
        // Opens the notification settings screen for this app by passing its package name.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
        // The dialog is closed after the settings screen has been started.
        dialog.dismiss();
    }

    /**
     * 检查新版本：记下是否有新版本（设置和我的页显示标记），有就弹出更新对话框
     */
    private void checkVersion() {
        // 版本接口在另一个域名下，请求建好后换回原来的域名
        d.f.a.b.i().a(new WebAppUrl());
        RequestBuilders.getRequestBuilder(this)
                .a(new FileListRequest().setAction("getVersion"))
                // 后台检查：不用加载框，失败也不提示，所以不交给界面的请求回调
                .a(new d.f.a.j.a<ApiResult<AppVersionInfo>>(null) {
                    @Override
                    public void b(ApiResult<AppVersionInfo> result) {
                        AppVersionInfo info = result.getReturnValue();
                        // Parses the server's file_Code as an integer and compares it with this
                        // build's version code. For example, code 25 against build 24 means a new
                        // version. A null return value counts as no new version.
                        boolean hasNew = info != null && Integer.parseInt(info.file_Code) > BuildInfo.getVersionCode();
                        // Stored each time this handler runs, true or false, so an earlier true is
                        // cleared once the app is current.
                        UserManager.getInstance().setNewVersion(hasNew);
                        if (hasNew) {
                            // HomeActivity.this is needed because inside the anonymous class, this
                            // refers to the callback.
                            new UpdateDialog.Builder(HomeActivity.this)
                                    .setVersionName(info.File_Version)
                                    // 和设置页一样："0" 表示强制更新
                                    .setForceUpdate("0".equals(info.Is_ForceUpdate))
                                    .setUpdateLog(info.file_Explain)
                                    .setDownloadUrl(info.file_Url)
                                    .show();
                        }
                    }

                });
        d.f.a.b.i().a(new JobAppUrl());
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // 两秒内再按一次：退到后台，稍后关闭所有界面
        if (BackPressHelper.isDoublePress()) {
            moveTaskToBack(false);
            // finishAll runs 300 ms later, after the task has been sent to the back.
            postDelayed(() -> AppHolder.getInstance().finishAll(), 300);
        } else {
            // A single press only shows the hint. The exit happens on the next press inside the
            // window.
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener so the pager holds no reference to this screen after it is
        // destroyed.
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }
}
