/*
 * Keeps the logged-in company user in one process-wide instance backed by a local database record.
 * The user is read from the database once, on the first getUserModel call, and then held in
 * memory. LoginAfter saves a new user and asks for a chat token, clearLogin deletes the user and
 * logs out of chat, and the remaining methods switch between company and personal identities or
 * update stored chat and logo details in the same record.
 */
package com.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.belbevia.activity.MainActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.db.model.ComUserDBModel;
import com.belbevia.db.utils.ComUserDbUtils;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.LoginGsonModel;
import com.belbevia.model.RongCloudGsonModel;
import com.belbevia.rong.ComRongIMUtils;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;

/**
 * 旧版企业端的登录用户：登录后存入本地数据库，退出时删除；未登录时 getUserModel() 为 null
 */
public class MyUserUtils {

    private static final MyUserUtils INSTANCE = new MyUserUtils();

    /** 当前登录的企业用户 */
    private ComUserDBModel userModel;
    /** 是否已从数据库读过 */
    private boolean loaded;

    public static MyUserUtils getInstance() {
        return INSTANCE;
    }

    /** 当前登录的企业用户，未登录为 null */
    public ComUserDBModel getUserModel() {
        // The loaded flag, not a null check, limits the database read to once, so a logged-out
        // null is not queried again on every call.
        if (!loaded) {
            loaded = true;
            userModel = ComUserDbUtils.getInstance().initUserDbModel();
        }
        return userModel;
    }

    /**
     * 登录成功之后：保存登录的用户（同一用户的旧记录先删掉），取聊天令牌并连接
     *
     * @param isGoHome 是否回到企业首页
     */
    public void LoginAfter(Context context, LoginGsonModel myModel, boolean isGoHome) {
        // Copies the login reply into a new record; reLogin writes the account that was used into
        // the reply before calling here.
        ComUserDBModel model = new ComUserDBModel();
        model.setUser_id(myModel.RetrunValue.comUserId);
        model.setUser_account(myModel.RetrunValue.account);
        model.setUser_name(myModel.RetrunValue.ComName);
        model.setUser_imurl(myModel.RetrunValue.ComLogo);
        model.setUser_token(myModel.RetrunValue.token);
        model.setUser_rong_id(myModel.RetrunValue.rong_id);
        model.setLoginMd5(myModel.RetrunValue.LoginMd5);
        // 1 marks the record as logged in.
        model.setCom_isLogined(1);
        ComUserDbUtils.getInstance().select(model);
        ComUserDbUtils.getInstance().saveOrUpdate(model);
        // Setting loaded too keeps getUserModel from replacing this in-memory user with a database
        // read.
        userModel = model;
        loaded = true;
        // The chat token is requested only after the new user is in memory and saved.
        ComRongIMUtils.getInstance().GetRongCloudToken(context, null, null, false);
        if (isGoHome) {
            goHome(context);
        }
    }

    /** 回到企业首页（清掉之前的界面） */
    private void goHome(Context context) {
        Intent intent = new Intent(context, CMainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back cannot
        // return to screens from the earlier state; NEW_TASK also allows a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** 清掉登录状态：删除数据库里的用户，注销融云 */
    private void clearLogin() {
        // Going through getUserModel loads the user from the database first if needed, so a user
        // saved in an earlier run is still deleted.
        ComUserDBModel model = getUserModel();
        if (model != null) {
            ComUserDbUtils.getInstance().delectDB(model);
        }
        // loaded stays true, so later getUserModel calls return null without reading the database
        // again.
        userModel = null;
        // When RongIM.getInstance returns null, the logout is skipped.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
    }

    /** 注销登录，回到企业首页 */
    public void UnLogin(Activity context) {
        // After clearing, the company home opens rather than the login screen, so the home screen
        // shows the logged-out state.
        clearLogin();
        goHome(context);
    }

    /** 帐号在别处登录：注销后打开登录界面 */
    public void UnLoginAndLogin(Activity context) {
        clearLogin();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换到个人身份：个人端未登录时打开个人首页，否则用保存的个人帐号重新登录
     */
    public void exits(Activity context) {
        // Whether a personal user is logged in decides the path; with none, the personal home
        // opens and this activity finishes.
        if (WholeObject.getInstance().getUserModel() == null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            context.finish();
        } else {
            // Only the chat session is closed here; the company user stays saved in the database
            // before the personal relogin runs.
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().logout();
            }
            cn.belbevia.utils.MyUserUtils.reLogin(context);
        }
    }

    /**
     * 用保存的企业帐号重新登录（从个人身份切回企业时），失败时打开登录界面
     */
    public void reLogin(final Activity context) {
        // Both credentials are read under the comAccount key.
        final String account = SharedPreferencesUtil.getAccount(context, "comAccount");
        final String pwd = SharedPreferencesUtil.getPwd(context, "comAccount");
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "UserLogin");
        params.addBodyParameter("uName", account);
        params.addBodyParameter("pwd", pwd);
        // Shows a loading text with no load view or list, toasts network failures, cancels fast
        // and parses the reply as LoginGsonModel.
        xUtils.getInstance().doPost(context, params, "加载中...", null, null, true, false, LoginGsonModel.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A BaseGsonModel comes back when the reply does not fit LoginGsonModel
                        // (see xUtils.parse); its Content is shown and the login screen opens.
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(StringUtils.getString(((BaseGsonModel) obj).Content));
                            IntentUtils.getInstance().Go(context, LoginActivity.class);
                        } else if (obj instanceof LoginGsonModel) {
                            LoginGsonModel myModel = (LoginGsonModel) obj;
                            // Status 0 means success; the account used for the request is written
                            // into the reply so that LoginAfter stores it.
                            if (myModel.Status == 0) {
                                myModel.RetrunValue.account = account;
                                LoginAfter(context, myModel, true);
                            } else {
                                UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                                IntentUtils.getInstance().Go(context, LoginActivity.class);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A network error or a reply that cannot be parsed also ends on the login
                        // screen.
                        IntentUtils.getInstance().Go(context, LoginActivity.class);
                    }
                });
    }

    /** 保存融云的用户 id 和 token */
    public void upDataUserRong(RongCloudGsonModel myModel) {
        ComUserDBModel model = getUserModel();
        // Nothing is saved without a logged-in user or a token payload.
        if (model == null || myModel.RetrunValue == null) {
            return;
        }
        model.setUser_rong_id(myModel.RetrunValue.userId);
        model.setUser_token(myModel.RetrunValue.token);
        ComUserDbUtils.getInstance().saveOrUpdate(model);
    }

    /** 保存新的企业 logo */
    public void upDataUserUrl(String url) {
        // Also reads the user from the database first if needed; with no logged-in user the new
        // url is dropped.
        ComUserDBModel model = getUserModel();
        if (model == null) {
            return;
        }
        model.setUser_imurl(url);
        ComUserDbUtils.getInstance().saveOrUpdate(model);
    }
}
