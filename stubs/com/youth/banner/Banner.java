/*
 * Stand-in for Banner 1.4 (com.youth.banner.Banner): a row of image pages in a ViewPager, loaded
 * through the given ImageLoader, with dot indicators and auto play driven by a main-thread Handler.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A simplified banner with one pager page per image and dots as its only indicator. Setters that
 * change pages or dots only set mChanged, so they take effect at the next start(), while
 * isAutoPlay and setDelayTime act at the next flip or startAutoPlay().
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImages = new ArrayList<>();

    private ImageLoaderInterface<?> mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = Gravity.CENTER_HORIZONTAL;
    private boolean mAutoPlay = true;
    private int mDelayTime = BannerConfig.TIME;
    /** 图片或加载器变了，下次 start() 时重建页面 */
    private boolean mChanged = true;

    /** 轮播：每 mDelayTime 毫秒翻到下一页，最后一页后回到第一页 */
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (mAutoPlay && count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // After the last page this stub jumps back to page 0 without animation, unlike
                // Banner, whose extra edge pages let that flip slide like the others. For 3 images
                // the pages go 0, 1, 2, then a jump to 0.
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        // Only FrameLayout gets the AttributeSet, so no banner setting is read from XML, unlike
        // Banner, which reads its own styled attributes.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicator.setPadding(padding, padding, padding, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /** 指示器样式：BannerConfig.NOT_INDICATOR 不显示，其它显示圆点 */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        mChanged = true;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface<?> imageLoader) {
        mImageLoader = imageLoader;
        mChanged = true;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        mChanged = true;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** 指示器位置，取 Gravity 的水平值（如 Gravity.RIGHT） */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        mChanged = true;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** 按当前设置显示图片，并开始轮播 */
    public Banner start() {
        if (mChanged) {
            mChanged = false;
            mViewPager.setAdapter(new ImagePagerAdapter());
            buildIndicator();
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
        if (mAutoPlay && mImages.size() > 1) {
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        mIndicator.setGravity(mIndicatorGravity | Gravity.CENTER_VERTICAL);
        // Any style but NOT_INDICATOR gives dots here, unlike Banner, whose number and title
        // styles show text.
        boolean show = mBannerStyle != BannerConfig.NOT_INDICATOR && mImages.size() > 1;
        mIndicator.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicator.addView(dot, params);
        }
        updateIndicator(mViewPager.getCurrentItem());
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88888888);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** 每张图一页，由加载器生成视图并加载图片 */
    private final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings({"rawtypes", "unchecked"})
        public Object instantiateItem(ViewGroup container, final int position) {
            View page;
            if (mImageLoader != null) {
                ImageLoaderInterface loader = mImageLoader;
                page = loader.createImageView(getContext());
                loader.displayImage(getContext(), mImages.get(position), page);
            } else {
                page = new ImageView(getContext());
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
