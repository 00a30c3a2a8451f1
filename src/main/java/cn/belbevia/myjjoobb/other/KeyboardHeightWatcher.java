/*
 * Detects the soft keyboard appearing and disappearing in one Activity by listening to global
 * layout changes on its content view and comparing the visible window frame with the root view
 * height. attach() builds the watcher, which registers itself both as a layout listener and as an
 * application-wide lifecycle callback; setListener supplies the receiver of show and hide events.
 * The keyboardShown flag makes each show or hide report once per transition. When the attached
 * Activity is destroyed, the watcher removes both registrations and drops its references.
 */
package cn.belbevia.myjjoobb.other;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 *    desc   : 键盘监听器
 */
public final class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    private Activity activity;
    private View contentView;
    private boolean keyboardShown;
    /**
     * Pixel height of the system status bar, left at 0 if the platform dimension is not found;
     * subtracted from the reported height in non-fullscreen windows.
     */
    private int statusBarHeight;
    private KeyboardListener listener;

    private KeyboardHeightWatcher(Activity activity) {
        this.activity = activity;
        this.contentView = activity.findViewById(android.R.id.content);
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        // Registration happens during construction, so layout callbacks can arrive before
        // setListener is called; the null checks in onGlobalLayout cover that gap.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // 获取状态栏高度
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            this.statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     *  绑定到指定的 Activity
     */
    public static KeyboardHeightWatcher attach(Activity activity) {
        return new KeyboardHeightWatcher(activity);
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();

        // The visible display frame excludes the area covered by the keyboard, so its height
        // shrinks when the keyboard opens.
        contentView.getWindowVisibleDisplayFrame(r);

        // 可见高度
        int visibleHeight = r.bottom - r.top;

        // 屏幕高度
        int screenHeight = contentView.getRootView().getHeight();

        // 减出键盘高度后的高度
        int heightDifference = screenHeight - visibleHeight;

        // 大于 1/4 为键盘显示
        if (!keyboardShown && heightDifference > contentView.getRootView().getHeight() / 4) {
            // Example: root height 2000 and visible height 1200 give a difference of 800, above
            // 2000/4 = 500, so the keyboard counts as shown; a difference of exactly 500 matches
            // neither branch and leaves the state unchanged.
            keyboardShown = true;
            // 非全屏时需要减去一个状态栏高度
            int flags = activity.getWindow().getAttributes().flags;
            // Without FLAG_FULLSCREEN the status bar also lies outside the visible frame, so its
            // height is removed from the difference; for example 800 minus a 60 px status bar
            // reports 740.
            if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                if (listener != null) {
                    listener.onKeyboardHeightChanged(heightDifference - statusBarHeight);
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardHeightChanged(heightDifference);
                }
            }
        } else if (keyboardShown && heightDifference < contentView.getRootView().getHeight() / 4) {
            // Resetting the flag lets the next large difference report a fresh height.
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * 设置回调接口
     */
    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     *  绑定的 Activity 销毁时解除注册
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Lifecycle callbacks arrive for every Activity in the application, so only the attached
        // one triggers cleanup.
        if (this.activity == activity) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Clearing the references stops the watcher from holding the destroyed Activity and
            // its views.
            this.activity = null;
            this.contentView = null;
            this.listener = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    /**
     * Receiver for keyboard transitions: the height is in pixels and is sent once when the
     * keyboard is judged shown, and the hide call once when it is judged hidden.
     */
    public interface KeyboardListener {

        /**
         * 键盘显示的回调
         */
        void onKeyboardHeightChanged(int height);

        /**
         * 键盘隐藏的回调
         */
        void onKeyboardHidden();
    }
}
