/*
 * Shows a company page in a WebView and lets the user phone or chat with that company. onCreate
 * reads the intent extras, starts the IsOnLineNew request, then sets up the WebView. The request's
 * reply fills model, Company and Phone, which the call and chat buttons read later. Both buttons
 * send a user with no user model in WholeObject to LoginAndRegisterActivity instead. Links tapped
 * inside the page are intercepted: links containing "tianyancha" load in place, and other links
 * are parsed for a posId and may open the position detail screen or a map screen.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.IsOnLineGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.personal.activity.posMapActivity;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_company_detail)
public class CompanyDetailActivity extends BaseActivity {


    @ViewInject(R.id.com_det_webView)
    private WebView webView;
    /**
     * Address of the company page; taken from the "url" extra and loaded at the end of InitView.
     */
    String URL;
    /**
     * Company user id, sent in the IsOnLineNew request and passed on to the position and chat
     * screens.
     */
    String comUserId;
    /**
     * Starts from the "posId" extra and is overwritten each time shouldOverrideUrlLoading parses a
     * tapped link.
     */
    String posId;
    String Company;
    /**
     * Starts from the "Phone" extra and is replaced by the server's Phone when IsOnLineNew returns
     * Status 0; both call paths build their tel: URI from it.
     */
    String Phone;
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.pos_com_progressBar)
    private ProgressBar progressBar;// 进度条
    @ViewInject(R.id.layout_com_bottom)
    private LinearLayout layout_com_bottom;
    /**
     * Either arrives as the "model" extra or is set by getOnLineData; while it is null the chat
     * button only starts a new request.
     */
    private IsOnLineGsonModel model;
    Context context;
    String flag;
    /**
     * Request code for the CALL_PHONE permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private static final int CALL_PHONE = 100;

    /**
     * 返回上一界面
     *
     * @param view
     */
    @Event(R.id.my_titlebar_lin)
    private void Back(View view) {
        finish();
    }

    @Event(R.id.img_com_back)
    private void BackClick(View view) {
        finish();
    }

    @Event(R.id.btn_com_button)
    private void onCallClick(View view) {
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);
        } else {
            call();
        }
    }

    /**
     * Without the runtime CALL_PHONE permission it only asks for it and returns, and the call
     * continues in onRequestPermissionsResult; with the permission it places the call when the SIM
     * is ready and shows a toast otherwise.
     */
    private void call() {


        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE
            );
        } else {

            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // ACTION_CALL places the call straight away rather than opening the dialer for the
                // user to confirm.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Phone));
                startActivity(intent);
            } else {
                UIHelper.ToastMessage("未检测到电话卡,不能拨打电话");
            }

        }
    }
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults
    ) {
        switch (requestCode) {
            case CALL_PHONE: {

                // Only the first entry is checked, which matches the single permission asked for
                // in call(); a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        permissions[0].equals(Manifest.permission.CALL_PHONE)) {
                    TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (mgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
                        // This path builds an ACTION_DIAL intent, which opens the dialer with the
                        // number filled in, while call() uses ACTION_CALL.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Phone));
                        startActivity(intent);
                    } else {
                        UIHelper.ToastMessage("未检测到电话卡,不能拨打电话");
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Event(R.id.btn_com_YuYin)
    private void YuYInClick(View view) {

        if (WholeObject.getInstance().getUserModel() != null) {
            // With no model yet, the tap only starts the request, and the user must tap again
            // after the reply arrives to open a chat.
            if (model == null) {
                getOnLineData();
            } else {
                if (model.RetrunValue.Ronglist.size() == 0) {
                    UIHelper.ToastMessage("暂未开启聊天功能");
                } else {
                    // value1 为 PC 端账号，valua2 为 App 端账号
                    IsOnLineGsonModel.RetrunValues.Ronglists value1,valua2;
                    // Reads the first two entries. The one whose ChatComUserID contains "pc"
                    // becomes value1, and the other becomes valua2. A single entry is both.
                    int other = model.RetrunValue.Ronglist.size() > 1 ? 1 : 0;
                    if (model.RetrunValue.Ronglist.get(0).ChatComUserID.contains("pc")){
                        value1 = model.RetrunValue.Ronglist.get(0);
                        valua2 = model.RetrunValue.Ronglist.get(other);
                    }else{
                        value1 = model.RetrunValue.Ronglist.get(other);
                        valua2 = model.RetrunValue.Ronglist.get(0);
                    }
                    // Picks the App account if its status is "1", otherwise the PC account if its
                    // status is "1", and otherwise the App account. Example: PC status "1" and App
                    // status "0" open the chat with the PC account's ChatComUserID.
                    if ("1".equals(valua2.status)){
                        RongIMUtils.getInstance().StartPrivateChatCom(context, comUserId, valua2.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                    }else{

                        if ("1".equals(value1.status)){
                            RongIMUtils.getInstance().StartPrivateChatCom(context, comUserId, value1.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                        }else{
                            RongIMUtils.getInstance().StartPrivateChatCom(context, comUserId, valua2.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                        }
                    }
                }
            }
        } else {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIntents must run first, because getOnLineData sends comUserId and posId read from the
        // extras.
        getIntents();
        getOnLineData();
        InitView();


    }

    private void getIntents() {
        URL = getIntent().getStringExtra("url");
        comUserId = getIntent().getStringExtra("comuserId");
        posId = getIntent().getStringExtra("posId");
        Company = getIntent().getStringExtra("comName");
        Phone = getIntent().getStringExtra("Phone");
        // The "model" extra is optional; when it is absent, model stays null until the request
        // returns.
        if (getIntent().getSerializableExtra("model") == null) {
            model = null;
        } else {
            model = (IsOnLineGsonModel) getIntent().getSerializableExtra("model");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void InitView() {
        // The click handlers and WebView callbacks navigate with this context, so it must be set
        // before any of them can fire.
        context = this;
        if (Company != null) {
            tv_title.setText(Company);

        }
        // From here on, the WebView returned by WebViewUtils.createWebView is used.
        webView = WebViewUtils.createWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bottom layout with the call and chat buttons appears only once loading
                // reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    layout_com_bottom.setVisibility(View.VISIBLE);
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //启动新的岗位activity

                if (url.contains("tianyancha")){
                    webView.loadUrl(url);
                }else{
                    // Example: "...?posId=123&t=1" gives s = "posId=123&t=1". Skipping the 6
                    // characters of "posId=" and stopping at the last "&" (or at the end
                    // without one) gives "123".
                    String s = url.substring(url.indexOf("?") + 1, url.length());
                    // If the URL has no "?", indexOf gives -1, so s is the whole URL.
                    posId = s.substring(6, s.contains("&") ? s.lastIndexOf("&") : s.length());
                    System.out.println("---psoId--国内公司-" + posId);
                    // A PositionInfo link opens PostionDetailActivity with posId and comuserId,
                    // and a MyMap link opens posMapActivity with the link and the company name
                    // from model.
                    if (url.contains("PositionInfo")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("posId", posId);
                        bundle.putString("comuserId", comUserId);
                        System.out.println("---psoId-- 公司-" + posId);
                        IntentUtils.Go(context, PostionDetailActivity.class, bundle);
                    } else if (url.contains("MyMap")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("ComName",model.RetrunValue.ComName);
                        IntentUtils.Go(context, posMapActivity.class, bundle);
                    }
                }

                // Returning true means the WebView itself never loads these links; links matching
                // neither case only update posId.
                return true;
            }


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }


            // 此处错误页面其实已经出现了，我们需要在这里做一些处理，将页面换成我们自己做的错误页面；
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only a 404 is handled: JavaScript replaces the body of the shown error page with
                // a short text.
                if (errorCode == 404) {
                    String data = "Page NO FOUND！";
                    //替换页面
                    view.loadUrl("javascript:document.body.innerHTML=" + "\""
                            + data + "\"");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale,
                                       float newScale) {//WebView加载一个网页的过程中，WebView的即时大小比例发生变化的时候调用


                super.onScaleChanged(view, oldScale, newScale);
                // A jump of more than 7 in scale is undone. Example: old 1.0 and new 9.0 differ by
                // 8, so the initial scale becomes (int)(1.0 / 9.0 * 100) = 11.
                if (newScale - oldScale > 7) {
                    //异常放大，缩回去。
                    view.setInitialScale((int) (oldScale / newScale * 100));
                }
            }



        });


        webView.loadUrl(URL);
    }


    /**
     * Back first steps through WebView history. Back with no history finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // For the back key, finish() is called and the event still goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Splits the text after the first "=" on "&" and keeps the first piece containing "posId",
     * minus "posId=". Example: "a?x=1&posId=5&t=2" gives pieces "1", "posId=5", "t=2", so the
     * result is "5". The result is also stored in posId, and when no piece matches, the current
     * posId is returned unchanged.
     */
    private String getPosId(String url) {
        System.out.println("---urls-公司--" + url);
        String[] data = url.substring(url.indexOf("=") + 1, url.length()).split("&");
        for (int i = 0; i < data.length; i++) {
            if (data[i].contains("posId")) {
                posId = data[i].replace("posId=", "");
                break;
            }

        }

        System.out.println("---psoId===公司-" + posId);
        return posId;
    }


    /**
     * 获取是否在线
     */
    private void getOnLineData() {

        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "IsOnLineNew");
        // A user with no user model is sent as userId "0", so the request also works before login.
        if (WholeObject.getInstance().getUserModel() == null) {
            params.addBodyParameter("userId", "0");

        } else {
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        }

        params.addBodyParameter("ComUserID", comUserId);
        params.addBodyParameter("PosID", posId);


        xUtils.doPost(null, params, null, null, false, false,
                IsOnLineGsonModel.class, new xUtilsCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The reply is either a BaseGsonModel, whose Content is shown as a toast,
                        // or an IsOnLineGsonModel. The latter is stored in model whatever its
                        // Status, but Company, Phone and the title change only when Status is 0.
                        if (obj != null) {
                            if (obj instanceof BaseGsonModel) {
                                BaseGsonModel myModel = (BaseGsonModel) obj;
                                UIHelper.ToastMessage(myModel.Content);
                            } else if (obj instanceof IsOnLineGsonModel) {
                                model = (IsOnLineGsonModel) obj;
                                if (model.Status == 0) {

                                    Company = model.RetrunValue.ComName;
                                    Phone = model.RetrunValue.Phone;
                                    if (Company != null) {
                                        tv_title.setText(Company);

                                    }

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
