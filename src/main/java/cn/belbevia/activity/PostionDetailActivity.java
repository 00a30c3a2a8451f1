/*
 * Shows one job position's detail page in a WebView, with a title bar and bottom bar of actions
 * (call, chat, apply, favourite, share) driven by a separate POST. onCreate runs initView to read
 * the intent extras and load the page, then LoadData to fetch an IsOnLineGsonModel whose fields
 * (Phone, CompanyName, CollectFlag, comuserId, IsShow) the click handlers read. While that model
 * is still null the handlers show "请稍等..." instead of acting. When the model comes back with
 * Status 0, isOutOfDate asks the server whether the position has expired; a nonzero answer shows a
 * popup and sets expired, which changes what the apply button does. Four of the five actions first
 * check WholeObject's user model and send signed-out users to LoginAndRegisterActivity.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.BaseModel;
import cn.belbevia.model.IsOnLineGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.personal.activity.posMapActivity;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyTextView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.tencent.stat.StatService;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_position_detail)
public class PostionDetailActivity extends BaseActivity {

    @ViewInject(R.id.pos_det_webView)
    private WebView webView;
    @ViewInject(R.id.my_pos_det_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.my_pos_det_titlebar_back)
    private MyTextView back;
    @ViewInject(R.id.pos_det_progressBar)
    private ProgressBar progressBar;
    @ViewInject(R.id.layout_share_collect_posDET)
    private LinearLayout layout_share_collect_posDET;
    @ViewInject(R.id.layout_pos_det_send_resume)
    private LinearLayout layout_pos_det_send_resume;
    @ViewInject(R.id.collect_pos_titlebar_like)
    private MyTextView my_pos_titlebar_like;
    @ViewInject(R.id.TV_pos_det_Phone)
    private TextView TV_pos_det_Phone;
    @ViewInject(R.id.TV_pos_det_Chat)
    private TextView TV_pos_det_Chat;
    @ViewInject(R.id.layout_bottom)
    private LinearLayout layout_bottom;
    /**
     * Read from the "posId" intent extra in initView. It is sent with every request and is part of
     * both page URLs.
     */
    String posId;
    /**
     * Starts as the "comuserId" intent extra and is replaced by ComUserID from the LoadData
     * response. It is passed to the chat and company screens.
     */
    String comuserId;
    /**
     * Set only by a successful LoadData, so it is null until then and the phone click shows its
     * toast.
     */
    String Phone;
    /**
     * Page loaded into the WebView; it carries the viewer's user id, or 0 when signed out.
     */
    String URL;
    /**
     * Separate mobile link used only by share for its title, site and content URLs.
     */
    String Url;
    /**
     * Value sent as PosFavFlag. CollectClick sets it to "2" when the model's flag is "1", and to
     * "1" for any other value.
     */
    String CollectFlag;
    String RongId;
    String CompanyName;
    String CompanyPhoto;
    /**
     * "1" shows the bottom layout. Any other value hides the phone and apply views.
     */
    String isShow;
    /**
     * Last URL intercepted by shouldOverrideUrlLoading.
     */
    String urls;
    Dialog dialog;
    Context context;
    /**
     * Assigned as soon as LoadData gets an IsOnLineGsonModel, even one whose Status is nonzero.
     * Handlers test only for null.
     */
    private IsOnLineGsonModel model;
    private static final int CALL_PHONE = 100;
    /**
     * onCall requests the permission with the literal 123, which equals this constant, so the
     * result reaches the matching case in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private String mMobile = null;
    /**
     * Created only in showMsg.
     */
    private PopupWindow popupWindow;
    /**
     * Becomes 1 only right after showMsg has built popupWindow, so SendResume_OnClick finds it
     * non-null whenever expired is not 0.
     */
    private int  expired = 0;//定义一个参数，标记该职位是否过期
    private int j = 0;


    /**
     * This handler and the listener set in initView both finish the activity, so whichever one
     * stays attached to the view gives the same result.
     */
    @Event(type = View.OnClickListener.class, value = R.id.my_pos_det_titlebar_back)
    private void back_OnClick(View v) {
        finish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.layout_back)
    private void layout_back(View v) {
        finish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.my_pos_det_titlebar_share)
    private void ShareClick(View view) {
        // The custom event is recorded before the sign-in check, so clicks by signed-out users are
        // counted too.
        StatService.trackCustomEvent(this, "button_click", "分享");
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);

        } else {
            share();
        }
    }



    //收藏点击事件
    @Event(type = View.OnClickListener.class, value = R.id.my_pos_titlebar_like)
    private void CollectClick(View view) {
        // The icon is not changed here; Collectposition updates it and the model's flag only after
        // the server answers with Status 0.
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);
        } else {
            if (model == null) {
                UIHelper.ToastMessage("请稍等...");
                return;
            }
            if (model.RetrunValue.CollectFlag.equals("1")) {
                CollectFlag = "2";
            } else {
                CollectFlag = "1";
            }
            Collectposition();
        }
    }

    @Event(R.id.TV_pos_det_Phone)
    private void phone_OnClick(View v) {
        StatService.trackCustomEvent(this, "call_click", "打电话");
        // Once signed in, a non-empty Phone leads to onCall. Before LoadData succeeds Phone is
        // null, so the expired-contact toast shows instead.
        mMobile = null;//每次点击时清空
        if (WholeObject.getInstance().getUserModel() != null) {
            if (!TextUtils.isEmpty(Phone)) {
                onCall(Phone);
            } else {
                UIHelper.ToastMessage("联系方式已失效");
            }
        } else {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);
        }
    }

    /**
     * 聊聊点击事件
     *
     */
    @Event(R.id.TV_pos_det_Chat)
    private void Chat_OnClick(View v) {
        StatService.trackCustomEvent(this, "faxiaoxi_click", "发消息");
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(context, LoginAndRegisterActivity.class);
        } else {
            // Only the first two entries are looked at. A single entry stands for both ids.
            if (model != null && model.RetrunValue.Ronglist.size() == 0) {
                UIHelper.ToastMessage("暂未开启");
            } else if (model != null) {
                IsOnLineGsonModel.RetrunValues.Ronglists pc;
                IsOnLineGsonModel.RetrunValues.Ronglists app;
                // With one entry, other is 0 and pc and app are the same object. With entries [A,
                // B], where A's ChatComUserID has no "pc", app is A and pc is B.
                int other = model.RetrunValue.Ronglist.size() > 1 ? 1 : 0;
                if (model.RetrunValue.Ronglist.get(0).ChatComUserID.contains("pc")) {
                    pc = model.RetrunValue.Ronglist.get(0);
                    app = model.RetrunValue.Ronglist.get(other);
                } else {
                    pc = model.RetrunValue.Ronglist.get(other);
                    app = model.RetrunValue.Ronglist.get(0);
                }
                // The chat target is app if its status is "1", else pc if its status is "1", and
                // otherwise app again.
                if ("1".equals(app.status)) {
                    RongIMUtils.getInstance().StartPrivateChatCom
                            (context, comuserId, app.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                } else if ("1".equals(pc.status)) {
                    RongIMUtils.getInstance().StartPrivateChatCom
                            (context, comuserId, pc.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                } else {
                    RongIMUtils.getInstance().StartPrivateChatCom
                            (context, comuserId, app.ChatComUserID, model.RetrunValue.ComName, model.RetrunValue.LogoName);
                }
            } else {
                UIHelper.ToastMessage("请稍等...");
            }
        }
    }

    /**
     * 投递简历点击事件
     *
     */
    @Event(type = View.OnClickListener.class, value = R.id.layout_pos_det_send_resume)
    private void SendResume_OnClick(View v) {
        // Signed-out users here go to CreateResumeActivity with the posId, not to the login
        // screen.
        StatService.trackCustomEvent(this, "toudijianli_click", "投递简历");
        if (WholeObject.getInstance().getUserModel() == null) {
            Bundle bundle = new Bundle();
            bundle.putString("posId", posId);
            IntentUtils.Go(context, CreateResumeActivity.class, bundle);
        } else {
            // A position not marked expired gets a one-tap apply. An expired one only toggles the
            // popup built by showMsg.
            if(expired == 0){
                AddApply("正在投递...");

            }else{
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Same placement as showMsg: below N the popup drops 5 px under the apply
                    // layout; from N on it is anchored bottom-right, 120 px up from the window
                    // edge.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        popupWindow.showAsDropDown(layout_pos_det_send_resume, 0, 5);
                    } else {
                        popupWindow.showAtLocation(layout_pos_det_send_resume, Gravity.BOTTOM|Gravity.RIGHT, 0, 120);
                    }
                }
            }

        }
    }

    /**拨打电话功能 */
    public void onCall(String mobile) {
        // Without the permission the method returns after the request, and dialing continues in
        // onRequestPermissionsResult.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 123);
            return;
        }
        // Dials the field Phone, not the argument; phone_OnClick passes Phone, so both hold the
        // same number.
        callDirectly(Phone);
    }


    /**
     * 获取电话权限后直接拨打电话
     *
     * @param mobile
     */
    private void callDirectly(String mobile) {
        // The dialer opens only when the SIM reports SIM_STATE_READY. ACTION_DIAL fills in the
        // number and leaves placing the call to the user.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // 有电话卡
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // 没有电话卡
            UIHelper.ToastMessage("未检测到电话卡,不能拨打电话");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Both the granted and the denied branch call callDirectly(Phone), so the dialer
                // opens once the user answers the prompt either way.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    callDirectly(Phone);
                } else {
                    // Permission Denied
                    callDirectly(Phone);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first, because LoadData reads posId, comuserId and context, which
        // initView sets.
        initView();
        LoadData();//获取底部数据
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        context = this;

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(" 职位详情");

        posId = getIntent().getStringExtra("posId");
        comuserId = getIntent().getStringExtra("comuserId");
        Log.e("posId-->", posId);
        Log.e("comuserId--->", comuserId);
        // The WebView returned by WebViewUtils replaces the injected reference, and the clients
        // below are attached to it.
        webView = WebViewUtils.createWebView(webView);
        if (WholeObject.getInstance().getUserModel() == null) {
            URL = "https://app.jobsite.example/Mobile/PositionInfo.aspx?posId=" + posId + "&myUserId=0";
        } else {
            URL = "https://app.jobsite.example/Mobile/PositionInfo.aspx?posId=" + posId + "&myUserId=" + WholeObject.getInstance().getUserModel().getUser_id() + "";
        }
        Url = "http://m.jobsite.example/Search/JobInfo.aspx" + "?posid=" + posId + "";
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogData("setWebChromeClient----" + ">" + newProgress);
                // At 100 the progress bar is hidden, and the share/collect and bottom layouts are
                // shown whatever IsShow says. IsShow only hides the phone and apply views inside
                // the bottom layout.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    layout_share_collect_posDET.setVisibility(View.VISIBLE);
                    layout_bottom.setVisibility(View.VISIBLE);
                } else {
                    // A bar that is not visible, including one set GONE after a finished load, is
                    // shown again.
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogData("setWebViewClient----" + ">" + url);
                // Returning true for every URL keeps the WebView from navigating on its own. Only
                // links containing CompanyInfo or MyMap open an activity, and other links do
                // nothing. A URL containing both goes to CompanyDetailActivity because that check
                // comes first.
                urls = url;
                if (urls.contains("CompanyInfo")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urls);
                    bundle.putString("posId", posId);
                    bundle.putString("comuserId", comuserId);
                    // CompanyName, Phone and model come from LoadData and are still null if it has
                    // not answered when the link is tapped.
                    bundle.putString("comName", CompanyName);
                    bundle.putString("Phone", Phone);
                    bundle.putSerializable("model", model);
                    IntentUtils.Go(context, CompanyDetailActivity.class, bundle);
                }else if (urls.contains("MyMap")){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",urls);
                    bundle.putString("ComName",CompanyName);
                    IntentUtils.Go(context,posMapActivity.class,bundle);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // When errorCode equals 404, the page body is replaced through a javascript: URL
                // with a fixed message.
                if (errorCode == 404) {
                    String data = "Page NO FOUND！";
                    view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load, so the page does not show over a failed
                // certificate check.
                handler.cancel();
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // Only jumps of more than 7 are reset. With old 1.0 and new 9.0 the difference is
                // 8, so setInitialScale gets (int)(1/9*100) = 11 percent.
                if (newScale - oldScale > 7) {
                    view.setInitialScale((int) (oldScale / newScale * 100));
                }
            }
        });
        LogData("URL--->" + URL);
        webView.loadUrl(URL);
    }

    private void LoadData() {
        // The IsOnLineNew action returns the company, phone, chat and favourite data for this
        // position, with userId "0" for a signed-out viewer.
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "IsOnLineNew");
        if (WholeObject.getInstance().getUserModel() == null) {
            params.addBodyParameter("userId", "0");
        } else {
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        }
        params.addBodyParameter("ComUserID", comuserId);
        params.addBodyParameter("PosID", posId);
        xUtils.doPost(context, params, null, null, false, false, IsOnLineGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        // A plain BaseGsonModel result is only shown as a toast, and model stays
                        // null.
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else if (obj instanceof IsOnLineGsonModel) {
                        model = (IsOnLineGsonModel) obj;
                        if (model.Status == 0) {
                            CompanyName = model.RetrunValue.ComName;
                            Phone = model.RetrunValue.Phone;
                            CompanyPhoto = model.RetrunValue.LogoName;
                            CollectFlag = model.RetrunValue.CollectFlag;
                            // The server's ComUserID replaces the intent value for all later chat
                            // and company navigation.
                            comuserId = model.RetrunValue.ComUserID;
                            isShow = model.RetrunValue.IsShow;
                            if (isShow.equals("1")) {
                                layout_bottom.setVisibility(View.VISIBLE);
                            } else {
                                TV_pos_det_Phone.setVisibility(View.GONE);
                                layout_pos_det_send_resume.setVisibility(View.GONE);
                            }
                            // Both branches use white; only the icon string shows whether the
                            // position is favourited.
                            if (CollectFlag.equals("1")) {
                                my_pos_titlebar_like.setText(R.string.icon_like);
                                my_pos_titlebar_like.setTextColor(ContextCompat.getColor(context, R.color.white));
                            } else {
                                my_pos_titlebar_like.setText(R.string.icon_like_no);
                                my_pos_titlebar_like.setTextColor(ContextCompat.getColor(context, R.color.white));
                            }
                            // The expiry check runs only after a Status 0 response, so a failed or
                            // rejected load leaves expired at 0.
                            isOutOfDate();//判断该职位是否过期
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /*
    *一键投递简历
    * */

    private void AddApply(String text) {
        // Reads the user id without a null check, so it is only called from SendResume_OnClick's
        // signed-in branch.
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "AddApply");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("posId", posId);
        xUtils.doPost(context, params, text, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    // Both outcomes show the server's Content, so the server text alone tells
                    // success from refusal.
                    if (((BaseModel) obj).Status == 0) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Otherwise Back finishes the activity and
        // the key still reaches super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ACTION_CALL places the call directly, and startActivity runs only if CALL_PHONE is already
     * granted. The confirmation text and the dialled number both come from Phone.
     */
    public void oncell() {
        dialog = new AlertDialog.Builder(context).setTitle("温馨提示")
                .setMessage("是否拨打该电话:" + Phone)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Phone));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void Collectposition() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "EditPosFav");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("posId", posId);
        // CollectFlag was set by CollectClick just before this call.
        params.addBodyParameter("PosFavFlag", CollectFlag);
        xUtils.doPost(context, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        // Success messages are told apart by exact text: only "职位收藏成功" marks the
                        // position as collected ("1"). Any other Status 0 message stores "0", so
                        // the next click sends "1". model is non-null here because CollectClick
                        // returns early when it is null.
                        if (((BaseGsonModel) obj).Content.equals("职位收藏成功")) {
                            model.RetrunValue.CollectFlag = "1";
                            my_pos_titlebar_like.setText(R.string.icon_like);
                            my_pos_titlebar_like.setTextColor(ContextCompat.getColor(context, R.color.white));
                        } else {
                            model.RetrunValue.CollectFlag = "0";
                            my_pos_titlebar_like.setText(R.string.icon_like_no);
                            my_pos_titlebar_like.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }




    /**
     * 一键分享
     */
    public void share() {
        // The title, text and image come from the model, so sharing waits for LoadData.
        if (model == null) {
            UIHelper.ToastMessage("请稍等...");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ（新浪微博不需要标题）
        oks.setTitle(model.RetrunValue.ComName + "的职位详情");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(Url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(model.RetrunValue.ComName + "职位详情");
        // imageUrl是图片的网络地址
        oks.setImageUrl(model.RetrunValue.LogoName);
        oks.setUrl(Url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(Url);
        // QZone and SinaWeibo are hidden from the share list; the other platforms offered by
        // OnekeyShare stay.
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.show(this);
    }

    /**
     * Reads the user id without a null check, so any caller must ensure the user is signed in.
     */
    private void share_gzq() {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "SharePosition");
        params.addBodyParameter("myuserid", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("posid", posId);
        xUtils.doPost(context, params, "正在操作...", null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The window attributes are changed on a copy and must be written back with setAttributes
        // to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void isOutOfDate() {

        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        params.addBodyParameter("action", "verifyExpiry");
        params.addBodyParameter("posId", posId);
        xUtils.doPost(context, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseModel) obj).Status == 0) {
                        // RetrunValue is parsed as an integer. 0 leaves the position open, and any
                        // other value shows the popup at once and marks it expired.
                        int declow = Integer.valueOf(((BaseGsonModel) obj).RetrunValue);
                        if (declow != 0) {
                            showMsg();
                            expired = 1;
                        }
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public void showMsg() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_resume_pop, null);
        // The popup is as wide as the screen and as tall as its content. With focus, outside touch
        // and a background drawable set, a tap outside dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击 popup 之外的区域，popup 消失用的
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv = (TextView) view.findViewById(R.id.tooltip_text);
        // Html.fromHtml renders the font tags, so the words for "expired" and the company phone
        // appear in the given colour. Phone is inserted as it is at this moment.
        String str = "该职业在本网<font color='#FB683B'>已过期</font>，您可以直接打电话给该公司，沟通并了解该岗位当前供求情况。"+ "该公司电话为：<font color='#FB683B'>"+ Phone +"</font>";
        tv.setText(Html.fromHtml(str));
        int[] location = new int[2];
        layout_pos_det_send_resume.getLocationOnScreen(location);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(layout_pos_det_send_resume, 0, 5);
        } else {
            popupWindow.showAtLocation(layout_pos_det_send_resume, Gravity.BOTTOM|Gravity.RIGHT, 0, 120);
        }
        // The apply layout keeps this background after the popup closes, because the dismiss
        // listener does nothing.
        layout_pos_det_send_resume.setBackgroundColor(PostionDetailActivity.this.getResources().getColor(R.color.job_resume_layout));
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Attached in showMsg; onDismiss has no body, so dismissing only hides the popup.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's content along with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers restarts JavaScript timers, which are shared by all WebViews in the
        // process.
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent before destroy is called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }

            webView.removeAllViews();
            // Loading an empty document and removing both clients keeps the page and its callbacks
            // from reaching the activity after it ends.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            // Clearing the field makes the null check above skip cleanup on any later call.
            webView=null;
        }

        super.onDestroy();
    }

}
