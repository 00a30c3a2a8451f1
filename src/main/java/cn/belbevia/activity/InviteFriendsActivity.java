/*
 * Invitation screen that shows a contact's name and phone from the intent and, when the button is
 * pressed, posts an invitation for that contact to the server. The "Name", "Phone" and "UserID"
 * extras are read into fields first. initView then binds them to the labels and wires the back and
 * send buttons. sendMessage reuses the stored Phone and ToUserID, and the server's reply text is
 * shown as a toast.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ProgressDialogUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

//邀新
public class InviteFriendsActivity extends BaseActivity {

    private TextView tv_title,tv_Name,tv_phone;
    private  String Name;
    private  String Phone;
    private Button btn_send_message;
    private  String ToUserID;
    Context context;

    ProgressDialogUtils progressDialogUtils;
    String newurl;

    private LinearLayout lin_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here by hand, and initView then looks up the views with findViewById.
        this.setContentView(R.layout.activity_invite_friends);

        getIntents();
        initView();
    }

    public void getIntents() {
        Name = getIntent().getStringExtra("Name");
        Phone = getIntent().getStringExtra("Phone");
        // The extra is named "UserID" but holds the invitee's id, which is later sent as ToUserID.
        ToUserID = getIntent().getStringExtra("UserID");
        System.out.println("---姓名---"+Name);
        System.out.println("---电话---"+Phone);
        System.out.println("---ID--" + ToUserID);
    }

    public void initView() {
        context = this;
        tv_Name= (TextView)findViewById(R.id.tv_invite_name);
        tv_phone= (TextView)findViewById(R.id.tv_invite_phone);
        tv_title = (TextView) findViewById(R.id.my_titlebar_title);
        tv_title.setText("邀请好友");
        lin_back = (LinearLayout)findViewById(R.id.layout_my_titlebar_backs);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_send_message= (Button)findViewById(R.id.btn_invited_send_message);
        tv_Name.setText(Name);
        tv_phone.setText(Phone);

        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送邀请
                sendMessage("正在发送...", null);
            }
        });
    }

    /**
     * 发送信息
     */
    public void sendMessage(String text, View view) {
        // Body parameters are the action name, the user id held by WholeObject as the sender, the
        // invitee's phone and id, and FromFlag fixed at "0".
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "SendInvitationMsg");
        params.addBodyParameter("MyUserID", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("Phone", Phone);
        params.addBodyParameter("ToUserID", ToUserID);
        params.addBodyParameter("FromFlag" ,"0");
        // The text argument is passed through to doPost together with the view, which is null when
        // called from the send button.
        xUtils.doPost(context, params, text, view, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both branches toast model.Content, so success and failure messages both come
                // from the server; a null or differently typed result shows nothing.
                if (obj != null && obj instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    if (model.Status == 0) {
                        UIHelper.ToastMessage(model.Content);
                    } else {
                        UIHelper.ToastMessage(model.Content);
                    }
                }
            }

            // Errors produce no message on this screen.
            @Override
            public void onError() {

            }
        });
    }
}
