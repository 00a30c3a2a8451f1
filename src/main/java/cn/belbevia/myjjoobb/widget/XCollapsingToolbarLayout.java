/*
 * Watches how much of this layout is still on screen whenever the view tree scrolls or lays out.
 * It counts the layout as collapsed once the visible height drops below a trigger height. The
 * trigger is twice the height of a child Toolbar, or a third of the layout's own height when there
 * is none. The registered listener is told only when the collapsed state flips. The tree observer
 * hooks exist only while the view is attached.
 */
package cn.belbevia.myjjoobb.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * 可折叠的顶部布局：随页面滚动被推出屏幕，露出的高度不到标题栏两倍时算作折叠（显示遮罩），
 * 折叠状态变化时通知监听器
 */
public final class XCollapsingToolbarLayout extends FrameLayout
        implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * One Rect is reused for every visibility check, so scrolling does not allocate.
     */
    private final Rect mVisibleRect = new Rect();
    private OnScrimsListener mListener;
    /**
     * Last reported state; it starts false, so the first callback fires only once the layout is
     * found collapsed.
     */
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /** 当前是否已经折叠 */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hooks are added on attach and removed on detach, so the observer never calls back into a
        // detached view.
        getViewTreeObserver().addOnScrollChangedListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(this);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollChanged() {
        updateScrims();
    }

    @Override
    public void onGlobalLayout() {
        updateScrims();
    }

    /** 露出的高度低于触发高度就折叠 */
    private void updateScrims() {
        // A height of 0 means the view is not laid out yet; returning early keeps the state from
        // flipping to collapsed before measurement.
        if (getHeight() == 0) {
            return;
        }
        // getLocalVisibleRect returns false when no part is on screen, which counts as 0 visible
        // height and therefore as collapsed.
        int visibleHeight = getLocalVisibleRect(mVisibleRect) ? mVisibleRect.height() : 0;
        boolean shown = visibleHeight < getScrimVisibleHeightTrigger();
        // The listener is told only on a change, not on every scroll tick.
        if (shown != mScrimsShown) {
            mScrimsShown = shown;
            if (mListener != null) {
                mListener.updateToolbarStyle(this, shown);
            }
        }
    }

    /** 触发折叠的露出高度：标题栏高度的两倍，没有标题栏时取自身高度的三分之一 */
    private int getScrimVisibleHeightTrigger() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Toolbar && child.getHeight() > 0) {
                // Example: a 56px toolbar in a 400px layout gives a trigger of 112, so 100px
                // visible means collapsed; the min caps the trigger at the layout height.
                return Math.min(child.getHeight() * 2, getHeight());
            }
        }
        return getHeight() / 3;
    }

    /** 折叠状态监听 */
    public interface OnScrimsListener {

        /** 折叠状态变化，collapsed 为 true 表示已折叠 */
        void updateToolbarStyle(XCollapsingToolbarLayout layout, boolean collapsed);
    }
}
