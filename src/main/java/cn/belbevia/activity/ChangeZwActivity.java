/*
 * Lets the user edit a self-introduction that arrives as the "name" extra, possibly containing
 * HTML, and saves it with an "EditEvaluation" post. When the server reports success, the trimmed
 * text is returned to the caller under "Evaluation" with result code 8.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zw_change)
public class ChangeZwActivity extends BaseActivity {
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.zw_change_edit)
    private EditText zw_change_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String name=getIntent().getStringExtra("name");
        title.setText("自我介绍");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
        // The incoming text is passed through Html.fromHtml, so markup is rendered as styled text
        // instead of showing raw tags; StringUtils.getString is applied to the extra first.
        zw_change_edit.setText(Html.fromHtml(StringUtils.getString(name)));
    }

    /**
     * The text parameter is only the progress message shown while the request runs.
     */
    private void sendData(String text){
        // Declared final so the callback can return the exact text that was posted.
        final String Evaluation= zw_change_edit.getText().toString().trim();
        // Blank or whitespace-only input is rejected locally, and no request is sent.
        if (Evaluation.isEmpty()){
            UIHelper.ToastMessage("内容不能为空");
        }else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "EditEvaluation");
            params.addBodyParameter("Evaluation", Evaluation);
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            xUtils.doPost(this, params, text, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        // The screen closes and returns the text only when the status is 0;
                        // otherwise only the server's message is shown.
                        if (m.Status == 0) {
                            Intent intent=new Intent();
                            intent.putExtra("Evaluation",Evaluation);
                            setResult(8,intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    @Event(R.id.back_lin)
    private void back_lin(View v){
        finish();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View v){
        sendData("正在保存...");
    }
    }
