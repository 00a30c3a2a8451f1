/*
 * Shows a contact's relationship page in a WebView and opens a private chat with that contact.
 * onCreate reads ToUserID and the "url" extra, asks GetMyContactInfoNew for the contact's name,
 * then loads the page. The page address carries the current user's id, the viewed user's id and
 * the login token. The chat button works only after the request has set Name, and it refuses a
 * chat with the user's own id.
 */
package cn.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.PersonModle;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.model.BaseGsonModel;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_contact_details)
public class ContactDetailsActivity extends BaseActivity {
    @ViewInject(R.id.webview_contact_details)
    private WebView webview_contact_details;
    /**
     * Id of the contact being viewed, from the "ToUserID" extra; it is used in the request, in the
     * page URL and as the chat target.
     */
    private String ToUserID;
    @ViewInject(R.id.tv_chat)
    private TextView tv_chat;
    private Context context;
    /**
     * Set only by a Status 0 reply to getdata; until then the chat button shows a toast instead of
     * opening a chat.
     */
    private String Name;
    @ViewInject(R.id.my_titlebar_title)
    private TextView my_titlebar_title;
    /**
     * Passed as the last argument to StartPrivateChat; taken from the "url" extra, or from
     * SharedPreferencesUtil when that extra is empty.
     */
    private String Url;

    private String URL;
    @ViewInject(R.id.progressbar_contacts)
    private ProgressBar progressbar_contacts;


    @Event(R.id.my_titlebar_lin)
    private void back(View view) {
        finish();
    }

    @Event(R.id.tv_chat)
    private void tv_chat(View view) {
        // A missing id or name, for example before the request returns, blocks the chat with a
        // toast.
        if (TextUtils.isEmpty(ToUserID) || TextUtils.isEmpty(Name)) {
            UIHelper.ToastMessage("暂时无法聊天");
        } else {
            if (ToUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.ToastMessage("不支持和自己聊!");
            } else {
                RongIMUtils.getInstance().StartPrivateChat(context, "job", ToUserID, Name, Url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getdata();
        initWebView();


    }

    private void initView() {
        context = this;
        ToUserID = getIntent().getStringExtra("ToUserID");
        Url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(Url)) {
            Url = SharedPreferencesUtil.getUrl(context);
        }

        my_titlebar_title.setText("人脉详情");

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // The viewed id goes in the "veiwId" parameter, and the token is the user model's
        // User_LoginMd5 value.
        URL = "https://jobapp.portal.example/Mobile/RelationShip.aspx?myUserId=" + WholeObject.getInstance().getUserModel().getUser_id() +
                "&veiwId=" + ToUserID + "&token=" + WholeObject.getInstance().getUserModel().getUser_LoginMd5();
        webview_contact_details.getSettings().setJavaScriptEnabled(true);
        webview_contact_details.loadUrl(URL);
        webview_contact_details.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);


                if (newProgress == 100) {
                    progressbar_contacts.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != progressbar_contacts.getVisibility()) {
                        progressbar_contacts.setVisibility(View.VISIBLE);
                    }
                    progressbar_contacts.setProgress(newProgress);
                }

            }
        });

        webview_contact_details.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every tapped link loads in this same WebView, and returning true stops the
                // system from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 获取用户详情
     */
    private void getdata() {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetMyContactInfoNew");
        params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("ToUserID", ToUserID);
        // FromFlag is always sent as "0" from this screen.
        params.addBodyParameter("FromFlag", "0");
        xUtils.doPost(context, params, null, null, true, false, PersonModle.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // A BaseGsonModel reply has its Content shown. A PersonModle reply with Status 0
                // sets Name, and any other Status shows its Content.
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel bgModel = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(bgModel.Content);
                    } else if (obj instanceof PersonModle) {
                        PersonModle model = (PersonModle) obj;
                        if (model.Status == 0) {
                            Name = model.RetrunValue.MyName;
                            Log.i("name", Name);
                        } else {

                            UIHelper.ToastMessage(model.Content);
                        }
                    }
                }

            }

            @Override
            public void onError() {
            }
        });


    }


}
