// Stand-in for com.hjq.bar.TitleBar (TitleBar library, real names): a row of a left, a title
// (android:text in XML) and a right TextView; icons are the side texts' compound drawables. Clicks
// on the three parts go to the OnTitleBarListener. From XML it reads the library's app:leftTitle and
// app:rightTitle, declared in the app's res/values/attrs.xml (styleable TitleBar).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

public class TitleBar extends LinearLayout {
    private final TextView left, title, right;
    private Drawable leftIcon, rightIcon;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setMinimumHeight(4 * pad);
        left = side(context, pad);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        right = side(context, pad);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        left.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(v);
        });
        title.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(v);
        });
        right.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(v);
        });
        // Only the three texts are read from XML in this stub. The TitleBar library also reads its
        // icon, colour and style attributes, and it shows a back arrow on the left unless
        // app:leftIcon is cleared. Here icons appear only through setLeftIcon and setRightIcon.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title.setText(a.getText(R.styleable.TitleBar_android_text));
        left.setText(a.getText(R.styleable.TitleBar_leftTitle));
        right.setText(a.getText(R.styleable.TitleBar_rightTitle));
        a.recycle();
    }

    private static TextView side(Context context, int pad) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, 0, pad, 0);
        view.setCompoundDrawablePadding(pad / 3);
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLeftTitle(int id) {
        left.setText(id);
    }

    public void setLeftTitle(CharSequence text) {
        left.setText(text);
    }

    public CharSequence getLeftTitle() {
        return left.getText();
    }

    public void setLeftIcon(int id) {
        setLeftIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon = drawable;
        left.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public void setRightTitle(int id) {
        right.setText(id);
    }

    public void setRightTitle(CharSequence text) {
        right.setText(text);
    }

    public CharSequence getRightTitle() {
        return right.getText();
    }

    public void setRightIcon(int id) {
        setRightIcon(id == 0 ? null : getContext().getDrawable(id));
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon = drawable;
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    /** Colour of the right text. */
    public void setRightColor(int color) {
        right.setTextColor(color);
    }
}
