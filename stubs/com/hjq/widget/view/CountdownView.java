// Stand-in for com.hjq.widget.view.CountdownView (AndroidProject "widget" module): a TextView that,
// when a() starts it, is disabled and shows "Ns" counting down once a second, then shows its
// original text again and is re-enabled.
package com.hjq.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int totalTime = 60, left;
    private CharSequence originalText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Length of the countdown in seconds. */
    public void setTotalTime(int seconds) {
        totalTime = seconds;
    }

    /** Starts (or restarts) the countdown. */
    public void a() {
        handler.removeCallbacks(tick);
        if (originalText == null) originalText = getText();
        left = totalTime;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (left <= 0) {
            stop();
            return;
        }
        setText(left + "s");
        left--;
        handler.postDelayed(tick, 1000);
    }

    private void stop() {
        handler.removeCallbacks(tick);
        if (originalText != null) setText(originalText);
        originalText = null;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
