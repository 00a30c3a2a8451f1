/*
 * Pages a list of ImageViews in a ViewPager, using each image as its own page. Each view is added
 * when the pager builds the page and removed when the pager drops it.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ImageMyAdapter extends PagerAdapter {
    private List<ImageView> mImageViews;
    private int cun;


    public ImageMyAdapter(Context context, List<ImageView> mImageViews) {
        this.mImageViews = mImageViews;
        cun = mImageViews.size();

    }

    @Override
    public int getCount() {
        return mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Returning POSITION_NONE marks every page as gone on notifyDataSetChanged, so the pager
     * destroys and rebuilds them all.
     */
    @Override
    public int getItemPosition(Object object) {
        //这是刷新所必须的
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // Removes the view only while the position is still inside the current list size.
        if (position <= getCount() - 1) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        // If adding fails, for example because the view is still attached, the error is logged and
        // the same view is still returned as the page key.
        try {
            ((ViewPager) container).addView(mImageViews.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mImageViews.get(position);
    }


}
