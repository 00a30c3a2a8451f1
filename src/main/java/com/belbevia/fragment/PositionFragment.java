/*
 * A position-management screen that shows two child fragments in a ViewPager: index 0 is the
 * ongoing list and index 1 is the stopped list. Two tab labels and page swipes both go through
 * selectTab, which moves the pager and restyles the labels. The plus icon opens a drop-down menu
 * whose rows and actions depend on the page showing when it is opened. The avatar either opens
 * login or opens the host's drawer, depending on whether a user model exists, and it is reloaded
 * on each resume.
 */
package com.belbevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.PublicPositionActivity;
import com.belbevia.adapter.MyFragmentPageAdapter;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *         注释：   企业中心  发布职位相关
 */
@SuppressWarnings("deprecation")
public class PositionFragment extends Fragment {
    /**
     * Cached root view, so later onCreateView calls reuse the same layout and child fragments
     * instead of building them again.
     */
    private View view;
    private Context context;// 上下文
    /**
     * Kept as fields so the popup menu can call methods on the ongoing and stopped fragments
     * directly.
     */
    private PositionItemIngFragment IngFragment;
    private PositionItemStopFragment StopFragment;
    private ArrayList<Fragment> fragments;
    @ViewInject(R.id.position_viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.title_bar)
    public TextView title_bar;
    @ViewInject(R.id.login_text_login)
    private TextView login_text_login;
    @ViewInject(R.id.login_text_login_line)
    private View login_text_login_line;
    @ViewInject(R.id.login_text_register)
    private TextView login_text_register;
    @ViewInject(R.id.login_text_register_line)
    private View login_text_register_line;
    @ViewInject(R.id.tv_home_photo)
    public ImageView tv_home_photo;
    @ViewInject(R.id.right_text_two)
    private MyTextView right_text_two;
    /**
     * Swipes reach selectTab here, so the tab styling stays in step with the page whether the user
     * swipes or taps a label.
     */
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

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and initView run only on the first call; a recreated view hierarchy
        // gets the same cached view back.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.com_fragment_position, container, false);
            context = getActivity();
            // Injection must run before initView, because initView uses the injected fields; it
            // also binds the @Event click methods below.
            x.view().inject(this, view);
            initView();
        }
        // A reused view can still be attached to its old container, and Android refuses to add a
        // child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    private void initView() {
        title_bar.setText("职位管理");
        right_text_two.setText(R.string.icon_jiahao);
        // List order fixes the page indices that selectTab and the popup checks rely on: 0 is the
        // ongoing fragment and 1 is the stopped fragment.
        fragments = new ArrayList<Fragment>();
        IngFragment = new PositionItemIngFragment();
        StopFragment = new PositionItemStopFragment();
        fragments.add(IngFragment);
        fragments.add(StopFragment);
        viewPager.setAdapter(new MyFragmentPageAdapter(getActivity().getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Event(R.id.login_text_login)
    private void login_text_login(View v) {
        selectTab(0);
    }

    @Event(R.id.login_text_register)
    private void login_text_register(View v) {
        selectTab(1);
    }

    /**
     * When a user model exists, the host activity is cast to CMainActivity, so this fragment must
     * be hosted there.
     */
    @Event(R.id.tv_home_photo)
    private void tv_home_photo(View v) {
        if (null == MyUserUtils.getInstance().getUserModel()) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else {
            ((CMainActivity) getActivity()).openDrawerLayout();
        }
    }

    @Event(R.id.right_text_two)
    private void right_text_two(View v) {

        // Reports a custom click event to StatService before the menu is built.
        StatService.trackCustomEvent(getActivity(), "＋_click", "＋");

        setTagPopupWindow();
    }

    private void setTagPopupWindow() {
        // A new popup is built on every click, sized to wrap its content.
        final MyPopWindowUtil MyPopupWindowUtilTag = new MyPopWindowUtil(getActivity(), R.layout.com_view_pop_position,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true, false);
        View popupWindow = MyPopupWindowUtilTag.getContentView();
        LinearLayout position_put = (LinearLayout) popupWindow.findViewById(R.id.position_put);
        LinearLayout position_shuaxinall = (LinearLayout) popupWindow.findViewById(R.id.position_shuaxinall);
        LinearLayout position_shuaxin = (LinearLayout) popupWindow.findViewById(R.id.position_shuaxin);

        MyTextView position_put_my = (MyTextView) popupWindow.findViewById(R.id.position_put_my);
        MyTextView position_shuaxinall_my = (MyTextView) popupWindow.findViewById(R.id.position_shuaxinall_my);
        MyTextView position_shuaxin_my = (MyTextView) popupWindow.findViewById(R.id.position_shuaxin_my);

        TextView position_put_tx = (TextView) popupWindow.findViewById(R.id.position_put_tx);
        TextView position_shuaxinall_tx = (TextView) popupWindow.findViewById(R.id.position_shuaxinall_tx);
        TextView position_shuaxin_tx = (TextView) popupWindow.findViewById(R.id.position_shuaxin_tx);
        // The current page is read at open time. On page 0 all three rows show publish,
        // refresh-all and refresh-several. On page 1 the publish row is hidden, and the remaining
        // two are relabeled to publish several and delete several.
        if (viewPager.getCurrentItem() == 0) {
            position_put_my.setText(R.string.icon_bianji);
            position_shuaxinall_my.setText(R.string.icon_shuaxin);
            position_shuaxin_my.setText(R.string.icon_xuanze);

            position_put_tx.setText("发布新职位");
            position_shuaxinall_tx.setText("一键刷新全部职位");
            position_shuaxin_tx.setText("刷新多个职位");
        } else {
            position_put.setVisibility(View.GONE);

            position_shuaxinall_my.setText(R.string.icon_bianji);
            position_shuaxin_my.setText(R.string.icon_delect_search);

            position_shuaxinall_tx.setText("发布多个职位");
            position_shuaxin_tx.setText("删除多个职位");
        }

        //发布新职位
        position_put.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.trackCustomEvent(getActivity(), "fabuzhiwei_click", "发布职位");
                MyPopupWindowUtilTag.dismiss();
                Intent intent = new Intent(getActivity(), PublicPositionActivity.class);
                intent.putExtra("resultCode", 1);
                // The activity is started through IngFragment, so the result with request code 1
                // is delivered to that fragment rather than to this one.
                IngFragment.startActivityForResult(intent, 1);
            }
        });
        //一键刷新全部职位
        position_shuaxinall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.trackCustomEvent(getActivity(), "refreshresume_click", "刷新所有职位");
                MyPopupWindowUtilTag.dismiss();
                // The page is checked again at click time, so the action matches the current page
                // even if it changed after the menu opened.
                if (viewPager.getCurrentItem() == 0) {
                    IngFragment.reFrashPosition(true, 1);
                } else {
                    // On the stopped page, this row and the next both call changeView(true, n).
                    // The second argument tells them apart: 1 here and 2 for the delete row.
                    StopFragment.changeView(true, 1);
                }
            }
        });
        // 刷新多个职位
        position_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.trackCustomEvent(getActivity(), "refreshone_click", "刷新某个职位");
                MyPopupWindowUtilTag.dismiss();
                if (viewPager.getCurrentItem() == 0) {
                    // Unlike the refresh-all row, this one passes false as the first argument, and
                    // both pass 1 as the second.
                    IngFragment.reFrashPosition(false, 1);
                } else {
                    StopFragment.changeView(true, 2);
                }
            }
        });
        MyPopupWindowUtilTag.showAsDropDown(right_text_two);


    }


    /**
     * 初始化图像
     */
    private void upDataPhoto() {
        // The avatar is loaded only when a user model exists; otherwise the image view keeps
        // whatever it already shows. The last argument of display is the fallback drawable.
        if (null != MyUserUtils.getInstance().getUserModel()) {
            xImageLoader.getInstance().display(tv_home_photo, MyUserUtils.getInstance().getUserModel().getUser_imurl(), true, true, R.drawable.job_photo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an avatar change made while another screen was in front appears
        // when this fragment returns.
        upDataPhoto();
    }

    /**
     * 改变导航颜色
     *
     * @param arg0
     */
    private void selectTab(int arg0) {
        // Index 0 highlights the first label and any other value highlights the second. For
        // example, selectTab(1) shows the second underline, hides the first, turns the second
        // label blue and turns the first black.
        viewPager.setCurrentItem(arg0);
        if (arg0 == 0) {
            login_text_login_line.setVisibility(View.VISIBLE);
            login_text_register_line.setVisibility(View.GONE);
            // Uses the context captured in onCreateView, so selectTab must not run before the view
            // is first created.
            login_text_login.setTextColor(ContextCompat.getColor(context, R.color.custom_blue));
            login_text_register.setTextColor(ContextCompat.getColor(context, R.color.black));
        } else {
            login_text_login_line.setVisibility(View.GONE);
            login_text_register_line.setVisibility(View.VISIBLE);
            login_text_login.setTextColor(ContextCompat.getColor(context, R.color.black));
            login_text_register.setTextColor(ContextCompat.getColor(context, R.color.custom_blue));
        }
    }
}
