package com.belbevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.comjob.BaseFragmentActivity;
import com.belbevia.fragment.ComHomePageFragment;
import com.belbevia.fragment.ComMessageFragment;
import com.belbevia.fragment.PositionFragment;
import com.belbevia.fragment.ResumeFragment;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业端首页：底部四个标签（首页、职位、简历、消息），左侧抽屉为企业菜单。
 * 左侧菜单写在布局里（com_activity_main）；各页在第一次显示时才加入，
 * 未登录时只有首页和消息可看，职位和简历两页先去企业登录。
 */
@ContentView(R.layout.com_activity_main)
public class CMainActivity extends BaseFragmentActivity {

    /** 四页，顺序同底部标签 */
    private final Fragment[] pages = {new ComHomePageFragment(), new PositionFragment(), new ResumeFragment(),
            new ComMessageFragment()};

    @ViewInject(R.id.com_main_drawer)
    private DrawerLayout drawerLayout;
    @ViewInject(R.id.com_main_tab_home)
    private TextView tab_home;
    @ViewInject(R.id.com_main_tab_position)
    private TextView tab_position;
    @ViewInject(R.id.com_main_tab_resume)
    private TextView tab_resume;
    @ViewInject(R.id.com_main_tab_message)
    private TextView tab_message;

    private TextView[] tabs;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        tabs = new TextView[]{tab_home, tab_position, tab_resume, tab_message};
        for (int i = 0; i < pages.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                pages[i] = restored;
            }
        }
    }

    @Override
    protected void initView() {
        showMain(0);
    }

    @Override
    protected void initData() {
    }

    /** 显示第 index 页（0 首页，1 职位，2 简历，3 消息），并收起左侧菜单；职位和简历未登录时去登录 */
    public void showMain(int index) {
        if ((index == 1 || index == 2) && MyUserUtils.getInstance().getUserModel() == null) {
            IntentUtils.getInstance().Go(this, LoginActivity.class);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                if (pages[i].isAdded()) {
                    transaction.show(pages[i]);
                } else {
                    transaction.add(R.id.com_main_content, pages[i], "page" + i);
                }
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.custom_blue : R.color.grey));
        }
        transaction.commitAllowingStateLoss();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** 打开左侧菜单 */
    public void openDrawerLayout() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Event(R.id.com_main_tab_home)
    private void tab_home(View v) {
        showMain(0);
    }

    @Event(R.id.com_main_tab_position)
    private void tab_position(View v) {
        showMain(1);
    }

    @Event(R.id.com_main_tab_resume)
    private void tab_resume(View v) {
        showMain(2);
    }

    @Event(R.id.com_main_tab_message)
    private void tab_message(View v) {
        showMain(3);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
