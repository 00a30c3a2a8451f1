/*
 * Full-screen viewer that pages through a list of image strings with a page indicator. Callers use
 * the static start overloads, which all lead to the three-argument version that puts the "picture"
 * list and "index" into the Intent. initData reads them back, finishes at once if the list is
 * missing or empty, installs an ImagePagerAdapter, and then jumps to the requested page.
 * Swipe-back and the title bar are turned off.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.DebugLog;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.ui.personal.pager.ImagePagerAdapter;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.h;
import com.rd.PageIndicatorView;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

/**
 * 图片展示
 */
public final class ImageActivity extends MyActivity {

    @BindView(R.id.vp_image_pager)
    ViewPager mViewPager;
    @BindView(R.id.pv_image_indicator)
    PageIndicatorView mIndicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        // The indicator is bound here, before initData sets the adapter on the same pager.
        mIndicatorView.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        ArrayList<String> pictureList = getStringArrayList("picture");
        int index = getInt("index"); //当前位置

        // A null or empty list closes the screen right away, so no adapter is ever set.
        if ((pictureList == null || pictureList.size() == 0)) {
            finish();
            return;
        }

        mViewPager.setAdapter(new ImagePagerAdapter(this, pictureList)); // 自定义适配器
        // Index 0 is already the pager's first page, so no jump is needed; for three images and
        // index 2 the pager opens on the third.
        if (index == 0 || index > pictureList.size()) {
            return;
        }
        mViewPager.setCurrentItem(index);
    }

    @Override
    public h getImmersionBar() {
        return super.getImmersionBar()
                .i(true)
                .a(BarHide.FLAG_HIDE_STATUS_BAR); //隐藏状态栏
    }

    /**
     * Wraps a single photo in a one-element list and opens it at index 0.
     */
    public static void start(Context context, String photo) {
        ArrayList<String> pictureList = new ArrayList<>(1);
        pictureList.add(photo);
        start(context, pictureList);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    public static void start(Context context, ArrayList<String> images) {
        start(context, images, 0);
    }

    @DebugLog
    @CheckNet
    public static void start(Context context, ArrayList<String> images, int index) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("picture", images);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /** 网络检测通过后执行的 start（切面闭包 ImageShowInvoker 调用） */
    static void checkNetAround(Context context, ArrayList<String> images, int index, JoinPoint joinPoint) {
        // Forwards the same arguments to the three-argument start.
        start(context, images, index);
    }
}
