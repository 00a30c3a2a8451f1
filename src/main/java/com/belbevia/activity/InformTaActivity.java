/*
 * Lets a company report a resume: the user picks a reason from a popup list and types a
 * description, and the confirm button posts both with the resume id and the company id. The reason
 * is held as a numeric code string in date, which the popup click handler sets and commitData
 * reads. The trimmed description must not be empty before anything is sent. A Status 0 response
 * shows its message and closes the screen, while any other status only shows the message.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_inform_ta)
public class InformTaActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.view_titlebar_right)
    private TextView tv_save;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.text_reason)
    private TextView tv_reason;
    /**
     * Assigned in initCreate, before any click can use it for a request or the popup.
     */
    Context context;
    private MyPopWindowUtil MyPopupWindowUtilTag;
    /**
     * Id of the resume being reported, read from the "resumeId" intent extra.
     */
    private String resumeId;
    /**
     * Reason code sent as typeid; it starts at "2", the code of the second reason, so a report
     * sent without opening the popup uses that reason.
     */
    private String date="2";
    @Event({R.id.back_lin})
    private void back(View view){
        finish();
    }
    @Event({R.id.view_titlebar_right})
    private void OK(View view){
        commitData();
    }
    private void commitData(){
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action","AddComTips");
        params.addBodyParameter("comId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("resumeId",resumeId);
        // The description is trimmed both for the emptiness check and for sending, so input made
        // only of whitespace shows the prompt to enter a description.
        if(!TextUtils.isEmpty(et_content.getText().toString().trim())){
            params.addBodyParameter("desc",et_content.getText().toString().trim());
            if(!TextUtils.isEmpty(date)){
                params.addBodyParameter("typeid", date);
                xUtils.getInstance().doPost(context, params, "正在提交...", null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                            if(obj!=null&&obj instanceof BaseGsonModel){
                                // Status 0 shows the server message and closes the screen; any
                                // other status keeps the form open so the user can try again.
                                if(((BaseGsonModel)obj).Status==0){
                                    UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                                    finish();
                                }else{
                                    UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                                }
                            }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }else{
                UIHelper.ToastMessage("请选择举报原因");
            }
        }else{
            UIHelper.ToastMessage("请输入详情描述");
        }
    }
    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        // Title-bar setup happens here, since initView is left empty.
        context=this;
        title.setText("举报TA");
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("确认");
        resumeId=getIntent().getStringExtra("resumeId");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    @Event({R.id.Text_reson})
    private void Text_reson(View view){
        showPopWind();
    }


    /**
     * 选择举报原因
     */
    private void showPopWind() {
        // The popup and its six-item list are built once and reused on later taps.
        if (MyPopupWindowUtilTag == null) {
            List<String> list = new ArrayList<String>();
            list.add("手机号为空");
            list.add("电话打不通");
            list.add("虚假信息");
            list.add("投诉");
            list.add("广告");
            list.add("其他");
            // The width is two thirds of the screen, and the height wraps the list.
            MyPopupWindowUtilTag = new MyPopWindowUtil(context,
                    R.layout.com_jubao_pop, DeviceUtil.getScreenInfo(context).widthPixels*2/3,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true, true);
            View contentView = MyPopupWindowUtilTag.getContentView();
            ListView poplistview = (ListView) contentView
                    .findViewById(R.id.listview_jubao);
            poplistview.setAdapter(new CommonAdapter<String>(context,
                    list, R.layout.com_list_item_pop) {

                @Override
                public void convert(ViewHolder holder, String t) {
                    holder.setText(R.id.list_item, t);
                    // indexOf finds the row's position because the six labels are distinct; the
                    // code sent is the index plus one, so "other" at index 5 sends "6".
                    final int index = list.indexOf(t);
                    holder.setConvertViewClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index == 0) {
                                date = "1";
                                tv_reason.setText("手机号为空");
                            } else if (index == 1) {
                                date = "2";
                                tv_reason.setText("电话打不通");
                            } else if (index == 2) {
                                date = "3";
                                tv_reason.setText("虚假信息");
                            } else if (index == 3) {
                                date = "4";
                                tv_reason.setText("投诉");
                            } else if (index == 4) {
                                date = "5";
                                tv_reason.setText("广告");
                            } else if (index == 5) {
                                date = "6";
                                tv_reason.setText("其他");
                            }
                            // Closed after every pick, with the chosen label now shown in
                            // tv_reason.
                            MyPopupWindowUtilTag.dismiss();
                        }
                    });
                }
            });
        }
        MyPopupWindowUtilTag.showAsCenter(this);
    }
}
