/*
 * Edits a company's basic profile. initView prefills the city from UserManager and calls
 * loadCompanyInfo, which replaces companyInfo with the server's data and shows each non-empty
 * value through setViewText. Each row click opens the shared InputTextPopup, the company-nature
 * ListDialog (answered by PropertyPicker) or another activity, and every accepted value is written
 * both into its view and into companyInfo. onRightClick runs validateForm, which stops at the
 * first missing or bad field. If every check passes, submitForm sends an UpdateComInfo request
 * built from companyInfo plus the email EditText and finishes the activity on success.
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
import cn.belbevia.myjjoobb.api.request2.CompanyComRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyInfoRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.ui.company.http.response.ComInfoBean;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectHyActivity;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import java.util.ArrayList;

/**
 * 基本资料
 */
public final class ComBaseInfoActivity extends MyActivity {

    ///资料
    ComInfoBean companyInfo = new ComInfoBean();
    //邮箱
    @BindView(R.id.et_emal)
    EditText et_emal;
    //地区
    @BindView(R.id.tv_ads)
    AppCompatTextView tv_ads;
    //电话
    @BindView(R.id.tv_dh)
    AppCompatTextView tv_dh;
    //公司性质
    @BindView(R.id.tv_gsxz)
    AppCompatTextView tv_gsxz;
    //行业
    @BindView(R.id.tv_hangye)
    AppCompatTextView tv_hangye;
    //详细地址
    @BindView(R.id.tv_loc)
    AppCompatTextView tv_loc;
    //联系人
    @BindView(R.id.tv_lxr)
    AppCompatTextView tv_lxr;
    //手机号
    @BindView(R.id.tv_phone)
    AppCompatTextView tv_phone;

    /**
     * One popup serves the phone, address, contact and mobile rows. Each click resets its title,
     * text and OK handler, so the handler always writes to the row opened last.
     */
    private InputTextPopup inputPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_base;

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        inputPopup = new InputTextPopup(this);

        inputPopup.highlightOkButton();

        // With no stored city, the prompt is set without setViewText and stays unstyled; otherwise
        // the name is shown bold as filled. The load started below may later overwrite it.
        if(isEmpty(UserManager.getInstance().getCityName())){
            tv_ads.setText("请选择所在城市");
        }else{
            tv_ads.setText(UserManager.getInstance().getCityName());
            setViewText(tv_ads, UserManager.getInstance().getCityName());

        }

        // Seven rows route to onClick: the company-nature row is answered by a dialog, city and
        // industry by other activities, and the rest by the input popup.
        setOnClickListener(R.id.ll_hangye, R.id.ll_gsxz, R.id.ll_loc, R.id.ll_dh,R.id.ll_ads,R.id.ll_lxr,R.id.ll_phone);

