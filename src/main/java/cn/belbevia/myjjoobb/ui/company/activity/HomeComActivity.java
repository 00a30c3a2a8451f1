/*
 * Hosts the company side's main screen: a ViewPager with four fragments and a row of tab views
 * kept in sync both ways. Tapping a tab switches the page, and a page change reselects the tab. On
 * entry, initData checks the notification permission and, when the "type" extra is "isReg",
 * prompts for company certification. The two public confirm methods open notification settings or
 * the certification screen. Back needs a second quick press to leave.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.provider.Settings;
import android.widget.LinearLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.BackPressHelper;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.ui.company.fragment.FragmentComHome;
import cn.belbevia.myjjoobb.ui.company.fragment.FragmentComIm;
import cn.belbevia.myjjoobb.ui.company.fragment.FragmentComMe;
import cn.belbevia.myjjoobb.ui.company.fragment.FragmentComPos;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;

/**
 * 企业首页：首页、职位、消息、我的四个标签页；进入时检查通知权限，刚注册完（type 为 "isReg"）提示去企业认证
 */
public final class HomeComActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_home_com_pager)
    ViewPager mViewPager;
    @BindView(R.id.ll_home_com_tabs)
    LinearLayout mTabsLayout;

    private BaseFragmentAdapter<Fragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_com;
    }

    @Override
    protected void initView() {
        // 页面顺序和底部标签的顺序一致
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Fragments are added in tab order; the nth child of mTabsLayout switches to the nth page,
        // so the two orders must stay aligned.
        mPagerAdapter.a(FragmentComHome.newInstance());
        mPagerAdapter.a(FragmentComPos.newInstance());
        mPagerAdapter.a(FragmentComIm.newInstance());
        mPagerAdapter.a(FragmentComMe.newInstance());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            final int index = i;
            // Passing false switches pages without the scroll animation.
            mTabsLayout.getChildAt(i).setOnClickListener(v -> mViewPager.setCurrentItem(index, false));
        }
        // Tab 0 is marked at start so the tab row matches the first page before any page change
        // happens.
        selectTab(0);
    }

    @Override
    protected void initData() {
        // The permission prompt is created first, so right after registration both dialogs can
        // open, the certification one after it.
        checkNotificationPermission();
        // 注册成功后进来的：提示企业认证
        if ("isReg".equals(getString("type"))) {
            new MessageDialog.Builder(this)
                    .setTitle(null)
                    .setMessage("企业认证通过可免费发布10个职位")
                    .setConfirm("去认证")
                    .setConfirmColor(R.color.mainBlue)
                    .setCancel("稍后认证")
                    .setListener(new HomeComDialogConfirmListener(this))
                    .show();
        }
    }

    /**
     * 底部标签跟随当前页
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
            // Exactly one child ends up selected; a position past the last child leaves none
            // selected.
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
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        new MessageDialog.Builder(this)
                .setTitle("开启通知权限")
                .setMessage("开启通知，及时收到求职者的投递和消息")
                .setConfirm("去开启")
                .setCancel(getString(R.string.common_cancel))
                .setListener(new HomeComDialogListener(this))
                .show();
    }

    /**
     * 通知权限对话框点了确定：打开本应用的通知设置
     */
    public void onNotificationDialogConfirm(BaseDialog dialog) {
        // Opens this app's notification settings, chosen by package name.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
        // The dialog is dismissed only after the settings screen has been started.
        dialog.dismiss();
    }

    /**
     * 认证提示框点了"去认证"：打开企业认证
     */
    public void onCertifyDialogConfirm(BaseDialog dialog) {
        startActivity(ComRzActivity.class);
        dialog.dismiss();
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
            // finishAll runs on a 300 ms delay, after the task has already been moved out of view.
            postDelayed(() -> AppHolder.getInstance().finishAll(), 300);
        } else {
            // A first press only shows the exit hint; BackPressHelper decides whether the next
            // press counts as a double press.
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    protected void onDestroy() {
        // The page listener added in initView is removed before the activity is torn down.
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }
}
