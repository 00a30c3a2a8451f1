/*
 * Logs in with an SMS code sent to the phone number passed by start. Typing is checked by a form
 * validator that needs at least four characters. A login with status 0 stores the user's id, md5,
 * name and phone, sets up chat and opens HomeActivity. The countdown view sends the code again,
 * and a keyboard watcher slides the form up when the keyboard would cover it.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.PersonPhoneRequest;
import cn.belbevia.myjjoobb.api.request.PersonVerifyRequest;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.aop.DebugLog;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.response.UserInfo;
import cn.belbevia.myjjoobb.other.KeyboardHeightWatcher;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.view.CountdownView;

import d.f.a.b;

/**
 * 验证码登录
 */
public final class LoginCodeActivity extends MyActivity implements KeyboardHeightWatcher.KeyboardListener {

    @BindView(R.id.v_login_blank)
    View mBlankView;
    @BindView(R.id.ll_login_body)
    LinearLayout mBodyLayout;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.btn_login_commit)
    Button mCommitView;

    /**
     * 手机号
     */
    private String phone;

    private final float bodyScale = 0.8f;

    /**
     * 动画执行时间
     */
    private final int animDuration = 300;

    /**
     * Puts the phone and password extras into the intent. initView reads back only phone.
     */
    @DebugLog
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        // The validator watches et_code and is tied to the commit button. Its listener passes at
        // four or more characters, so "123" fails and "1234" passes.
        FormValidator.with(this)
                .addView(et_code)
                .setMainView(mCommitView)
                .setListener(validator -> et_code.getText().toString().length() >= 4).build();

        mCountdownView.setTotalTime(60);
        //短信验证码60秒倒计时
        mCountdownView.a();

        // The same phone value is the number used by login and sendSms.
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("已发送短信到 " + phone);

        //显示软键盘
        CommonUtils.showSoftInputDelayed(this, et_code);

        setOnClickListener(R.id.btn_login_commit, R.id.tv_sm, R.id.cv_register_countdown);
    }

    @Override
    protected void initData() {
        // Waits 500 ms so the views have been laid out and report real heights. The keyboard
        // watcher is attached only when the blank area is taller than the body.
        postDelayed(() -> {
            // 空白区域的高度大于内容区域的高度时，才监听软键盘的变化
            if (mBlankView.getHeight() > mBodyLayout.getHeight()) {
                // 根据软键盘的变化调整内容区域的位置
                KeyboardHeightWatcher.attach(LoginCodeActivity.this)
                        .setListener(LoginCodeActivity.this);
            }
        }, 500);
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardViewHeight) {
        // 界面总高度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 内容区域下方到屏幕底部的高度
        int[] layoutPosition = new int[2];
        mBodyLayout.getLocationOnScreen(layoutPosition);
        // offset is the space from the body's untranslated bottom to the screen bottom.
        // Subtracting translationY removes any current shift. For a screen of 2000, body top 600,
        // translation 0 and height 800, offset is 600; a keyboard of 900 then moves the body up by
        // 300.
        int offset = screenHeight - (layoutPosition[1] - (int) mBodyLayout.getTranslationY() + mBodyLayout.getHeight());
        if (keyboardViewHeight > offset) {
            // 键盘覆盖内容区域
            ObjectAnimator bodyAnimator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", 0,
                    -(keyboardViewHeight - offset));
            bodyAnimator.setDuration(animDuration);
            bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            bodyAnimator.start();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(animDuration);
            animatorSet.start();
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Animates from wherever the body currently sits back to no offset, so a partial slide
        // also returns fully.
        ObjectAnimator bodyAnimator = ObjectAnimator.ofFloat(mBodyLayout, "translationY", mBodyLayout.getTranslationY(), 0);
        bodyAnimator.setDuration(animDuration);
        bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bodyAnimator.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_commit:
                login();
                break;
            case R.id.cv_register_countdown:
                sendSms();
                break;
            case R.id.tv_sm:
                BrowserActivity.start(LoginCodeActivity.this, "http://image.appmaker.example/privateProtocal.html", "xy");
                break;
            default:
                break;
        }
    }

    /**
     * Sends messageLogin with the stored phone and the typed code. Only status 0 leads to storing,
     * chat setup and moving on; any other status leaves the screen as it is.
     */
    public void login() {
        showDialog();
        RequestBuilders.getDownloadRequest(this).a(new PersonVerifyRequest().setAction("messageLogin").setPhone(phone).setCode(et_code.getText().toString()))
                .a(new d.f.a.j.a<ApiResult<UserInfo>>(this) {
                    @Override
                    public void b(ApiResult<UserInfo> result) {
                        if (result.getStatus() == 0) {
                            UserManager.getInstance().setUserId(result.getReturnValue().myUserId);
                            UserManager.getInstance().setLoginMd5(result.getReturnValue().LoginMd5);
                            UserManager.getInstance().setUserName(result.getReturnValue().myName);
                            UserManager.getInstance().setPhone(phone);

                            ChatUtils.init();
                            b.i().b(CommonParams.getCommonParams());
                            // The chat cache key is "per" followed by the user id, so id 42 gives
                            // "per42".
                            ChatCache.saveUserInfo("per" + result.getReturnValue().myUserId, result.getReturnValue().myName, result.getReturnValue().photo);

                            startActivity(HomeActivity.class);
                            finish();
                        }


                    }
                });
    }

    /**
     * Sends sendMessage for the stored phone. Status 0 also shows the server's content text, and
     * mCountdownView.a() is called on either status.
     */
    public void sendSms() {
        showDialog();
        RequestBuilders.getDownloadRequest(this).a(new PersonPhoneRequest().setAction("sendMessage").setPhone(phone))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        if (result.getStatus() == 0) {
                            toast(result.getContent());
                            mCountdownView.a();
                        }else {
                            mCountdownView.a();
                        }
                    }
                });
    }
}
