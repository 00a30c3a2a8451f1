/*
 * Contract for screens that own a TitleBar and also act as its click listener. They expose getters
 * and setters for the title, the left and right text and the icons. getTitleBar may return null;
 * the static versions in TitleBarKt then skip the change or return an empty value.
 */
package cn.belbevia.myjjoobb.status;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public interface TitleBarHost extends OnTitleBarListener {
    /**
     * Locates the bar inside a view group; TitleBarKt's version searches depth-first and returns
     * null when none exists.
     */
    TitleBar findTitleBar(ViewGroup viewGroup);

    CharSequence getLeftTitle();

    @Nullable
    TitleBar getTitleBar();

    void setLeftIcon(Drawable drawable);

    void setLeftIconRes(int i);

    void setLeftTitleRes(int i);

    void setRightIcon(Drawable drawable);

    void setRightIconRes(int i);

    void setRightTitleRes(int i);

    void setTitle(CharSequence charSequence);

    void setTitle(@StringRes int i);

    @Override // com.hjq.bar.OnTitleBarListener
    void onLeftClick(View view);

    @Override // com.hjq.bar.OnTitleBarListener
    void onRightClick(View view);

    @Override // com.hjq.bar.OnTitleBarListener
    void onTitleClick(View view);

    void setLeftTitle(CharSequence charSequence);

    void setRightColorMain();

    void setRightTitle(CharSequence charSequence);

    @Nullable
    Drawable getRightIcon();

    @Nullable
    Drawable getLeftIcon();

    CharSequence getRightTitle();
}
