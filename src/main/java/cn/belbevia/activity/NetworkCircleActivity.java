/*
 * Shows two pages in a ViewPager, DynamicFragment at index 0 and VomitFragment at index 1,
 * switched by swiping or by tapping the two title tabs. The selected tab is marked by showing its
 * indicator view (view1 or view2) and painting its text green. The publish button's tag records 1
 * or 2 for the page on screen. Swipes and tab taps both go through clearchoose followed by
 * pagerchange, and tapping publish opens MyPublishActivity or VomitPublicationActivity depending
 * on that tag. onCreate must call initview, init and initstate in that order, since initstate uses
 * the views found by init.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.MyFragmentPageAdapter;
import cn.belbevia.fragment.DynamicFragment;
import cn.belbevia.fragment.VomitFragment;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

public class NetworkCircleActivity extends FragmentActivity implements View.OnClickListener {

    private Context context;

    private ViewPager viewpager;
    private FragmentManager fm;

    private DynamicFragment dynamicFragment;
    private VomitFragment BaGuaFragment;
    private ArrayList<Fragment> fragments;
    private MyFragmentPageAdapter adapter;
    private MyPageChangeListener listener;

    private MyTextView mytextview_back;

    private TextView titlebar_tv_dynamic, titlebar_tv_BG;

    /**
     * Indicator views under the two tabs. After a tab change, only the one under the selected tab
     * is visible.
     */
    private View view1, view2;

    /**
     * Its tag is an Integer: 1 while page 0 is shown and 2 while page 1 is shown. onClick reads it
     * to pick the publish screen.
     */
    private MyTextView my_titlebar_publish;

    private Intent intent;

    private MyOnClick onClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        context = this;
        initview();
        init();
        initstate();
    }

    private void initview() {
        viewpager = (ViewPager) findViewById(R.id.viewpager_renmaiquan);
        fm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        dynamicFragment = new DynamicFragment();
        BaGuaFragment = new VomitFragment();
        fragments.add(dynamicFragment);
        fragments.add(BaGuaFragment);
        adapter = new MyFragmentPageAdapter(fm, fragments);
        viewpager.setAdapter(adapter);
        listener = new MyPageChangeListener();
        viewpager.setOnPageChangeListener(listener);
        // With only two pages, a limit of 2 keeps both fragments attached while the other page is
        // shown, so switching pages does not destroy the hidden fragment's view.
        viewpager.setOffscreenPageLimit(2);
    }

    private void init() {
        mytextview_back = (MyTextView) findViewById(R.id.mytextview_back);
        titlebar_tv_dynamic = (TextView) findViewById(R.id.titlebar_tv_dynamic);
        titlebar_tv_BG = (TextView) findViewById(R.id.titlebar_tv_BG);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        my_titlebar_publish = (MyTextView) findViewById(R.id.my_titlebar_publish);
        mytextview_back.setOnClickListener(this);
        my_titlebar_publish.setOnClickListener(this);
        onClick = new MyOnClick();
        titlebar_tv_dynamic.setOnClickListener(onClick);
        titlebar_tv_BG.setOnClickListener(onClick);
    }

    private void initstate() {
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);
        titlebar_tv_dynamic.setTextColor(getResources().getColor(R.color.green_holo));
        viewpager.setCurrentItem(0);
        // Tag 1 matches page 0, so the publish button works before any page change.
        my_titlebar_publish.setTag(1);
    }

    /**
     * Clears both tabs. Each caller then calls pagerchange to highlight one again.
     */
    private void clearchoose() {
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        titlebar_tv_dynamic.setTextColor(getResources().getColor(R.color.white));
        titlebar_tv_BG.setTextColor(getResources().getColor(R.color.white));
    }

    private void pagerchange(int num) {
        // num is either a page index from the pager listener or a tab view id from MyOnClick, so
        // each page has one case of each kind. Any other value leaves both tabs cleared by the
        // preceding clearchoose.
        switch (num) {
            case 0:
            case R.id.titlebar_tv_dynamic:
                view1.setVisibility(View.VISIBLE);
                titlebar_tv_dynamic.setTextColor(getResources().getColor(R.color.green_holo));
                viewpager.setCurrentItem(0);
                my_titlebar_publish.setTag(1);
                break;
            case 1:
            case R.id.titlebar_tv_BG:
                view2.setVisibility(View.VISIBLE);
                titlebar_tv_BG.setTextColor(getResources().getColor(R.color.green_holo));
                viewpager.setCurrentItem(1);
                my_titlebar_publish.setTag(2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mytextview_back:
                finish();
                break;
            case R.id.my_titlebar_publish:
                // The tag is set by initstate before any click can happen, so the unboxing cast
                // always has a value. Tag 1 starts MyPublishActivity with request code 1; any
                // other value starts VomitPublicationActivity with code 2.
                int num = (int) my_titlebar_publish.getTag();
                if (num == 1) {
                    intent = new Intent(context, MyPublishActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    intent = new Intent(context, VomitPublicationActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 has a case, and it does nothing, so results from the publish screens
        // started with codes 1 and 2 cause no change here.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    break;
            }
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 2 is ViewPager.SCROLL_STATE_SETTLING. Once a swipe is released, the tabs are
            // repainted from the pager's current item at that point.
            if (state == 2) {
                int i = viewpager.getCurrentItem();
                clearchoose();
                pagerchange(i);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

    }

    private class MyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Passes the tapped view's id, which matches the id cases in pagerchange.
            clearchoose();
            pagerchange(v.getId());
        }
    }

}
