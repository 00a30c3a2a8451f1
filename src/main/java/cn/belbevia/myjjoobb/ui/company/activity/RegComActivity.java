/*
 * Collects a company's registration details and, if they pass validation, registers the account
 * and logs in with the same credentials. Most fields are text views that start with a placeholder;
 * tapping one opens a single shared InputTextPopup, and on OK the entered text replaces the
 * placeholder in bold. Validation detects an unfilled field by comparing its text with that
 * placeholder. A successful registration triggers the login request, whose result is saved in
 * UserManager before HomeComActivity opens and this screen closes.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyLoginRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyRegisterRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.response.UserInfo;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

public final class RegComActivity extends MyActivity {
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.tv_name)
    AppCompatTextView tv_name;
    @BindView(R.id.tv_ads)
    AppCompatTextView tv_ads;
    @BindView(R.id.tv_lxr)
    AppCompatTextView tv_lxr;
    @BindView(R.id.tv_phone)
    AppCompatTextView tv_phone;
    @BindView(R.id.tv_pwd)
    AppCompatTextView tv_pwd;
    @BindView(R.id.tv_qh)
    AppCompatTextView tv_qh;
    @BindView(R.id.tv_dh)
    AppCompatTextView tv_dh;
    /**
     * One popup serves every field, so each click must reset its title, starting text and OK
     * callback; the callback set most recently decides which view receives the input.
     */
    private InputTextPopup inputPopup;
    /**
     * The real password is kept only here, because tv_pwd only ever shows "******";
     * validateAndRegister and the register and login requests all read this field.
     */
    private String password="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_com;
    }
    @Override
    protected void initView() {
        inputPopup=new InputTextPopup(this);
        inputPopup.highlightOkButton();
        // Pre-fills the city from UserManager when one is stored; otherwise the placeholder stays,
        // and validateAndRegister rejects it until a city is picked.
        if(isEmpty(UserManager.getInstance().getCityName())){
            tv_ads.setText("请选择所在城市");
        }else {
            tv_ads.setText(UserManager.getInstance().getCityName());
            setTextAndStyle(tv_ads,UserManager.getInstance().getCityName());//设置显示的文字
        }
        setOnClickListener(R.id.ll_pwd,R.id.ll_name, R.id.tv_qh, R.id.tv_dh, R.id.ll_ads, R.id.ll_lxr, R.id.ll_phone,R.id.tv_ok);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int viewId=view.getId();
        switch (viewId){
            case R.id.tv_ok:
                validateAndRegister();
                break;
            case R.id.ll_pwd:
                inputPopup.setTitleAndHint("");
                // Re-opening the password field shows the saved password, not the masked text.
                if(!isEmpty(password)) {
                    inputPopup.setInputText(password);//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默认显示的文字
                }
                inputPopup.showPopupWindow();//键盘弹出显示在输入框
                // Empty input keeps the popup open; a non-empty value is stored and tv_pwd is
                // masked.
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                        toast("");
                    }else {
                        setTextAndStyle(tv_pwd,"******");//设置显示的文字
                        password = inputPopup.getInputText();
                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.ll_name://公司名称
                inputPopup.setTitleAndHint("");
                // Comparing against the placeholder keeps the hint text out of the popup, so the
                // user starts from an empty box until a real name has been entered.
                if(!tv_name.getText().toString().equals("营业执照的公司全称")) {
                    inputPopup.setInputText(tv_name.getText().toString());//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默認顯示的文字
                }
                inputPopup.showPopupWindow();//鍵盤彈出
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                        toast("请输入公司名称 ");
                    }else {
                        setTextAndStyle(tv_name,inputPopup.getInputText());//設置顯示的文字
                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.tv_qh://地区区号
                inputPopup.setTitleAndHint("");
                if(!tv_qh.getText().toString().contains("")) {
                    inputPopup.setInputText(tv_qh.getText().toString());//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默認顯示的文字
                }
                inputPopup.showPopupWindow();//鍵盤彈出
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                        toast("");
                    }else {
                        setTextAndStyle(tv_qh,inputPopup.getInputText());//設置顯示的文字
                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.tv_dh://电话
                inputPopup.setTitleAndHint("");
                if(!tv_dh.getText().toString().contains("")) {
                    inputPopup.setInputText(tv_dh.getText().toString());//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默認顯示的文字
                }
                inputPopup.showPopupWindow();//鍵盤彈出
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                    toast("");
                }else {
                    setTextAndStyle(tv_dh,inputPopup.getInputText());//設置顯示的文字
                    inputPopup.dismiss();
                }
                });
                break;
            case R.id.ll_ads://公司所在城市
                // The picked city is only applied when LocationActivity returns result code 9 with
                // data; its "city" extra becomes the shown text.
                startActivityForResult(new Intent(this, LocationActivity.class),(resultCode, data)->{
                    if (data != null&&resultCode==9) {//說明回調成功
                        setTextAndStyle(tv_ads, data.getStringExtra("city"));
                    }
                });
                break;
            case R.id.ll_lxr://联系人姓名
                inputPopup.setTitleAndHint("");
                // Same pattern as the company name: the contact-person placeholder is not copied
                // into the popup.
                if(!tv_lxr.getText().toString().equals("请填写负责招聘人的姓名")) {
                    inputPopup.setInputText(tv_lxr.getText().toString());//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默認顯示的文字
                }
                inputPopup.showPopupWindow();//鍵盤彈出
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                        toast("请输入联系人");
                    }else {
                        setTextAndStyle(tv_lxr,inputPopup.getInputText());//設置顯示的文字
                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.ll_phone://手机号
                inputPopup.setTitleAndHint("");
                // A phone value entered earlier is offered for editing; the placeholder is not.
                if(!tv_phone.getText().toString().equals("不公开，只用于找回密码")) {
                    inputPopup.setInputText(tv_phone.getText().toString());//默认显示的文字
                }else{
                    inputPopup.setInputText("");//默認顯示的文字
                }
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(v->{
                    if(isEmpty(inputPopup.getInputText())) {
                        toast("请输入手机号");
                    }else {
                        setTextAndStyle(tv_phone,inputPopup.getInputText());//設置顯示的文字
                        inputPopup.dismiss();
                    }
                });
                break;
        }
    }
    /**
     * Marks a field as filled by setting its text in bold with the text_1 color.
     */
    public void setTextAndStyle(TextView tv,String ds){
        tv.setText(ds);//设置文字
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体样式
        tv.setTextColor(getResources().getColor(R.color.text_1));//设置字体颜色
    }
    @Override
    protected void initData() {

    }
    //验证
    public void validateAndRegister() {
        // The checks run in order and stop at the first failure with a toast, so only one problem
        // is reported per tap of OK.
        if(isEmpty(et_account.getText().toString())){
            toast("");
            return;
        }
        if(isEmpty(password)){
            toast("");
            return;
        }
        if(tv_name.getText().toString().equals("营业执照的公司全称")){
            toast("请输入公司名称 ");
            return;
        }
        if(tv_ads.getText().toString().equals("请选择所在城市")){
            toast("请选择所在城市 ");
            return;
        }
        if(tv_lxr.getText().toString().equals("请填写负责招聘人的姓名")){
            toast("请填写负责招聘人的姓名 ");
            return;
        }
        if(tv_phone.getText().toString().equals("不公开，只用于找回密码")){
            toast("请填写手机号");
            return;
        }
        // Runs only after the placeholder check, so CommonUtils.isPhoneNumber always receives text
        // that the user typed.
        if(!CommonUtils.isPhoneNumber(tv_phone.getText().toString())){
            toast("请填写正确的手机号");
            return;
        }
        doRegister();
    }
    //验证通过后，注册
    public  void doRegister() {
        // Shows the loading dialog before the register request is sent.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(
                        buildRegisterRequest()
                ).a(new d.f.a.j.a<ApiResult>(this) {
            @Override
            public void b(ApiResult result) {
                        // On success the server's message is shown, the account is saved, and the
                        // same account and password are used to log in at once.
                        toast(result.getContent());
                        UserManager.getInstance().setAccount(et_account.getText().toString());
                        //注册成功直接登录
                        loginAfterRegister(et_account.getText().toString(),password);
            }
        });
    }
    //构建注册的参数
    private d.f.a.i.a buildRegisterRequest() {
        // The landline is sent as area code followed by number, e.g. "0571" and "88888888" become
        // "057188888888"; the city comes from UserManager's city id, not from the tv_ads text.
        return  new CompanyRegisterRequest()
                .setAction("ComRegister")
                .setUName(et_account.getText().toString())
                .setPwd( password)
                .setComName(tv_name.getText().toString())
                .setPhone(tv_qh.getText().toString()+tv_dh.getText().toString())
                .setAddressC(UserManager.getInstance().getCityId())
                .setLinkman(tv_lxr.getText().toString())
                .setMobile(tv_phone.getText().toString())
                .setRegby("1");
    }
    /**
     * Logs in with the account and password just registered and saves the returned session data.
     */
    public void loginAfterRegister(String acc,String pwd) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(
                         new CompanyLoginRequest()
                                .setUName(acc)
                                .setPwd(pwd)
                                .setAction("UserLogin")
                ).a(new d.f.a.j.a<ApiResult<UserInfo>>(this) {
            @Override
            public void b(ApiResult<UserInfo> result) {
                // Stores the company user id, name, login token (LoginMd5), logo and account in
                // UserManager for later screens.
                UserManager.getInstance().setComUserId(result.getReturnValue().comUserId);
                UserManager.getInstance().setComName(result.getReturnValue().ComName);
                UserManager.getInstance().setCompanyToken(result.getReturnValue().LoginMd5);
                UserManager.getInstance().setComLogo(result.getReturnValue().ComLogo);
                UserManager.getInstance().setAccount(acc);
                // Runs after the UserManager setters, passing in the params built by
                // CommonParams.getCommonParams().
                d.f.a.b.i().b(CommonParams.getCommonParams());
                // Opens the company home with type "isReg", and finish() removes the form so Back
                // does not return to it.
                startActivity(new Intent(RegComActivity.this, HomeComActivity.class).putExtra("type","isReg"));
                finish();
            }
        });
    }

}
