/*
 * Phone-number login screen: the field is prefilled from the stored user phone, and tapping commit
 * first asks for agreement if that flag is still set. Otherwise it shows a slider captcha whose
 * success sends an SMS request, and a status of 0 then opens LoginCodeActivity with the number.
 * The QQ and WeChat icons start third-party login through ShareHelper and are hidden when those
 * apps are missing. When the blank area is taller than the body, a keyboard watcher slides the
 * body up above the keyboard and back down when the keyboard hides. Back must be pressed twice to
 * leave.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.DebugLog;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.BackPressHelper;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.AgreementDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.PersonPhoneRequest;
import cn.belbevia.myjjoobb.other.KeyboardHeightWatcher;
import cn.belbevia.myjjoobb.popup.HuaDongYzPopup;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.wxapi.WXEntryActivity;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks;
import cn.belbevia.umeng.ShareHelper;

import com.hjq.base.BaseDialog;
import com.luozm.captcha.Captcha;

/**
 * 验证码登录界面
 */
public final class LoginPhoneActivity extends MyActivity
        implements ShareCallbacks.ShareListener, KeyboardHeightWatcher.KeyboardListener {

    @BindView(R.id.v_login_blank)View mBlankView;
    @BindView(R.id.ll_login_body)LinearLayout mBodyLayout;
    @BindView(R.id.et_login_phone)EditText mPhoneView;
    @BindView(R.id.btn_login_commit)Button mCommitView;
    @BindView(R.id.ll_login_other)View mOtherView;
    @BindView(R.id.iv_login_qq)View mQQView;
    @BindView(R.id.iv_login_wx)View mWeChatView;

    private HuaDongYzPopup captchaPopup;

    private final float scaleFactor = 0.8f;
    /**
     * Duration in milliseconds shared by the slide-up and slide-down animations.
     */
    private final int animDuration = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Prefill is skipped when the stored phone is empty, so the field keeps its hint.
        if (!isEmpty(UserManager.getInstance().getPhone())) {
            mPhoneView.setText(UserManager.getInstance().getPhone());
            //设置光标位置为重新设置的值的末尾
            mPhoneView.setSelection(UserManager.getInstance().getPhone().length());
        }
        // The rule is only a length check on the phone field: 10 characters fail, while 11 or more
        // pass, and the characters themselves are not checked here.
        FormValidator.with(this)
                .addView(mPhoneView)
                .setMainView(mCommitView)
                .setListener(item -> mPhoneView.getText().toString().length() >= 11)
                .build();

        // Each id listed here is routed to onClick; an id left out of this list never reaches its
        // case there.
        setOnClickListener(R.id.btn_login_commit, R.id.iv_login_qq, R.id.iv_login_wx,R.id.tv_pwd_login, R.id.tv_sm, R.id.tv_select_id, R.id.tv_ys);
        // The popup is created once and reused for every commit tap; its listener decides what
        // follows the captcha.
        captchaPopup = new HuaDongYzPopup(this);
        captchaPopup.setCaptchaListener(new Captcha.CaptchaListener() {

            @Override
            public String onAccess(long captchaAlapsedTime) {
                toast("验证通过");
                captchaPopup.dismiss();
                // The SMS request is sent only from a passed captcha, after the popup is
                // dismissed.
                sendSmsCode();
                // Integer division truncates the elapsed time, so 2999 becomes 2.
                return "验证通过,耗时" + captchaAlapsedTime/1000 + "秒";
            }

            @Override
            public String onFailed(int tryCount) {
                toast("验证失败");
                return "验证失败,已失败" + tryCount +"次";
            }

            @Override
            public String onMaxFailed() {
                toast("验证超过次数，请稍后再试");
                return "验证失败,请稍后再试";
            }
        });
    }

    /**
     * Shows the loading dialog, then posts a sendMessage action carrying the field text as it is
     * at send time; in this class it is only called from the captcha success path.
     */
    public void sendSmsCode() {
        showDialog();
        RequestBuilders.getRequestBuilder(this)
                .api(new PersonPhoneRequest()
                        .setAction("sendMessage")
                        .setPhone(mPhoneView.getText().toString()))
                .request(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        // Only status 0 opens the code screen; the number is read from the field
                        // again here, when the reply arrives.
                        if (result.getStatus() == 0) {
                            Intent intent = new Intent(LoginPhoneActivity.this, LoginCodeActivity.class);
                            intent.putExtra("phone", mPhoneView.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The check waits 500 ms so both views report laid-out heights; the keyboard watcher is
        // attached only when the blank view is taller than the body.
        postDelayed(() -> {
            if (mBlankView.getHeight() > mBodyLayout.getHeight()) {
                KeyboardHeightWatcher.attach((Activity) this)
                        .setListener(this);
            }
        }, 500);
        // Each icon is hidden when its app is missing, and the whole other-login row is hidden
        // only when both are; that last check must run after the two single checks.
        if (!ShareHelper.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!ShareHelper.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            mOtherView.setVisibility(View.GONE);
        }
    }

    @DebugLog
    public static void start(Context context, String phone,String password) {
        // Wraps the two values as phone and password extras on an explicit intent to this screen.
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    /**
     * 显示同意协议的弹窗
     */
    private void showAgreementDialog(){
        // The dialog opens only while the agreement flag is set; confirming clears the flag, so
        // later commit taps go straight to the captcha, while cancelling calls finishAll after 300
        // ms.
        if (UserManager.getInstance().isShowAgreement()) {
            new AgreementDialog.Builder(this)
                    .setConfirm("同意")
                    .setCancel("取消")
                    .setListener(new AgreementDialog.OnListener() {

                        @Override
                        public void onCancel(BaseDialog baseDialog) {
                            LoginPhoneActivity.this.postDelayed(() -> {
                                AppHolder.getInstance().finishAll();
                            }, 300);
                        }

                        @Override
                        public void onConfirm(BaseDialog baseDialog) {
                            UserManager.getInstance().setShowAgreement(false);
                        }
                    }).show();
        }
    }

    /**
     * {@link OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                // A commit tap while the agreement is pending shows the dialog and returns, so the
                // captcha only appears on a later tap after agreeing.
                if (UserManager.getInstance().isShowAgreement()) {
                    showAgreementDialog();
                    return;
                }
                CommonUtils.hideSoftInput(this);
                captchaPopup.showRandomCaptcha();
                break;
            case R.id.iv_login_qq:
            case R.id.iv_login_wx:
                toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
                Platform platform = null;
                // Maps the tapped id to a platform; the default is unreachable because the outer
                // cases only let these two ids in.
                switch (view.getId()) {
                    case R.id.iv_login_qq:
                        platform = Platform.QQ;
                        break;
                    case R.id.iv_login_wx:
                        platform = Platform.WECHAT;
                        toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
                        break;
                    default:
                        throw new IllegalStateException("are you ok?");
                }
                ShareHelper.login(this, platform, this);
                break;
            case R.id.tv_pwd_login:
                //密码登录
                startActivity(LoginPwdActivity.class);
                break;
            case R.id.tv_select_id:
                //选择身份
                startActivity(SelectIdentityActivity.class);
                break;
            case R.id.tv_sm:
                BrowserActivity.start(this, "http://image.recruit.example/privateProtocal.html","xy");
                break;
            case R.id.tv_ys:
                BrowserActivity.start(this, "http://image.recruit.example/PrivacyStatement.html","xy");
                break;
            default:
                break;
        }
    }

    /**
     * 点击登录成功了的回调
     */
    @Override
    public void onLoginComplete(Platform platform, ShareCallbacks.ShareResult data) {
        switch (platform) {
            case QQ:
                break;
            case WECHAT:
                break;
            default:
                break;
        }
    }

    /**
     * 登录失败了的回调
     */
    @Override
    public void onLoginError(Platform platform, Throwable t) {
        // A throwable with no message shows the prefix followed by null, as Java string
        // concatenation does.
        toast("第三方登录出错：" + t.getMessage());
    }

    /**
     * 登录取消了的回调
     */
    @Override
    public void onLoginCancel(Platform platform) {
        toast("取消第三方登录");
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A first press only shows a hint; a press that BackPressHelper counts as the second one
        // moves the task to the back and calls finishAll 300 ms later.
        if (BackPressHelper.isDoublePress()) {
            moveTaskToBack(false);
            postDelayed(() -> AppHolder.getInstance().finishAll(), 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    /**
     * 当键盘显示的时候
     *
     * @param height          键盘高度
     */
    @Override
    public void onKeyboardHeightChanged(int height) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        mBodyLayout.getLocationOnScreen(location);

        // Offset is the gap between the screen bottom and the body bottom without its current
        // translation: location[1] includes the translation, so subtracting it restores the
        // laid-out top. Example: screen 1920, top 1000, translation 0, height 600 gives 1920 -
        // 1600 = 320; if already slid to -480, location 520 minus -480 is still 1000.
        int offset = screenHeight - (location[1] - (int) mBodyLayout.getTranslationY() + mBodyLayout.getHeight());
        // The body moves only when the keyboard is taller than that gap; with the example, a
        // keyboard of 800 slides it up by 800 - 320 = 480.
        if (height > offset) {
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mBodyLayout,
                    "translationY", 0, -(height - offset));
            translationYAnimator.setDuration(animDuration);
            translationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translationYAnimator.start();

            AnimatorSet headAnimatorSet = new AnimatorSet();
            headAnimatorSet.setDuration(animDuration);
            headAnimatorSet.start();
        }
    }

    /**
     * 当键盘隐藏的时候
     */
    @Override
    public void onKeyboardHidden() {
        // Animates from the current translation back to 0, so it works whether or not a slide-up
        // ran.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mBodyLayout,
                "translationY", mBodyLayout.getTranslationY(), 0);
        translationYAnimator.setDuration(animDuration);
        translationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationYAnimator.start();

        AnimatorSet headAnimatorSet = new AnimatorSet();
        headAnimatorSet.setDuration(animDuration);

        headAnimatorSet.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to ShareHelper after the base handling.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
