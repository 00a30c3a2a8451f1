/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout.XTabLayout): a row of tabs made from the
 * page titles of a ViewPager's adapter; tapping a tab shows its page, paging selects its tab, and
 * the selected tab is drawn bold with a line under it.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class XTabLayout extends HorizontalScrollView {

    /**
     * These colors are fixed, where the real XTabLayout reads its text and indicator colors from
     * XML attributes; the attrs given to the constructor are never read here.
     */
    private static final int SELECTED_COLOR = 0xFF2C8BF0;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mSelectedPosition = -1;

    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            setPagerAdapter(newAdapter);
        }
    };

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 与 ViewPager 联动：标签取自适配器的 getPageTitle */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            setPagerAdapter(null);
            return;
        }
        viewPager.addOnPageChangeListener(mPageListener);
        viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
        setPagerAdapter(viewPager.getAdapter());
    }

    /** 当前选中的标签，没有标签时为 -1 */
    public int getSelectedTabPosition() {
        return mSelectedPosition;
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        populateTabs();
    }

    private void populateTabs() {
        mTabStrip.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = mAdapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // The text size and padding are fixed, unlike the library, whose tab text size comes
            // from its attributes.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = dp(12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                    selectTab(position);
                }
            });
            // Each tab takes an equal share of the row (weight 1), so the row never scrolls
            // however many tabs there are; the real layout also offers a scrollable mode.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        mSelectedPosition = -1;
        if (count > 0) {
            selectTab(mViewPager != null ? Math.min(mViewPager.getCurrentItem(), count - 1) : 0);
        }
    }

    private void selectTab(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        mTabStrip.invalidate();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** 标签行，在选中的标签下画一条线 */
    private final class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            setBackgroundColor(Color.WHITE);
            mIndicatorPaint.setColor(SELECTED_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
                View tab = getChildAt(mSelectedPosition);
                int inset = tab.getWidth() / 4;
                // The underline is half the tab's width and two dp high, a fixed size where the
                // real layout takes its indicator width and height from attributes.
                canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2),
                        tab.getRight() - inset, getHeight(), mIndicatorPaint);
            }
        }
    }
}
