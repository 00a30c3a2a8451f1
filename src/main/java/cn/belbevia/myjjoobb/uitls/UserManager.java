package cn.belbevia.myjjoobb.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belbevia.myjjoobb.app.AppHolder;

/**
 * 当前用户：身份（0 未选择，1 个人，2 企业）与两种身份各自的登录信息
 */
public final class UserManager {

    private static final String FILE_NAME = "user_info";

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return prefs().getString(key, "");
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getUserType() {
        return prefs().getInt("user_type", 0);
    }

    public void setUserType(int userType) {
        prefs().edit().putInt("user_type", userType).apply();
    }

    public String getUserId() {
        return getString("user_id");
    }

    public void setUserId(String userId) {
        putString("user_id", userId);
    }

    public String getUserName() {
        return getString("user_name");
    }

    public void setUserName(String userName) {
        putString("user_name", userName);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        putString("phone", phone);
    }

    /** 是否还要显示用户协议弹窗（还没同意过） */
    public boolean isShowAgreement() {
        return prefs().getBoolean("show_agreement", true);
    }

    public void setShowAgreement(boolean show) {
        prefs().edit().putBoolean("show_agreement", show).apply();
    }

    public String getPersonalToken() {
        return getString("login_md5");
    }

    public void setLoginMd5(String loginMd5) {
        putString("login_md5", loginMd5);
    }

    public boolean isPersonalLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getPersonalToken());
    }

    /** 登录过期：清除两种身份的登录信息 */
    public void clearLogin() {
        prefs().edit().remove("login_md5").remove("com_md5").apply();
    }

    public String getComId() {
        return getString("com_id");
    }

    public String getCompanyToken() {
        return getString("com_md5");
    }

    public boolean isCompanyLogin() {
        return !TextUtils.isEmpty(getComId()) && !TextUtils.isEmpty(getCompanyToken());
    }
}