        loadCompanyInfo();

    }


    @Override
    public void onRightClick(View v) {
        validateForm();
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        Intent aIntent;

        switch (v.getId()) {
            case R.id.ll_ads:
                //跳转城市
                aIntent = new Intent(this, LocationActivity.class);
                // Only resultCode 9 with non-null data is applied. The shown name comes from the
                // intent's city extra, but Address_C is taken from UserManager's current city id,
                // so the model gets whatever id UserManager holds when the result arrives.
                startActivityForResult(aIntent, (resultCode, data) -> {
                    if (data != null) {

                        if (resultCode == 9) {
                            setViewText(tv_ads, data.getStringExtra("city"));
                            companyInfo.Address_C = UserManager.getInstance().getCityId();
                        }

                    }
                });

                break;

            case R.id.ll_dh:

                inputPopup.setTitleAndHint("公司电话");
                // The popup is prefilled with the current text unless the view still shows its
                // placeholder, in which case it opens empty.
                if (!tv_dh.getText().toString().equals("请填写公司电话")) {
                    inputPopup.setInputText(tv_dh.getText().toString());
                } else {
                    inputPopup.setInputText("");
                }
                inputPopup.showPopupWindow();

                // Empty input only shows a toast and leaves the popup open; non-empty input
                // updates the view and companyInfo.Phone, then dismisses the popup.
                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请填写公司电话");
                    } else {
                        setViewText(tv_dh, inputPopup.getInputText());
                        companyInfo.Phone = inputPopup.getInputText();
                        inputPopup.dismiss();
                    }
                });

                break;
            case R.id.ll_gsxz:

                //公司性质
                ArrayList<String> propertyIds = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.ComNatureId));
                ArrayList<String> propertyNames = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.ComNature));

                new ListDialog.ListDialogBuilder(this).setTitle((CharSequence) null)
                        .setList(propertyNames)
                        .setListener(new PropertyPicker(this, propertyIds))
                        .h();

                break;

            case R.id.ll_hangye:

                //跳转到行业选择
                aIntent = new Intent(this, SelectHyActivity.class).putExtra("from", "com");
                // Only resultCode 101 with non-null data is applied. The name and id extras are
                // stored together, so validation (which checks the name) and the update request
                // (which sends the id) stay in step.
                startActivityForResult(aIntent, (resultCode, data) -> {
                    if (data != null) {
                        if (resultCode == 101) {
                            companyInfo.IndustryName = data.getStringExtra("name");
                            companyInfo.IndustryID = data.getStringExtra("id");

                            setViewText(tv_hangye, data.getStringExtra("name"));
                        }

                    }
                });

                break;
            case R.id.ll_loc:

                //更新详细地址
                inputPopup.setTitleAndHint("具体地址");
                if (!tv_loc.getText().toString().equals("请填写公司详细地址")) {
                    inputPopup.setInputText(tv_loc.getText().toString());
                } else {
                    inputPopup.setInputText("");
                }
                inputPopup.showPopupWindow();

                // Same contract as the phone row: empty input keeps the popup open with a toast;
                // otherwise Address is set and the popup dismissed.
                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请填写公司详细地址");
                    } else {
                        setViewText(tv_loc, inputPopup.getInputText());
                        companyInfo.Address = inputPopup.getInputText();

                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.ll_lxr:
                //更新联系人信息
                inputPopup.setTitleAndHint("联系人");
                if (!tv_lxr.getText().toString().equals("请填写负责招聘人的姓名")) {
                    inputPopup.setInputText(tv_lxr.getText().toString());
                } else {
                    inputPopup.setInputText("");
                }
                inputPopup.showPopupWindow();

                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请输入联系人");
                    } else {
                        setViewText(tv_lxr, inputPopup.getInputText());
                        companyInfo.Linkman = inputPopup.getInputText();

                        inputPopup.dismiss();
                    }
                });
                break;
            case R.id.ll_phone:
                //更新联系人手机号信息
                inputPopup.setTitleAndHint("手机号");
                if (!tv_phone.getText().toString().equals("不公开，只用于找回密码")) {
                    inputPopup.setInputText(tv_phone.getText().toString());
                } else {
                    inputPopup.setInputText("");
                }
                inputPopup.showPopupWindow();

                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请输入手机号");
                    } else {
                        setViewText(tv_phone, inputPopup.getInputText());
                        // The value stored here is format-checked only later, in validateForm,
                        // against the text of tv_phone.
                        companyInfo.Mobile = inputPopup.getInputText();

                        inputPopup.dismiss();
                    }
                });
                break;
        }

    }


    /**
     * On success, companyInfo is replaced by the returned object rather than merged, and each view
     * is updated only where the returned value is non-empty.
     */
    public void loadCompanyInfo() {
        showDialog();
        CompanyComRequest companyComRequest = new CompanyComRequest()
                .setAction("GetComInfoData")
                .setComId(UserManager.getInstance().getComId());

        //拿到公司的信息
        RequestBuilders.getDownloadRequest(this)
                .a(companyComRequest)
                .a(new d.f.a.j.a<ApiResult<ComInfoBean>>(this) {
                    // Address_C is displayed first and only then overwritten with AddressCID.
                    // tv_ads keeps showing the received Address_C value, while the model holds the
                    // region id that buildUpdateRequest sends.
                    @Override
                    public void b(ApiResult<ComInfoBean> result) {
                        //公司业务信息
                        companyInfo = result.getReturnValue();

                        // 行业
                        setViewText(tv_hangye, companyInfo.IndustryName);

                        //地区
                        setViewText(tv_ads, companyInfo.Address_C);

                        //公司性质
                        setViewText(tv_gsxz, companyInfo.PropertyName);

                        //详细地址
                        setViewText(tv_loc, companyInfo.Address);

                        //联系人
                        setViewText(tv_lxr, companyInfo.Linkman);

                        //手机号
                        setViewText(tv_phone, companyInfo.Mobile);

                        //邮箱
                        setViewText(et_emal, companyInfo.Email);

                        //电话
                        setViewText(tv_dh, companyInfo.Phone);

                        //这里需要地区id
                        companyInfo.Address_C = companyInfo.AddressCID;

                    }
                });


    }


    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so only one
     * message appears per attempt; submitForm runs only when every check passes.
     */
    public void validateForm() {

        if (isEmpty(companyInfo.IndustryName)) {
            toast("请选择行业");
            return;
        } else if (isEmpty(companyInfo.PropertyName)) {
            toast("请选择公司性质 ");
            return;
        } else if (isEmpty(companyInfo.Address_C)) {
            toast("请选择所在城市 ");
            return;
        } else if (isEmpty(companyInfo.Address)) {
            toast("请填写公司详细地址 ");
            return;
        } else if (isEmpty(companyInfo.Linkman)) {
            toast("请填写负责招聘人的姓名 ");
            return;
        } else if (isEmpty(companyInfo.Mobile)) {
            toast("请填写手机号");
            return;
        }
        //手机号验证
        else if (!CommonUtils.isPhoneNumber(tv_phone.getText().toString())) {
            // The format is checked on tv_phone's text rather than companyInfo.Mobile; both hold
            // the same value after an accepted edit or a non-empty load.
            toast("请填写正确的手机号");
            return;
        } else if (isEmpty(companyInfo.Phone)) {
            toast("请填写公司电话");
            return;
        } else if (isEmpty(et_emal.getText().toString())) {
            // Email is checked in the EditText itself because edits there are never copied into
            // companyInfo.Email; buildUpdateRequest reads the same text.
            toast("请填写邮箱地址");
            return;
        }

        submitForm();
    }

    public void submitForm() {
        showDialog();
        // On success, the response content is shown as a toast and the activity finishes.
        RequestBuilders.getDownloadRequest(this)
                .a(buildUpdateRequest())
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {

                        ComBaseInfoActivity.this.toast(result.getContent());
                        finish();

                    }
                });
    }

    /**
     * Only ids are sent for industry, company nature and region, while their names serve just for
     * display and validation; the email is read from the EditText at call time.
     */
    private d.f.a.i.a buildUpdateRequest() {

        return new CompanyInfoRequest()
                .setAction("UpdateComInfo")
                .setComId(UserManager.getInstance().getComId())
                .setIndustryID(companyInfo.IndustryID)
                .setPropertyID(companyInfo.PropertyID)
                .setAddress_C(companyInfo.Address_C)
                .setAddress(companyInfo.Address)
                .setLinkman(companyInfo.Linkman)
                .setMobile(companyInfo.Mobile)
                .setPhone(companyInfo.Phone)
                .setEmail(et_emal.getText().toString());
    }

    /**
     * When isEmpty(text) holds, the view is left as it was, so its prompt or earlier value stays.
     * Otherwise bold text and text_1 color mark it as filled.
     */
    public void setViewText(TextView atv, String text) {
        if (isEmpty(text)) return;
        atv.setText(text);
        atv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        atv.setTextColor(getResources().getColor(R.color.text_1));
    }

}
