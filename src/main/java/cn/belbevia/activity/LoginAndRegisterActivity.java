/*
 * Hosts login and registration as two pages of a ViewPager with a tab header, and lets the user
 * switch to the company identity. Tab taps and swipes both go through selectTab, which moves the
 * pager and restyles the tab texts and underlines. Back, from the title button or the hardware
 * key, sends the task to the background when this is the only activity in AppManager's stack, and
 * finishes it otherwise. The identity switch stores flags in the selectidentity preferences and
 * then calls MyUserUtils.exit.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.MyFragmentPageAdapter;
import cn.belbevia.fragment.LoginFragment;
import cn.belbevia.fragment.RegisterFragment;
import cn.belbevia.myjjoobb.AppManager;
import cn.belbevia.myjjoobb.BaseFragmentActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 登录界面 **/
@ContentView(R.layout.activity_login)
public class LoginAndRegisterActivity extends BaseFragmentActivity {
    @ViewInject(R.id.back)
    private MyTextView back;// 返回
    @ViewInject(R.id.title)
    private TextView title;// 标题
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;// 标题切换身份
    @ViewInject(R.id.login_viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.login_text_login)
    private TextView login_text_login;
    @ViewInject(R.id.login_text_login_line)
    private View login_text_login_line;
    @ViewInject(R.id.login_text_register)
    private TextView login_text_register;
    @ViewInject(R.id.login_text_register_line)
    private View login_text_register_line;
    private Context context;// 上下文

    private ArrayList<Fragment> fragments;// tab切换的集合
    private Fragment LoginFragment; // 登录的Fragment
    private Fragment RegisterFragment;// 注册的Fragment

    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    // 初始化View
    private void initView() {
        context = this;
        title.setText("登录");
        right_text_three.setVisibility(View.VISIBLE);
        right_text_three.setText("切换到企业身份");
        right_text_three.setTextSize(14);
        // 初始化fragment数据
        fragments = new ArrayList<Fragment>();
        LoginFragment = new LoginFragment();
        RegisterFragment = new RegisterFragment();
        // Pages are added in this order, so pager index 0 holds the register fragment and index 1
        // the login fragment.
        fragments.add(RegisterFragment);
        fragments.add(LoginFragment);
        // 加载适配器
        viewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), fragments));
        // Swipes reach selectTab through this listener, which keeps the header in step with the
        // page.
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // The preferences and editor are opened once here so change_ID can write without reopening
        // them.
        preferences = getSharedPreferences("selectidentity", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    // 选择Viewpager加载的View
    private void selectTab(int position) {
        // Calling this from within onPageSelected does not loop, because the second call targets
        // the page that is already current and ViewPager does not fire onPageSelected again.
        viewPager.setCurrentItem(position);
        // Position 0 underlines and colours the login text, and any other position the register
        // text. The title and the switch label are set to the same values in both branches.
        if (position == 0) {
            title.setText("登录");
            login_text_login_line.setVisibility(View.VISIBLE);
            login_text_register_line.setVisibility(View.GONE);
            login_text_login.setTextColor(ContextCompat.getColor(context, R.color.job_color_title));
            login_text_register.setTextColor(ContextCompat.getColor(context, R.color.black));
            right_text_three.setVisibility(View.VISIBLE);
            right_text_three.setText("切换到企业身份");
        } else {
            title.setText("登录");
            login_text_login_line.setVisibility(View.GONE);
            login_text_register_line.setVisibility(View.VISIBLE);
            login_text_login.setTextColor(ContextCompat.getColor(context, R.color.black));
            login_text_register.setTextColor(ContextCompat.getColor(context, R.color.job_color_title));
            right_text_three.setVisibility(View.VISIBLE);
            right_text_three.setText("切换到企业身份");
        }
    }

    /*** 登录 **/
    @Event(R.id.login_text_login)
    private void login_text_login(View view) {
        selectTab(0);
    }

    /**
     * 注册
     **/
    @Event(R.id.login_text_register)
    private void login_text_register(View view) {
        selectTab(1);
    }

    /*** 返回按钮 ***/
    @Event(R.id.back_lin)
    private void back_lin(View view) {
        AppManager.getInstance();
        // With a single tracked activity, finishing would close the app, so the task is moved to
        // the back instead.
        if (AppManager.getmActivityStack().size() == 1) {
            moveTaskToBack(true);
        } else {
            finish();
        }
    }

    /**
     * 切换身份按钮
     **/
    @Event(R.id.right_text_three_lin)
    private void change_ID(View view) {
        // The flags are stored as strings, not booleans. commit writes synchronously, so the
        // choice is saved before MyUserUtils.exit is called.
        editor.putString("personal", "false");
        editor.putString("company", "true");
        editor.commit();
        MyUserUtils.exit(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key when the task is sent back; other cases, and all
        // other keys, fall to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance();
            if (AppManager.getmActivityStack().size() == 1) {
                moveTaskToBack(true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
