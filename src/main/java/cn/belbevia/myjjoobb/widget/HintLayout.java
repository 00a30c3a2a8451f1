/*
 * Shows an opaque overlay holding a progress spinner, an icon and a hint text above whatever the
 * layout contains. show and hide toggle the overlay's visibility. setIcon and setAnim switch
 * between the icon and the spinner. A click listener set on this layout goes to the overlay rather
 * than to the layout itself.
 */
package cn.belbevia.myjjoobb.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：盖在内容上，显示加载中、空数据或错误的图标和文字
 */
public final class HintLayout extends FrameLayout {

    private final LinearLayout mMainLayout;
    private final ProgressBar mAnimView;
    private final ImageView mIconView;
    private final TextView mTextView;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        mMainLayout.setGravity(Gravity.CENTER);
        // The opaque white background lets the overlay fully hide the content beneath it.
        mMainLayout.setBackgroundColor(0xFFFFFFFF);
        mMainLayout.setVisibility(GONE);
        mAnimView = new ProgressBar(context);
        mIconView = new ImageView(context);
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFF666666);
        mMainLayout.addView(mAnimView);
        mMainLayout.addView(mIconView);
        mMainLayout.addView(mTextView);
        // The overlay is added in the constructor, so children inflated later from XML sit above
        // it until show() calls bringToFront().
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void show() {
        mMainLayout.setVisibility(VISIBLE);
        mMainLayout.bringToFront();
    }

    public void hide() {
        mMainLayout.setVisibility(GONE);
    }

    public boolean isShow() {
        return mMainLayout.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        // setIcon and setAnim hide each other's view, so only the one called last is visible.
        mAnimView.setVisibility(GONE);
        mIconView.setVisibility(VISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    /** 显示加载动画 */
    public void setAnim(int rawId) {
        mIconView.setVisibility(GONE);
        mAnimView.setVisibility(VISIBLE);
    }

    public void setHint(CharSequence text) {
        mTextView.setText(text);
        // Null or empty text hides the text view so that it takes no space under the icon.
        mTextView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getHint() {
        return mTextView.getText();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is attached to the overlay, so clicks arrive only while it is shown; a null
        // listener also makes it non-clickable, so touches fall through to the content.
        mMainLayout.setOnClickListener(l);
        mMainLayout.setClickable(l != null);
    }
}
