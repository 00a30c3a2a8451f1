/*
 * Lets the user switch between the personal and the company identity using two tappable rows.
 * Tapping the identity that is already active shows a toast and closes the screen. Tapping the
 * other one stores the new user type (1 for personal, 2 for company) and rebuilds the global HTTP
 * common params. If that side is already logged in, it then runs ChatUtils.init and opens that
 * side's home screen; otherwise it opens that side's login screen.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.ui.company.activity.HomeComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.LoginComActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.http.EasyConfig;

/**
 * 选择身份
 */
public final class SelectIdentityActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xzsf;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setOnClickListener(new int[]{R.id.rl_person, R.id.rl_bus});
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @SingleClick
    @Override
    public void onClick(final View v) {
        int ID = v.getId();
        if (ID == R.id.rl_person) {
            if (isPersonalIdentity()) {
                toast("当前身份 个人");
                finish();
            } else {
                UserManager.getInstance().setUserType(1);
                // Runs after setUserType, so the common params are rebuilt once the new type is
                // stored.
                EasyConfig.getInstance().setParams(CommonParams.getCommonParams());
                if (isPersonalLogin()) {
                    ChatUtils.init();
                    startActivity(HomeActivity.class);
                    finish();
                } else {
                    // The login path does not call finish, so this screen stays in the back stack
                    // beneath the login screen.
                    startActivity(LoginPhoneActivity.class);
                }
            }
        } else if (ID == R.id.rl_bus) {
            if (isCompanyIdentity()) {
                toast("当前身份 企业");
                finish();
            } else {
                UserManager.getInstance().setUserType(2);
                EasyConfig.getInstance().setParams(CommonParams.getCommonParams());
                if (isCompanyLogin()) {
                    ChatUtils.init();
                    startActivity(HomeComActivity.class);
                    finish();
                } else {
                    startActivity(LoginComActivity.class);
                }
            }
        }
    }
}
