/*
 * Registers a company account. Required fields are checked in a fixed order, they are posted to
 * the ComRegister action, and on success the result goes to MyUserUtils.LoginAfter. The city id
 * starts from LocationUtils or a built-in default, and is replaced when SelectCityActivity returns
 * under request code 4. checkData fills the instance fields and returns null at the first missing
 * value; SaveData sends nothing in that case. The success callback reads the uName field that
 * checkData set.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.LoginGsonModel;
import com.belbevia.utils.LocationUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册页面
 *
 * @ClassName: RegisterActivity
 */

@ContentView(R.layout.com_activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;//标题
    private Context context;
    @ViewInject(R.id.login_acount_edit)
    private EditText login_acount_edit;//用户名
    @ViewInject(R.id.login_acount_password)
    private EditText login_acount_password;//密码
    @ViewInject(R.id.textView_register)
    private TextView textView_register;//注册

    /**
     * These fields are filled by checkData just before the request. addressC is the exception:
     * initView and the city picker set it.
     */
    private String uName;//用户名
    private String pwd;//密码
    private String comName;//公司名称
    private String phone;//电话
    private String addressC;//城市Id
    private String linkman;//联系人姓名
    private String mobile;//手机
    @ViewInject(R.id.change_position_comname_e)
    private EditText change_position_comname_e;
    @ViewInject(R.id.change_position_city_e)
    private TextView change_position_city_e;
    @ViewInject(R.id.change_position_mobile_e)
    private EditText change_position_mobile_e;
    @ViewInject(R.id.change_position_phone_e)
    private EditText change_position_phone_e;
    @ViewInject(R.id.change_position_phone_e2)
    private EditText change_position_phone_e2;
    @ViewInject(R.id.change_position_phonename_e)
    private EditText change_position_phonename_e;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        // context is set here and used for the city-picker intent and doPost.
        context = this;
    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        title.setText("注册");


        // With a located city, its id and name are used. Otherwise a fallback id and label are set
        // together, so the sent addressC and the shown name stay in step.
        if (LocationUtils.getInstance().getCityIdModel() != null) {
            addressC = LocationUtils.getInstance().getCityIdModel().getCityId();
            change_position_city_e.setText(LocationUtils.getInstance().getCityIdModel().CityName);
        } else {
            addressC = "5";
            change_position_city_e.setText("郑州");
        }

    }

    @Override
    protected void initData() {

    }

    //密码是否可见
    @Event(value = R.id.icom_login_mima_look)
    private void icom_login_mima_look(View v) {
        MyUIUtils.IsShowPassWord(this, v, login_acount_password);
    }

    //注册
    @Event(value = R.id.login_login)
    private void login_login(View v) {
        SaveData();
    }

    //选择城市
    @Event(value = R.id.change_position_city_e)
    private void change_position_city_e(View v) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        // Request code 4 is matched in onActivityResult to take the picked city.
        startActivityForResult(intent, 4);
    }

    //验证入参
    private RequestParams checkData() {
        // Stays null on any failed check. SaveData uses null as the signal to send nothing.
        RequestParams entity = null;

        // Every value is trimmed before its check, so a field holding only spaces counts as empty.
        uName = login_acount_edit.getText().toString().trim();
        if (TextUtils.isEmpty(uName)) {
            UIHelper.ToastMessage("请填写用户名");
            return entity;
        }
        pwd = login_acount_password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            UIHelper.ToastMessage("请填写密码");
            return entity;
        }

        comName = change_position_comname_e.getText().toString().trim();
        if (TextUtils.isEmpty(comName)) {
            UIHelper.ToastMessage("请填写公司名称");
            return entity;
        }

        // The area code and the number are separate required fields, each checked on its own.
        String phone1 = change_position_phone_e.getText().toString().trim();
        if (TextUtils.isEmpty(phone1)) {
            UIHelper.ToastMessage("请输入区号");
            return entity;
        }
        String phone2 = change_position_phone_e2.getText().toString().trim();
        if (TextUtils.isEmpty(phone2)) {
            UIHelper.ToastMessage("请输入号码");
            return entity;
        }
        // The two parts are joined with no separator, for example "0371" and "1234567" give
        // "03711234567".
        phone = phone1 + phone2;

        // TextUtils.isEmpty also treats null as empty, which covers a city result that carried no
        // CityId extra.
        if (TextUtils.isEmpty(addressC)) {
            UIHelper.ToastMessage("请选择城市");
            return entity;
        }

        linkman = change_position_phonename_e.getText().toString().trim();
        if (TextUtils.isEmpty(linkman)) {
            UIHelper.ToastMessage("请输入联系人");
            return entity;
        }

        mobile = change_position_mobile_e.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIHelper.ToastMessage("请输入手机号");
            return entity;
        }

        entity = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        entity.addBodyParameter("action", "ComRegister");
        entity.addBodyParameter("uName", uName);
        entity.addBodyParameter("pwd", pwd);
        entity.addBodyParameter("comName", comName);
        entity.addBodyParameter("phone", phone);
        entity.addBodyParameter("addressC", addressC);
        entity.addBodyParameter("linkman", linkman);
        entity.addBodyParameter("mobile", mobile);
        // Every registration from this screen sends "regby" as the fixed value "1".
        entity.addBodyParameter("regby", "1");


        return entity;
    }

    /*
	      注册网络请求
	 */
    private void SaveData() {
        RequestParams entity = checkData();
        if (entity != null) {
            //执行网络请求
            xUtils.getInstance().doPost(context, entity, "正在注册...", null, null, true, false, LoginGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Any BaseGsonModel result only has its Content toasted and logged. No login
                    // happens on that branch.
                    if (result instanceof BaseGsonModel) {
                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                        Log.i("123", ((BaseGsonModel) result).Content);
                    } else if (result instanceof LoginGsonModel) {
                        LoginGsonModel myModel = (LoginGsonModel) result;
                        UIHelper.ToastMessage(myModel.Content);
                        // Only a Status of 0 continues to login. Content is toasted for every
                        // status.
                        if (myModel.Status == 0) {
                            // The typed username is copied into the response's account before it
                            // is handed on. This relies on the uName field still holding the value
                            // checkData read.
                            myModel.RetrunValue.account = uName;
                            MyUserUtils.getInstance().LoginAfter(context, myModel, true);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-cancelled result with data updates the city, so backing out of the picker
        // keeps the previous addressC and label.
        if (resultCode != RESULT_CANCELED && data != null) {
            switch (requestCode) {
                // 选择城市
                case 4:

                    // CityId and CityName are read from the same intent, keeping the sent id and
                    // the shown name matched.
                    addressC = data.getStringExtra("CityId");
                    change_position_city_e.setText(data.getStringExtra("CityName"));
                    break;


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //返回键
    @Event(value = R.id.com_view_back)
    private void back_lin(View v) {
        finish();
    }
}
