/*
 * Stand-in for BasePopupWindow of the hjq "base" module, under its obfuscated name: a PopupWindow
 * built by its nested Builder b (d(int) sets the content layout, c(int) the animation, e(int) the
 * gravity, d() creates the popup, b() dismisses it).
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class d_2 extends PopupWindow {

    public d_2(Context context) {
        super(context);
    }

    /** BasePopupWindow.Builder：链式设置后由 d() 创建弹窗 */
    @SuppressWarnings("unchecked")
    public static class b<B extends b<?>> {

        private final Context mContext;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.NO_GRAVITY;
        private d_2 mPopup;

        public b(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(int id) {
            return mContext.getString(id);
        }

        /** setContentView */
        public B d(int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        /** setAnimStyle */
        public B c(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        /** setGravity：记下弹窗的对齐方式 */
        public B e(int gravity) {
            // The gravity is only stored here and never read: d() does not use it, and no show
            // method takes it, unlike the library's builder, which applies it when the popup is
            // shown.
            mGravity = gravity;
            return (B) this;
        }

        /** create：第一次调用时创建弹窗，之后返回同一个 */
        public d_2 d() {
            if (mPopup == null) {
                mPopup = new d_2(mContext);
                mPopup.setContentView(mContentView);
                mPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopup.setFocusable(true);
                mPopup.setOutsideTouchable(true);
                mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (mAnimStyle != 0) {
                    mPopup.setAnimationStyle(mAnimStyle);
                }
            }
            return mPopup;
        }

        /** dismiss */
        public void b() {
            if (mPopup != null && mPopup.isShowing()) {
                mPopup.dismiss();
            }
        }
    }
}
