/*
 * Full-screen image viewer. onCreate reads one URL or a list of URLs, plus a start index, from the
 * launching intent. It builds one ImageView per URL and pages through them in a ViewPager, with a
 * row of dots underneath. The page-change listener keeps the dots in step with the visible page,
 * and tapping any image closes the screen. getIntents must run before initData, because initData
 * reads the Urls list and index that getIntents fills.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belbevia.adapter.ImageMyAdapter;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_image)
public class ImageActivity extends BaseActivity {

    @ViewInject(R.id.viewPager)
    public ViewPager viewPager;

    @ViewInject(R.id.viewGroup)
    private ViewGroup group;//底部页面指示小点

    /**
     * Holds the URLs in page order; it is replaced outright when the intent carries a "urls" list.
     */
    private ArrayList<String> Urls = new ArrayList<>();//图片集
    private int index;//当前选择图片，默认选择第一张

    /**
     * Only onPageSelected does any work: it moves the focused dot to the page just shown.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageSelected(int arg0) {
            setImageBackground(arg0);
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntents();
        initData();
    }

    //获取页面传递过来的数据
    private void getIntents() {
        Intent intent=getIntent();
        // A single "url" is appended first, but a "urls" list, when present, replaces the whole
        // list, so with both extras the single URL is dropped.
        if(intent.hasExtra("url")){
            Urls.add(intent.getStringExtra("url"));
        }
        if(intent.hasExtra("urls")){
            Urls=intent.getStringArrayListExtra("urls");
        }
        // Defaults to 0, the first image; the value is not checked against the list size here.
        index=intent.getIntExtra("index", 0);
    }

    private void initData() {
        // With no URLs the pager gets no adapter and no dots are drawn.
        if(Urls.size()==0){
            return;
        }
        List<ImageView> mImageViews =getImageViews();
        ImageMyAdapter adapter=new ImageMyAdapter(ImageActivity.this,mImageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // Set after the adapter is attached so the pager has pages to jump to.
        viewPager.setCurrentItem(index);
        // One dot per ImageView, so dot positions match page positions.
        initTosView(mImageViews.size());
    }

    //获取所有的imageview
    private List<ImageView> getImageViews(){
        List<ImageView> mImageViews= new ArrayList<ImageView>();
        int size=Urls.size();
        String url=null;
        ImageView imageView=null;
        for (int i = 0; i < size; i++) {
            url=Urls.get(i);
            imageView=new ImageView(this);
            // Loading is handed to xImageLoader, and the view is added to the list straight away.
            xImageLoader.getInstance().displayLarge(imageView,url, ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mImageViews.add(imageView);
        }
        return mImageViews;
    }

    //viewgroup 创建每个小点
    private void initTosView(int cun) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;
        // Cleared first so that calling this again does not add a second row of dots.
        group.removeAllViews();
        for (int i = 0; i < cun; i++) {
            ImageView tos = new ImageView(this);
            // Each dot is a fixed 10 by 10 view, and the 5-unit margins on each side space them
            // apart.
            tos.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            // Only the dot at the starting index begins focused; for example, index 2 with 4
            // images gives unfocused, unfocused, focused, unfocused.
            if (i == index) {
                tos.setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tos.setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
            group.addView(tos, layoutParams);
        }
    }

    /**
     * Walks every dot child of group and focuses only the one at selectItems, so after each page
     * change only that dot is highlighted.
     */
    public void setImageBackground(int selectItems) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (i == selectItems) {
                group.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                group.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }
}
