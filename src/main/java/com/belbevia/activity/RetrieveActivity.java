/*
 * Looks up a company account by mobile number for password recovery. The number is validated
 * locally, then posted as the GetComInfo action. A response with Status 0 is shown in a dialog
 * built by MethedUtils.getContentDialogSpan, and every other outcome is toasted. The dialog's
 * listener either dials the returned Mobile or opens RetrieveTwoActivity with the whole response.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseModel;
import com.belbevia.model.GetComInfoGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MethedUtils;
import cn.belbevia.view.MyDialogView;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//找回密码
@ContentView(R.layout.com_activity_retrieve)
public class RetrieveActivity extends BaseActivity {

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {

    }

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;//标题
    @ViewInject(R.id.retrieve_find)
    private TextView retrieve_find;
    @ViewInject(R.id.retrieve_phone)
    private EditText retrieve_phone;

    @Override
    protected void initView() {
        title.setText("找回密码");
    }

    @Override
    protected void initData() {

    }

    //返回键
    @Event(value = R.id.com_view_back)
    private void back_lin(View v) {
        finish();
    }

    /**
     * 查找
     *
     * @param v
     */
    @Event(value = 2131690059)
    private void login_login(View v) {
        // Validation and the request happen in FindMessage, so the button needs no checks of its
        // own.
        FindMessage();
    }

    /**
     * 按手机号查找账号
     */
    private void FindMessage() {
        String mobile = retrieve_phone.getText().toString().trim();
        // The number must pass StringUtils.isMobile before any request is made; otherwise only a
        // format toast is shown.
        if (!StringUtils.isMobile(mobile)) {
            UIHelper.ToastMessage("手机格式不正确");
            return;
        }

        final RequestParams entity = xUtils.getInstance()
                .getParams("Company/CompanyHandler.ashx");
        entity.addBodyParameter("action", "GetComInfo");
        entity.addBodyParameter("mobile", mobile);
        xUtils.getInstance().doPost(this, entity, "查找中...", null, null,
                true, false, GetComInfoGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // A BaseModel result toasts Content on both branches, so its Status does
                        // not change the outcome.
                        if (result instanceof BaseModel) {
                            if ((((BaseModel) result).Status == 0)) {
                                UIHelper.ToastMessage(StringUtils.getString(((BaseModel) result).Content));
                            } else {
                                UIHelper.ToastMessage(StringUtils.getString(((BaseModel) result).Content));
                            }
                        } else if (result instanceof GetComInfoGsonModel) {
                            final GetComInfoGsonModel myModel = (GetComInfoGsonModel) result;
                            // Only a Status of 0 opens the dialog. Any other status toasts the
                            // Content, passed through StringUtils.getString.
                            if (myModel.Status == 0) {
                                showDialog(myModel);
                            } else {
                                UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * The dialog text comes from the whole response. When isOk is true, the listener dials
     * RetrunValue.Mobile; otherwise it passes the response on.
     */
    protected void showDialog(final GetComInfoGsonModel model) {
        SpannableString Content = MethedUtils.getContentDialogSpan(RetrieveActivity.this, model);
        MyDialogView dialog = new MyDialogView(RetrieveActivity.this, Content, "是", "不是(致电客服)", true, true,
                new MyDialogView.OnCustomDialogListener() {

                    @Override
                    public void back(Boolean isOk, MyDialogView myDialogView) {
                        if (isOk) {

                            IntentUtils.getInstance().goCallPhone(RetrieveActivity.this, model.RetrunValue.Mobile);
                        } else {
                            Bundle b = new Bundle();
                            // The response is passed as a Serializable extra, so
                            // RetrieveTwoActivity receives the same fields the dialog was built
                            // from.
                            b.putSerializable("GetComInfoGsonModel", model);
                            IntentUtils.getInstance().Go(RetrieveActivity.this, RetrieveTwoActivity.class, b);
                        }
                    }
                });
        dialog.show();
    }
}
