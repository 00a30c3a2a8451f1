/*
 * Password login screen. The phone and password fields feed a validator tied to the commit button,
 * and a commit press first passes through an agreement dialog controlled by UserManager's
 * show-agreement flag before login() sends the credentials. When the request result reaches the
 * overridden b, the response's id, LoginMd5 and name and the typed phone are stored in
 * UserManager, chat user info is cached, and HomeActivity replaces this screen. initData hides the
 * QQ and WeChat buttons whose apps are absent and, after 500 ms, may attach a keyboard watcher
 * whose callbacks slide the body layout up and back with translationY. Other taps open the
 * forget-password, phone-login, identity or browser screens, and a double back press sends the
 * task to the background and then exits the app.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.LoginRequest;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.app.BackPressHelper;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.AgreementDialog;
import cn.belbevia.myjjoobb.http.response.UserInfo;
import cn.belbevia.myjjoobb.other.KeyboardHeightWatcher;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.wxapi.WXEntryActivity;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks;
import cn.belbevia.umeng.ShareHelper;

import com.hjq.base.BaseDialog;

public final class LoginPwdActivity extends MyActivity
        implements ShareCallbacks.ShareListener, KeyboardHeightWatcher.KeyboardListener {

    private final float dimRatio = .8f;

    /**
     * Milliseconds used both for the keyboard slide animations and for the delay before AppHolder
     * exits the app after a cancel or a double back press.
     */
    private final int animDuration = 300;

    @BindView(R.id.v_login_blank)
    View mBlankView;
    @BindView(R.id.ll_login_body)
    LinearLayout mBodyLayout;
    @BindView(R.id.et_login_phone)
    EditText mPhoneView;
    @BindView(R.id.et_login_password)
    EditText mPasswordView;
    @BindView(R.id.btn_login_commit)
    Button mCommitView;
    @BindView(R.id.ll_login_other)
    View mOtherView;
    @BindView(R.id.iv_login_wx)
    View mWeChatView;
    @BindView(R.id.iv_login_qq)
    View mQQView;

    /** 全局用户信息 */
    UserManager userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initView() {

        // The listener returns true only when both phone and password hold at least one character;
        // whitespace counts, so a single space in each field passes.
        FormValidator
                .with(this)
                .addView(mPhoneView)
                .addView(mPasswordView)
                .setMainView(mCommitView)
                .setListener(validator -> {
                    return mPhoneView.getText().toString().length() >= 1 && mPasswordView.getText().toString().length() >= 1;
                })
                .build();
        // Prefills the phone with the number that login() saved after a previous successful login;
        // a saved value that isEmpty rejects leaves the field as the layout set it.
        if (!isEmpty(UserManager.getInstance().getPhone())) {
            mPhoneView.setText(UserManager.getInstance().getPhone());
        }
        // Each id here has a case in onClick; an id added here without a case falls into the
        // default branch and does nothing.
        setOnClickListener(R.id.tv_login_forget, R.id.tv_phone_login, R.id.btn_login_commit,
                R.id.iv_login_qq, R.id.iv_login_wx,R.id.tv_sm,R.id.tv_select_id,R.id.tv_ys);
    }

    /**
     * Shows the dialog only when isAgreed() is true; otherwise it returns at once. Cancel exits
     * the app after animDuration ms. Confirm clears the flag, so the next commit press goes
     * straight to login().
     */
    private void showAgreementDialog() {
        if (!UserManager.getInstance().isShowAgreement()) {
            return;
        }
        new AgreementDialog.Builder(this)
                .setConfirm("同意")
                .setCancel("取消")
                .setListener(new AgreementDialog.Listener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancel leaves the flag set, and the exit is posted animDuration (300 ms)
                        // later instead of running inline.
                        postDelayed(() -> AppHolder.getInstance().exit(), animDuration);
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        UserManager.getInstance().setShowAgreement(false);
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
        userInfo = UserManager.getInstance();
        // Before the first layout pass both heights read 0, and 0 > 0 is false, so the 500 ms
        // delay is what gives the comparison measured sizes; a body taller than the blank area
        // never gets the watcher.
        postDelayed(() -> {
            if (mBlankView.getHeight() > mBodyLayout.getHeight()) {
                // 当空白区域高度大于主体区域时，才设置监听器
                KeyboardHeightWatcher.attach(this)
                        .setListener(this);
            }
        }, 500);

        // Each platform button is hidden on its own when ShareHelper reports that its client app
        // is not installed.
        if (!ShareHelper.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!ShareHelper.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }
        if (mQQView.getVisibility() == View.GONE && mWeChatView.getVisibility() == View.GONE) {
            // 如果第三方登录都不可用，那么就隐藏整个第三方登录布局
            mOtherView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed on to ShareHelper after the
        // superclass has handled it.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // BackPressHelper decides whether this press completes a double press; on a first press
        // the method stops after the hint.
        if (!BackPressHelper.isDoublePress()) {
            // 提示用户再按一次返回桌面
            toast(R.string.home_exit_hint);
            return;
        }
        // moveTaskToBack(false) acts only when this activity is the task root; the app exit is
        // then posted 300 ms later.
        moveTaskToBack(false);
        postDelayed(() -> {
            AppHolder.getInstance().exit();
        }, animDuration);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_login_commit:
                // The flag check comes before login(), so while the flag is set a commit press
                // ends after the dialog, even if the user confirms, and logging in takes another
                // press.
                if (UserManager.getInstance().isShowAgreement()) {
                    showAgreementDialog();
                    return;
                }

                login();
                // 登录成功之后关闭掉当前的界面
                break;
            case R.id.tv_phone_login:
                startActivity(LoginPhoneActivity.class);
                break;
            case R.id.tv_sm:
                BrowserActivity.start(this, "https://www.company.example/newhome/Service.aspx", "");
                break;
            case R.id.tv_select_id:
                startActivity(SelectIdentityActivity.class);
                break;
            case R.id.tv_ys:
                BrowserActivity.start(this, "http://image.company.example/PrivacyStatement.html", "");
                break;
            case R.id.tv_login_forget:
                startActivity(PasswordForgetActivity.class);
                break;
            case R.id.iv_login_qq:
            case R.id.iv_login_wx:
                toast("记得改好第三方 AppID 和 AppKey，否则会调不起来哦");
                Platform platform;
                // Only the two ids from the shared case labels above can reach this switch, so the
                // default branch is unreachable.
                switch (id) {
                    case R.id.iv_login_wx:
                        platform = Platform.WECHAT;
                        toast("也别忘了改微信 " + WXEntryActivity.class.getSimpleName() + " 类所在的包名哦");
                        break;
                    case R.id.iv_login_qq:
                        platform = Platform.QQ;
                        break;
                    default:
                        throw new IllegalStateException("are you ok?");
                }
                // This activity is passed as the listener, so the outcome comes back through
                // onLoginComplete, onLoginError or onLoginCancel.
                ShareHelper.login(this, platform, this);
                break;
            default:
                break;
        }
    }

    public void login() {
        showDialog();

        //登录
        RequestBuilders
                .getDownloadRequest(this)
                .request(new LoginRequest().setUserName(mPhoneView.getText().toString()).setPwd(mPasswordView.getText().toString()).setAction("login"))
                .request(new d.f.a.j.a<ApiResult<UserInfo>>(this) {
                    @Override
                    public void b(ApiResult<UserInfo> result) {
                        // The phone is taken from the field, not from the response; it is what
                        // initView prefills on the next visit.
                        UserManager.getInstance().setUserId(result.getReturnValue().myUserId);
                        UserManager.getInstance().setLoginMd5(result.getReturnValue().LoginMd5);
                        UserManager.getInstance().setUserName(result.getReturnValue().myName);
                        UserManager.getInstance().setPhone(mPhoneView.getText().toString());

                        ChatUtils.init();
                        // The chat cache key is "per" followed by the user id, so user 42 is
                        // stored under "per42".
                        ChatCache.saveUserInfo("per" + result.getReturnValue().myUserId, result.getReturnValue().myName, result.getReturnValue().photo);//存入头像与昵称
                        d.f.a.b.i().b(CommonParams.getCommonParams());
                        //显示主页界面
                        startActivity(HomeActivity.class);
                        // finish() removes the login screen, so Back from HomeActivity does not
                        // return to it.
                        finish();
                    }
                });

    }


    @Override
    public void onLoginComplete(Platform platform, ShareCallbacks.ShareResult result) {
        switch (platform) {
            case QQ:
                break;
            case WECHAT:
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginError(Platform platform, Throwable t) {
        toast("第三方登录出错：" + t.getMessage());
    }

    @Override
    public void onLoginCancel(Platform platform) {
        toast("取消第三方登录");
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // offset is the space below the body's resting bottom edge, and subtracting translationY
        // undoes any upward shift already applied. Example: screen 2000, body top 1200 with
        // translation 0 and height 500 gives offset 300; a keyboard 800 high then moves the body
        // up 800 − 300 = 500.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        mBodyLayout.getLocationOnScreen(location);
        int offset = screenHeight - (location[1] - (int) mBodyLayout.getTranslationY() + mBodyLayout.getHeight());
        if (height > offset) {
            // 键盘高度超过主体区域下方的剩余空间时，才将主体区域上移
            offset = height - offset;
            // The animation always starts from 0, so on a second height change the body jumps back
            // to its resting spot before it slides.
            ObjectAnimator translation = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0f, -offset);
            translation.setDuration(animDuration);
            translation.setInterpolator(new AccelerateDecelerateInterpolator());
            translation.start();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(animDuration);
            animatorSet.start();
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Starts from the body's current translation, so it returns to 0 from any shift, including
        // a partial one.
        ObjectAnimator translation = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0f);
        translation.setDuration(animDuration);
        translation.setInterpolator(new AccelerateDecelerateInterpolator());
        translation.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is turned off, so leaving by Back goes through the double-press rule in
        // onBackPressed.
        return false;
    }
}
