/*
 * Full-screen pager over the image URLs in the "img" extra, starting at the "index" extra. The
 * adapter creates one ImageView per page, loads it through xImageLoader, and removes it when the
 * pager destroys the page; tapping any image closes the screen. The page-change listener and the
 * initial call both go through showIndex, which keeps the "n/total" counter in step with the
 * pager.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页里的图片大图浏览：左右滑动切换，点击图片关闭（参数 img 为图片地址数组，index 为先显示的一张）
 */
@ContentView(R.layout.activity_show_web_image)
public class ShowWebImageActivity extends BaseActivity {

    @ViewInject(R.id.show_web_image_pager)
    private ViewPager show_web_image_pager;
    @ViewInject(R.id.show_web_image_index)
    private TextView show_web_image_index;

    private String[] images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayExtra("img");
        // A missing extra becomes an empty array, so getCount and the counter can use
        // images.length without null checks.
        if (images == null) {
            images = new String[0];
        }
        show_web_image_pager.setAdapter(new ImageAdapter());
        show_web_image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the start index into range: with 5 images, 7 becomes 4 and -2 becomes 0; with no
        // images min gives -1 and max raises it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), images.length - 1));
        show_web_image_pager.setCurrentItem(index);
        // setCurrentItem does not report an item that is already selected, such as index 0, so the
        // counter is also set directly here.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Position is zero-based, so the second of five images shows 2/5; with no images the
        // counter is blank.
        show_web_image_index.setText(images.length == 0 ? "" : (position + 1) + "/" + images.length);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so pages are matched
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            xImageLoader.getInstance().displayLarge(image, images[position], ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
