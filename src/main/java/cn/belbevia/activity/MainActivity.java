package cn.belbevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.fragment.HomePageFragment;
import cn.belbevia.fragment.MyselfFragment;
import cn.belbevia.fragment.UniversityFragment;
import cn.belbevia.myjjoobb.BaseFragmentActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 旧版个人端主页：首页、校园、我的三个标签
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {

    @ViewInject(R.id.main_tab_home)
    private TextView main_tab_home;
    @ViewInject(R.id.main_tab_university)
    private TextView main_tab_university;
    @ViewInject(R.id.main_tab_myself)
    private TextView main_tab_myself;

    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new Fragment[]{new HomePageFragment(), new UniversityFragment(), new MyselfFragment()};
        tabs = new TextView[]{main_tab_home, main_tab_university, main_tab_myself};
        selectTab(0);
        // 推送消息带来的网页
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            BrowserActivity.start(this, url, "push");
        }
    }

    @Event(R.id.main_tab_home)
    private void main_tab_home(View view) {
        selectTab(0);
    }

    @Event(R.id.main_tab_university)
    private void main_tab_university(View view) {
        selectTab(1);
    }

    @Event(R.id.main_tab_myself)
    private void main_tab_myself(View view) {
        selectTab(2);
    }

    /** 显示第 index 个标签的页面，隐藏其他页面 */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.main_content, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.job_color_title : R.color.black));
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 主页按返回键退到后台，不关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
