/*
 * Stores the current user's identity and the login details of both the personal and the company
 * identity in one private SharedPreferences file. It also stores the agreement flag, the
 * new-version flag, and the city and location. Every getter and setter reads or writes that file
 * directly through prefs(), so there is no in-memory copy to keep in sync. The stored user type
 * decides which identity getToken and logout act on. Each of the two login checks needs both an id
 * and a token.
 */
package cn.belbevia.myjjoobb.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.belbevia.myjjoobb.app.AppHolder;

/**
 * 当前用户：身份（0 未选择，1 个人，2 企业）与两种身份各自的登录信息
 */
public final class UserManager {

    /**
     * Name of the single private preferences file that every accessor below goes through prefs()
     * to reach.
     */
    private static final String FILE_NAME = "user_info";

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the preferences on every call through the context held by AppHolder, so AppHolder
     * must have its context set before any accessor runs; no SharedPreferences object is kept in a
     * field.
     */
    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as an empty string, never null, which is why the login checks use
     * TextUtils.isEmpty rather than a null test.
     */
    private String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * apply() updates the in-memory values at once and writes the file in the background, so a
     * read right after a set already sees the new value.
     */
    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Defaults to 0 when never set; getToken and logout treat every value other than 2 as the
     * personal identity, including 0.
     */
    public int getUserType() {
        return prefs().getInt("user_type", 0);
    }

    public void setUserType(int userType) {
        prefs().edit().putInt("user_type", userType).apply();
    }

    // 个人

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

    public String getPhotoName() {
        return getString("photo_name");
    }

    public void setPhotoName(String photoName) {
        putString("photo_name", photoName);
    }

    public String getResumeId() {
        return getString("resume_id");
    }

    public void setResumeId(String resumeId) {
        putString("resume_id", resumeId);
    }

    public String getWxBind() {
        return getString("wx_bind");
    }

    public void setWxBind(String wxBind) {
        putString("wx_bind", wxBind);
    }

    /**
     * Reads the login_md5 key that setLoginMd5 writes; the getter and setter names differ but the
     * key is the same.
     */
    public String getPersonalToken() {
        return getString("login_md5");
    }

    public void setLoginMd5(String loginMd5) {
        putString("login_md5", loginMd5);
    }

    /**
     * Both the user id and the token must be non-empty, so after logout removes either one this
     * returns false.
     */
    public boolean isPersonalLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getPersonalToken());
    }

    // 企业

    public String getComId() {
        return getString("com_id");
    }

    public void setComId(String comId) {
        putString("com_id", comId);
    }

    /**
     * Shares the com_id key with getComId and setComId, so the company id and the company user id
     * are always the same stored value.
     */
    public String getComUserId() {
        return getString("com_id");
    }

    public void setComUserId(String comUserId) {
        putString("com_id", comUserId);
    }

    public String getComName() {
        return getString("com_name");
    }

    public void setComName(String comName) {
        putString("com_name", comName);
    }

    public String getComLogo() {
        return getString("com_logo");
    }

    public void setComLogo(String comLogo) {
        putString("com_logo", comLogo);
    }

    public void setAccount(String account) {
        putString("com_account", account);
    }

    public void setComFlag(String comFlag) {
        putString("com_flag", comFlag);
    }

    /** 企业会员标识，如 "非正式会员" */
    public String getComFlag() {
        return getString("com_flag");
    }

    /** 企业认证状态 */
    public String getAuthStatus() {
        return getString("auth_status");
    }

    public void setAuthStatus(String authStatus) {
        putString("auth_status", authStatus);
    }

    public String getCompanyToken() {
        return getString("com_md5");
    }

    public void setCompanyToken(String token) {
        putString("com_md5", token);
    }

    /**
     * Same rule as the personal check: com_id and the com_md5 token must both be non-empty.
     */
    public boolean isCompanyLogin() {
        return !TextUtils.isEmpty(getComId()) && !TextUtils.isEmpty(getCompanyToken());
    }

    /** 当前身份的登录凭证 */
    public String getToken() {
        // Example: user type 2 returns the com_md5 value; type 0 or 1 returns login_md5.
        return getUserType() == 2 ? getCompanyToken() : getPersonalToken();
    }

    /** 退出当前身份的登录 */
    public void logout() {
        // Only the id and token of the current identity are removed, so the other identity stays
        // logged in and fields such as names, phone, logo and the user type itself remain stored.
        if (getUserType() == 2) {
            prefs().edit().remove("com_id").remove("com_md5").apply();
        } else {
            prefs().edit().remove("user_id").remove("login_md5").apply();
        }
    }

    // 协议、版本

    /** 是否还要显示用户协议弹窗（还没同意过） */
    public boolean isShowAgreement() {
        // Defaults to true, so the agreement dialog keeps showing until setShowAgreement(false)
        // has been stored.
        return getBoolean("show_agreement", true);
    }

    public void setShowAgreement(boolean show) {
        putBoolean("show_agreement", show);
    }

    public boolean hasNewVersion() {
        return getBoolean("new_version", false);
    }

    public void setNewVersion(boolean hasNew) {
        putBoolean("new_version", hasNew);
    }

    // 所在城市与位置

    public String getCityId() {
        // City, province and coordinates are all kept as strings and read as an empty string until
        // set.
        return getString("city_id");
    }

    public void setCityId(String cityId) {
        putString("city_id", cityId);
    }

    public String getCityName() {
        return getString("city_name");
    }

    public void setCityName(String cityName) {
        putString("city_name", cityName);
    }

    public String getProvinceId() {
        return getString("province_id");
    }

    public void setProvinceId(String provinceId) {
        putString("province_id", provinceId);
    }

    /** 经度 */
    public String getLongitude() {
        return getString("longitude");
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    /** 纬度 */
    public String getLatitude() {
        return getString("latitude");
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }
}
