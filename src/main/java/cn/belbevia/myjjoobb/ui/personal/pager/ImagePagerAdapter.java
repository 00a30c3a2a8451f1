/*
 * Gives a ViewPager one full-size ImageView for each image address in the list. Each page view is
 * built when the pager asks for it, added to the container and returned as the page key.
 * destroyItem removes that same view, and isViewFromObject matches by identity because the key is
 * the view.
 */
package cn.belbevia.myjjoobb.ui.personal.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.belbevia.myjjoobb.uitls.CommonUtils;

import java.util.List;

/**
 * 图片查看的翻页适配器：每页一张铺满的图片
 */
public final class ImagePagerAdapter extends PagerAdapter {

    private final Activity mActivity;
    private final List<String> mData;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is created on each call; page views are not reused.
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 图片地址可以是文件名、网址或本地路径
        CommonUtils.loadAvatar(mActivity, imageView, mData.get(position));
        // The view is added before it is returned, because the pager expects instantiateItem to
        // have attached it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
