/*
 * Launch screen that shows a start image, then routes to the guide, login or home screen for the
 * stored user type. A deep-link VIEW intent routes at once and first posts its "content" query
 * value as a TypedContent event; any other launch routes after 3 s. initData logs in to chat when
 * a login matches the current identity, and back and swipe-back are disabled so the splash cannot
 * be left early.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.glide.GlideUtils;
import cn.belbevia.myjjoobb.http.response.TypedContent;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.ui.company.activity.HomeComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.LoginComActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.SpUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.gyf.immersionbar.BarHide;

import d.f.a.d_2;

import org.greenrobot.eventbus.c_2;

public final class SplashActivity extends MyActivity {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    private void loadStartPic() {
        // The save runs on its own thread, so it does not delay the picture chosen below.
        new Thread(() -> CommonUtils.saveNetworkImage(this,""))
                .start();
        // With no stored start_pic the value defaults to empty, and the bundled tm_pic drawable is
        // passed to the request in its place.
        String start_pic = (String) SpUtils.get(this,"start_pic","");
        if (isEmpty(start_pic)){
            d_2.b("");
            GlideUtils.getRequestManager(this)
                    .a("")
                    .b(R.drawable.tm_pic)
                    .e(R.drawable.tm_pic)
                    .a(iv_pic);

        }else {
            d_2.b(start_pic);
            CommonUtils.showStartPic(this,iv_pic);

        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Left empty so the back key cannot leave the splash before routing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        // 延迟3秒进入引导页或者首页
        loadStartPic();
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            d_2.b(uri+"");
            // With a VIEW intent but no data URI, nothing schedules navigateNext.
            if (uri!= null){
                String content = uri.getQueryParameter("content");
                d_2.b("跳转 content  "+content);
                mPushMessage = new TypedContent();
                mPushMessage.setContent(content);
                // Both checks run, so when both identities match, the company value replaces
                // "per".
                if (isPersonalIdentity()){
                    mPushMessage.setType("per");
                }
                if (isCompanyIdentity()){
                    mPushMessage.setType("");
                }

                c_2.f()
                        .d(mPushMessage);
                // A deep link routes immediately instead of waiting the 3 s delay.
                navigateNext();
            }
        } else {
            postDelayed(this::navigateNext, 3000);
        }
    }

    /**
     * Holds the message built from the last deep link.
     */
    TypedContent mPushMessage;


    @Override
    protected void initData() {
        // Each pairing is checked on its own, so ChatUtils.login runs once for each pair that
        // holds.
        if (isPersonalLogin() && isPersonalIdentity()) {
            ChatUtils.login();
        }
        if (isCompanyLogin() && isCompanyIdentity()) {
            ChatUtils.login();
        }
    }

    public void navigateNext() {
        // User type 0 opens the guide, 2 opens the company home or login, and 1 opens the personal
        // home or login. Any other value leaves the splash open, because neither finish nor
        // startActivity is called.
        switch (UserManager.getInstance().getUserType()) {
            case 0:
                startActivity(GuideActivity.class);
                finish();
                break;
            case 2:
                // This runs before either company screen opens, whether or not the user is logged
                // in.
                d.f.a.b.i().b(CommonParams.getCommonParams());
                if (isCompanyLogin()){
                    startActivity(HomeComActivity.class);
                }else {
                    startActivity(LoginComActivity.class);
                }
                finish();
                break;
            case 1:
                d.f.a.b.i().b(CommonParams.getCommonParams());
                if (isPersonalLogin()){
                    startActivity(HomeActivity.class);
                }else {
                    startActivity(LoginPhoneActivity.class);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public com.gyf.immersionbar.h createImmersionBar() {
        // BarHide.FLAG_HIDE_STATUS_BAR hides the status bar while the splash is shown.
        return super.createImmersionBar().i(true).a(BarHide.FLAG_HIDE_STATUS_BAR)
                .h(R.color.colorLine);
    }
}
