/*
 * Runs a resend countdown on a TextView. start disables the button and starts a CountDownTimer,
 * and each tick shows the seconds left. When the timer finishes, the button is re-enabled, gets
 * back its text from construction time, and the optional listener is notified.
 */
package cn.belbevia.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class CountWDownButtonHelper {

    /** 倒计时结束 */
    public interface OnFinishListener {
        void finish();
    }

    private final TextView button;
    private final CountDownTimer timer;
    private final CharSequence defaultText;
    private OnFinishListener listener;

    /**
     * @param button   按钮
     * @param max      总秒数
     * @param interval 间隔秒数
     */
    public CountWDownButtonHelper(final TextView button, int max, int interval) {
        this.button = button;
        // Captured only once, so text set on the button after construction is not what gets
        // restored.
        this.defaultText = button.getText();
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left gives (59400 + 999) / 1000 = 60, not 59.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultText);
                // The listener may be set any time before the timer finishes, or not at all.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /** 开始倒计时 */
    public void start() {
        button.setEnabled(false);
        timer.start();
    }
}
