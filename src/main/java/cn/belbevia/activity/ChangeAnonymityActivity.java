/*
 * Shows the user's current anonymous name, nickname and photo, and lets the user fetch a random
 * replacement by shaking the device, then keep it or leave. onCreate fills the views from the
 * shared user model, restores a shake count and date from shared preferences, and starts the shake
 * detector. Each shake, while the isshakes gate is open, closes the gate and posts a
 * GetAnonymousName request. On success the candidate is shown, the raised count is saved with the
 * current date, and the gate reopens unless the count reaches 4. updateNewName sends the shown
 * candidate's id and, on success, copies all four candidate fields into the stored user.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listener.MyShakeListener;
import cn.belbevia.listener.ShakeListener;
import cn.belbevia.model.AnonyNameGsonModel;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.BaseModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：切换匿名身份类
 */
@ContentView(R.layout.activity_change_anonymity)
public class ChangeAnonymityActivity extends BaseActivity {
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_Name)
    private TextView tv_Name;
    @ViewInject(R.id.tv_nickName)
    private TextView tv_nick_name;
    @ViewInject(R.id.img_annony_photo)
    private ImageView imgPhoto;
    @ViewInject(R.id.tv_invited_three)
    private TextView tv_invited;// 匿名身份日转次数超过3次

    @ViewInject(R.id.layout_update_name)
    private LinearLayout layout_update_name;// 显示摇一摇更新的名字布局

    /**
     * Created in initShakeListener; onPause stops it and onResume restarts it.
     */
    private MyShakeListener mShakeListener = null;
    /**
     * Gate for shakes: closed while a request is in flight and once the limit is reached.
     */
    private boolean isshakes = true;// 是否可以摇
    boolean isShake = false;

    private Context context;
    /**
     * The identity currently on screen: the user's saved one at first, replaced by each successful
     * shake, and read by updateNewName.
     */
    private String id, name, nickname, AnonyPhotoName;
    private AnonyNameGsonModel model;
    /**
     * Starts at 1 and is raised by 1 per successful fetch, so the third fetch brings it to 4,
     * which closes the gate.
     */
    int count = 1;// 摇的次数
    String Flag;
    String newcount;// 下一个次数
    Date currentDate;
    String strdate;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    String titleUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initShakeListener();
    }

    public void initView() {
        context = this;
        id = WholeObject.getInstance().getUserModel().getUser_AnonymousId();
        name = WholeObject.getInstance().getUserModel().getUser_AnonymousName();
        nickname = WholeObject.getInstance().getUserModel()
                .getUser_AnonyCName();
        AnonyPhotoName = WholeObject.getInstance().getUserModel()
                .getUser_AnonyPhoto();

        tv_title.setText("摇一摇换花名");

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "fonts/1.ttf");
        tv_Name.setTypeface(typeface);
        tv_nick_name.setTypeface(typeface);

        tv_Name.setText(name);
        tv_nick_name.setText(nickname);

        xImageLoader.getInstance().displayCom(imgPhoto, AnonyPhotoName, true,
                false);
        // Compares the saved date with "now", both parsed with the same formatPiker pattern, so
        // they compare only to that pattern's precision; a later "now" starts a fresh count.
        if (SharedPreferencesUtil.hasValue(context, Flag, "Date")) {
            String str = SharedPreferencesUtil.getSharePreferens(context,
                    Flag, "Date");

            Date date = DateUtil.getDateFromTimeString(str,
                    DateUtil.formatPiker);
            currentDate = DateUtil.getDateFromTimeString(
                    DateUtil.getNowTimeFormat(DateUtil.formatPiker),
                    DateUtil.formatPiker);
            if (currentDate.after(date)) {
                count = 1;// 重置摇的次数
                isshakes = true;
            } else {
                // Same period: resume from the saved count, e.g. a saved "3" allows one more
                // fetch, while a saved "4" disables shaking and shows the limit notice.
                if (SharedPreferencesUtil.hasValue(context, Flag, "count")) {
                    String strcount = SharedPreferencesUtil.getSharePreferens(
                            context, Flag, "count");

                    count = Integer.parseInt(strcount);
                    if (count == 4) {
                        isshakes = false;
                        tv_invited.setVisibility(View.VISIBLE);
                    } else {
                        isshakes = true;
                    }
                } else {
                    // A date without a saved count restarts at 1.
                    count = 1;
                }
            }
        } else {
            // No saved record yet: shaking stays allowed with count at its initial 1.
            strdate = DateUtil.getNowTimeFormat(DateUtil.formatPiker);
            isshakes = true;
        }

    }

    /**
     * 初始化摇一摇监测
     */
    private void initShakeListener() {
        mShakeListener = new MyShakeListener(context);
        mShakeListener.setOnShakeListener(onShakeListener);
        mShakeListener.start();
    }

    /**
     * Shakes that arrive while the gate is closed, during a request or after the limit, are
     * ignored.
     */
    private ShakeListener.OnShakeListener onShakeListener = new ShakeListener.OnShakeListener() {
        @Override
        public void onShake() {
            if (isshakes == true) {
                // The gate closes before the request, so repeated shakes during one network call
                // start only one request; onSuccess or onError reopens it.
                isshakes = false;
                refreshData();
            } else {
                isShake = false;
            }

        }
    };

    /**
     * Restarts the detector, then loads a candidate with no dialog text and default_view passed to
     * doPost.
     */
    public void refreshData() {
        mShakeListener.startShake();
        isShake = true;
        mShakeListener.start();
        LoadData(null, default_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts detection that onPause stopped.
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    /**
     * 描述：加载数据
     */
    public void LoadData(String dialogString, View view) {
        // Asks the server for a random anonymous identity for the current user id.
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetAnonymousName");
        params.addBodyParameter("MyUserID", WholeObject.getInstance()
                .getUserModel().getUser_id());

        xUtils.doPost(context, params, dialogString, view, true, false,
                AnonyNameGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object paramObject) {
                        // Reopened first so any response, even a non-zero Status, allows another
                        // shake; the count check below may close it again.
                        isshakes = true;
                        if (paramObject != null
                                && paramObject instanceof AnonyNameGsonModel) {
                            // Status 0 carries a candidate in RetrunValue; any other status only
                            // shows the server's Content message.
                            if (((AnonyNameGsonModel) paramObject).Status == 0) {
                                model = (AnonyNameGsonModel) paramObject;
                                id = model.RetrunValue.id;
                                name = model.RetrunValue.name;
                                nickname = model.RetrunValue.nickname;
                                AnonyPhotoName = model.RetrunValue.AnonyPhotoName;

                                tv_Name.setText(name);
                                tv_nick_name.setText(nickname);
                                xImageLoader.getInstance().displayCom(imgPhoto,
                                        AnonyPhotoName, true, false);
                                // Reveals the layout that offers keeping the new name.
                                layout_update_name.setVisibility(View.VISIBLE);


                                    // Example: with count 3 restored from today, this gives 4, and
                                    // "4" is saved.
                                    count += 1;
                                    newcount = String.valueOf(count);

                                strdate = DateUtil
                                        .getNowTimeFormat(DateUtil.formatPiker);
                                Map<String, String> dic = new HashMap<>();
                                dic.put("count", newcount);
                                dic.put("Date", strdate);
                                // Count and date are written together under Flag, so the next
                                // launch reads them as a pair in initView.
                                SharedPreferencesUtil.saveSharePreferens(
                                        context, Flag, dic);
                                // At 4 the notice is shown and shaking is disabled; the in-memory
                                // count goes back to 1, while the stored "4" still blocks shaking
                                // on a relaunch in the same period.
                                if (count == 4) {
                                    tv_invited.setVisibility(View.VISIBLE);
                                    count=1;
                                    isshakes = false;
                                } else {
                                    tv_invited.setVisibility(View.INVISIBLE);
                                    isshakes = true;
                                }

                            } else {
                                UIHelper.ToastMessage(((BaseModel) paramObject).Content);

                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed request only reopens the gate; count and stored values stay
                        // unchanged.
                        isshakes = true;
                    }
                });
    }

    /**
     * 描述：更新用户新花名
     */
    public void updateNewName(String dialogString, View v) {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "UpdateMyAnonymousName");
        // The id of the last candidate shown, or the user's current id if no fetch has succeeded.
        params.addBodyParameter("AnonymousId", id);// 新匿名ID
        params.addBodyParameter("MyUserID", WholeObject.getInstance()
                .getUserModel().getUser_id());
        xUtils.doPost(context, params, dialogString, v, true, false,
                BaseGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object paramObject) {
                        if (paramObject != null
                                && paramObject instanceof BaseGsonModel) {

                            // The local user copy is updated only after the server accepts the
                            // change.
                            if (((BaseGsonModel) paramObject).Status == 0) {
                                UIHelper.ToastMessage("修改花名成功");
                                layout_update_name.setVisibility(View.GONE);
                                // Stores the candidate locally so the user model matches the
                                // server.
                                MyUserUtils.upDataUserAnony(id, name, nickname, AnonyPhotoName);
                            } else {
                                UIHelper.ToastMessage(
                                        ((BaseGsonModel) paramObject).Content);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Event(value = {R.id.tv_return_back})
    private void backs(View v) {
        finish();
    }

    /**
     * Keeping the old name sends nothing and just closes the screen.
     */
    @Event(value = {R.id.tv_old_name})
    private void tv_old_name(View v) {
        finish();
    }

    /**
     * Saves the displayed candidate with a progress message and no view to doPost.
     */
    @Event(value = {R.id.tv_new_name})
    private void tv_new_name(View v) {
        updateNewName("正在更改...", null);
    }

}
