// Stand-in for com.luozm.captcha.Captcha (a slide-to-verify captcha view). Plain version: the
// picture set with setBitmap, a read-only bar that marks the target position (chosen at random by
// setBitmap), a SeekBar (0..100) the user drags to that mark, and a line for the listener's reply.
// On release, within 5 of the target passes (onAccess with the milliseconds since setBitmap);
// otherwise onFailed(count), and the failure that reaches the maximum calls onMaxFailed instead and
// locks the slider until the next setBitmap.
package com.luozm.captcha;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failedCount);

        String onMaxFailed();
    }

    private static final int TOLERANCE = 5;
    private final ImageView image;
    private final ProgressBar target;
    private final SeekBar slider;
    private final TextView message;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int maxFailed = 3, failed, goal;
    private long start;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        target = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        target.setMax(100);
        slider = new SeekBar(context);
        slider.setMax(100);
        slider.setEnabled(false);
        message = new TextView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
    }

    public void setMaxFailedCount(int count) {
        maxFailed = count;
    }

    /** Shows the picture and starts a new check: new target, failures reset, slider back at 0. */
    public void setBitmap(int resId) {
        image.setImageResource(resId);
        goal = 20 + random.nextInt(81); // 20..100, so the slider at 0 never passes
        target.setProgress(goal);
        failed = 0;
        slider.setProgress(0);
        slider.setEnabled(true);
        message.setText(null);
        start = SystemClock.uptimeMillis();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    private void check(int progress) {
        if (!slider.isEnabled()) return;
        String reply;
        if (Math.abs(progress - goal) <= TOLERANCE) {
            slider.setEnabled(false);
            reply = listener == null ? null : listener.onAccess(SystemClock.uptimeMillis() - start);
        } else if (++failed >= maxFailed) {
            slider.setEnabled(false);
            reply = listener == null ? null : listener.onMaxFailed();
        } else {
            slider.setProgress(0);
            reply = listener == null ? null : listener.onFailed(failed);
        }
        message.setText(reply);
    }
}
