package cn.belbevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belbevia.utils.xImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张时单独显示，4 张排成 2x2，其余每行 3 张
 */
public class NineGridlayout extends ViewGroup {

    private static final int GAP_DP = 4;
    private List<String> images = new ArrayList<>();

    public NineGridlayout(Context context) {
        super(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置图片地址并重新排列 */
    public void setImagesData(ArrayList<String> urls) {
        images = urls == null ? new ArrayList<String>() : urls;
        removeAllViews();
        int count = Math.min(images.size(), 9);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image);
            xImageLoader.getInstance().displaySquare(image, images.get(i));
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int gap() {
        return (int) (GAP_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cols = columns();
        int cell = count == 1 ? width * 2 / 3 : (width - gap() * 2) / 3;
        int rows = (count + cols - 1) / cols;
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            int left = (i % cols) * (cell + gap());
            int top = (i / cols) * (cell + gap());
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
