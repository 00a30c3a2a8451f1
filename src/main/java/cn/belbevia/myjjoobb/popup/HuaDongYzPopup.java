/*
 * Captcha popup. The constructor fills a list of eight image resource ids and sets up the Captcha
 * view with id captCha. Each run of L() picks one of those images at random for the puzzle.
 * Callers attach a Captcha.CaptchaListener to learn the result and open the popup through
 * showRandomCaptcha.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import cn.belbevia.myjjoobb.R;

import com.luozm.captcha.Captcha;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class HuaDongYzPopup extends BasePopupWindow {

    /**
     * Candidate image resource ids, filled once in initCaptcha; L() indexes into this list, so it
     * must not be empty.
     */
    private List<Integer> captchaImages=new ArrayList<>();
    private Captcha captcha;

    public HuaDongYzPopup(Context context) {
        super(context);
        n(Gravity.CENTER);
        initCaptcha();
    }

    private void initCaptcha() {
        captchaImages.add(R.mipmap.yz_1);
        captchaImages.add(R.mipmap.yz_2);
        captchaImages.add(R.mipmap.yz_3);
        captchaImages.add(R.mipmap.yz_4);
        captchaImages.add(R.mipmap.yz_5);
        captchaImages.add(R.mipmap.yz_6);
        captchaImages.add(R.mipmap.yz_7);
        captchaImages.add(R.mipmap.yz_8);
        captcha = findViewById(R.id.captCha);
        // Caps the Captcha view's allowed failures at 6.
        captcha.setMaxFailedCount(6);
    }

    @Override
    protected Animation G() {
        return c(false);
    }

    @Override
    protected Animation I() {
        return  g();
    }
    @Override
    public View a() {
        return a(R.layout.pop_yanzheng);
    }

    @Override
    public void L() {
        super.L();
        // Math.random() lies in [0, 1), so with eight images a value of 0.99 gives 7.92, which
        // truncates to 7, the last valid index.
        int index = (int)(((double)captchaImages.size()) * Math.random());
        // Falls back to the last image if the computed index ever reaches the list size.
        if (index >= captchaImages.size())  {
            captcha.setBitmap(captchaImages.get(captchaImages.size() - 1));
        } else {
            captcha.setBitmap(captchaImages.get(index));
        }
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    /** 弹出验证，每次显示时换一张随机图片 */
    public void showRandomCaptcha() {
        showPopupWindow();
    }

    /**
     * The listener goes straight to the Captcha view found in initCaptcha.
     */
    public void setCaptchaListener(Captcha.CaptchaListener listener) {
        captcha.setCaptchaListener(listener);
    }
}
