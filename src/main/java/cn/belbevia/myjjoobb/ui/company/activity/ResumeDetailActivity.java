/*
 * Shows a candidate's resume as a web page and drives the employer actions around it: chat,
 * calling, favoriting to a position, unlocking contact details and a menu of follow-up screens.
 * The resume id and source flag come from the launching Intent, and the company id comes from
 * UserManager. These values are shared by the page URL and every server request. loadResumeStatus
 * sets which bottom controls are visible, and it also fills resumeInfo, mobile and favorite, which
 * the click handlers and the phone dialog read later. Unlocking, favoriting and refreshing update
 * that same state and reload the page so it matches the server.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.ResumeComIdRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeForwardRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeFromResumeRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeRecordRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.BottomListDialog;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.popup.ResumeDetailMenuPopup;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.company.http.response.ResumeFlagBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResumeDetailActivity extends MyActivity implements HintView, d_2 {
    // region BrowserWebViewClient
    private class BrowserWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the page has loaded, this clears the loading dialog and any error hint that an
            // earlier failed load left on screen.
            mRefreshLayout.h();
            hideDialog();
            clearHint();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            hideDialog();
            // The error view is posted rather than shown directly. Its retry action shows the
            // loading dialog again and reloads the same page, so the next onPageFinished clears
            // both.
            post(() -> showError(v -> {
                showDialog();
                mBrowserView.reload();
            }));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            d.f.a.d_2.b(url);
            // Links with the mqqwpa scheme are handed to an external app only when QQ is
            // installed. Otherwise the user gets a toast and nothing loads.
            if (url.startsWith("mqqwpa")){
                if (CommonUtils.isQqInstalled(ResumeDetailActivity.this)){
                    view.stopLoading();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }else{
                    toast("未安装QQ");
                }
            }else if (url.startsWith("tel")){
                // Tel links do not dial the number in the URL. They open the same picker as the
                // phone icon, which is built from the mobile field, so it only offers numbers once
                // the contact has been unlocked.
                showCallPhoneDialog();
            }else{
                // Every other link loads inside this same view, so the back key can walk its
                // history.
                view.loadUrl(url);
            }

            //返回true，代表事件已处理，事件流到此终止
            return true;
        }
    }
    // endregion

    // region BrowserChromeClient
    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {
        private BrowserChromeClient(@NonNull BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 更新加载进度
            mProgressBar.setProgress(newProgress);
        }
    }
    // endregion

    private String resumeId;
    private String companyId;
    /**
     * fromFlag is the "Fromflag" extra. It is passed on unchanged to the URL, the requests and the
     * menu screens.
     */
    private String fromFlag;
    /**
     * The candidate's phone numbers are joined by "、". This stays empty until the status says the
     * phone is visible or until loadResumeDetail succeeds.
     */
    private String mobile;
    @BindView(R.id.iv_sc) ImageView iv_sc;
    @BindView(R.id.ll_bottom) LinearLayout ll_bottom;
    @BindView(R.id.ll_menu) LinearLayout ll_menu;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.btn_ck) Button btn_ck;
    @BindView(R.id.hl_browser_hint) HintLayout mHintLayout;
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    private ResumeDetailMenuPopup menuPopup;
    /**
     * favorite blocks a second favorite dialog. It becomes true after a favorite succeeds or when
     * the status reports IsFavor "1".
     */
    private boolean favorite = false;
    /**
     * resumeInfo starts as an empty bean rather than null, so the chat button can check MyUserId
     * before the status request has answered.
     */
    private ResumeFlagBean resumeInfo = new ResumeFlagBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_detail;
    }

    @Override
    protected void initView() {
        showDialog();
        getImmersionBar();
        menuPopup = new ResumeDetailMenuPopup(this);
        mRefreshLayout.a(ResumeDetailActivity.this);
        // The extras and the company id must be read before loadResumeStatus, because that request
        // is built from them.
        resumeId = getIntent().getStringExtra("id");
        fromFlag = getIntent().getStringExtra("Fromflag");
        companyId = UserManager.getInstance().getComId();
        setOnClickListener(R.id.iv_back,R.id.btn_gt,R.id.btn_ck,R.id.iv_phone,R.id.iv_sc,R.id.iv_menu);
        loadResumeStatus();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void initData() {
        mBrowserView.setBrowserViewClient(new BrowserWebViewClient());
        mBrowserView.setBrowserChromeClient(new BrowserChromeClient(mBrowserView));
        // For example, resumeId "12" and fromFlag "1" give
        // ...Resume.aspx?ResumeID=12&Fromflag=1&ComId=<company>&token=<token>. A null extra would
        // appear as the text "null".
        url = "https://jobs.example/Mobile/Resume.aspx?ResumeID="+resumeId+"&Fromflag="+fromFlag+"&ComId="+companyId+"&token="+UserManager.getInstance().getToken();
        // 日志中不输出 token
        d.f.a.d_2.b(url.substring(0, url.lastIndexOf("&token=")));
        mBrowserView.loadUrl(url);

        // The three working menu entries open DetailChildActivity with "from" set to 1, 2 or 3.
        // Each also passes Fromflag and the resume id, then dismisses the popup.
        menuPopup.setYaoQClik(p -> {
            startActivity(new Intent(this,DetailChildActivity.class)
                    .putExtra("from",1)
                    .putExtra("Fromflag",fromFlag)
                    .putExtra("id",resumeId));
            menuPopup.dismiss();
        });
        menuPopup.setTongZhi_Clik(p->{

        });
        menuPopup.setSettingClik(p -> {
            startActivity(new Intent(this,DetailChildActivity.class)
                    .putExtra("from",2)
                    .putExtra("Fromflag",fromFlag)
                    .putExtra("id",resumeId));
            menuPopup.dismiss();
        });
        menuPopup.setJubaoClik(p -> {
            startActivity(new Intent(this,DetailChildActivity.class)
                    .putExtra("from",3)
                    .putExtra("Fromflag",fromFlag)
                    .putExtra("id",resumeId));
            menuPopup.dismiss();
        });

    }

    private String url;

    // 下拉刷新
    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.b.j refreshLayout) {
        // The page reload and the status request run side by side. The status reply may reset
        // button visibility, favorite and mobile.
        mBrowserView.reload();
        loadResumeStatus();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_gt:
                // MyUserId stays empty until loadResumeStatus has filled resumeInfo, so this
                // blocks opening a chat with no target.
                if (isEmpty(resumeInfo.MyUserId)){
                    toast("未获取简历信息");
                    return;
                }
                // The chat id is "per" followed by the user id, so MyUserId "88" gives "per88".
                String chatId = "per"+resumeInfo.MyUserId;

                CommonUtils.startChat(this, chatId,
                        resumeInfo.MyName,
                        resumeInfo.Photo
                );

                break;
            case R.id.iv_phone:
                showCallPhoneDialog();
                break;
            case R.id.btn_ck:
                loadResumeDetail();
                break;
            case R.id.iv_sc:
                // An already favorited resume ignores further taps, because this screen has no way
                // to remove the favorite.
                if (!favorite) {
                    showFavorPositionDialog();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                // The popup is anchored to the menu icon itself.
                menuPopup.showPopupWindow(findViewById(R.id.iv_menu));
                break;
            default:
                break;
        }
    }

    @SingleClick
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    private void showFavorPositionDialog() {
        showDialog();
        // This asks the server for the company's positions with action GetFavorPos, then lets the
        // user pick one to file the resume under.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeComIdRequest().setAction("GetFavorPos").setComId(companyId))
                .a(new d.f.a.j.a<ApiResult<List<ResumeFlagBean>>>(this) {
                    @Override
                    public void b(ApiResult<List<ResumeFlagBean>> result) {
                        toast("选择收藏到以下职位");
                        List<String> names = new ArrayList<>();
                        // The names list keeps the same order as the returned beans. That lets the
                        // selected position index be used directly to look up its PosID below.
                        for (int i = 0; i < result.getReturnValue().size(); i++) {
                            names.add(result.getReturnValue().get(i).PosName);
                        }
                        new ListDialog.ListDialogBuilder(ResumeDetailActivity.this)
                                .setTitle(null)
                                .setList(names)
                                .setListener(new ListDialog.ListDialogListener<String>() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, int position, String data) {
                                        favorResume(result.getReturnValue().get(position).PosID);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                })
                                .show();
                    }
                });

    }

    private void favorResume(String posId) {
        showDialog();
        // This sends FavorResume with the company, source flag, resume id as the record id, and
        // the chosen position.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeRecordRequest()
                        .setAction("FavorResume")
                        .setComId(companyId)
                        .setFromFlag(fromFlag)
                        .setRecordId(resumeId)
                        .setPosId(posId)
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        // The server's message is shown as is. The local state and the icon then
                        // switch to favorited without waiting for a status refresh.
                        toast(result.getContent());
                        favorite = true;
                        iv_sc.setImageResource(R.mipmap.pos_sc_red);
                    }
                });

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's own history and only falls through to closing
        // the screen when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The web view is forwarded the activity's lifecycle so it can pause and resume its work
        // and free itself on destroy.
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    private void loadResumeStatus() {
        showDialog();
        // The IsDownResume request returns the flags that decide which controls this screen
        // offers.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeFromResumeRequest()
                        .setAction("IsDownResume")
                        .setComId(companyId)
                        .setFromflag(fromFlag)
                        .setResumeId(resumeId)
                )
                .a(new d.f.a.j.a<ApiResult<ResumeFlagBean>>(this) {
                    @Override
                    public void b(ApiResult<ResumeFlagBean> result) {
                        resumeInfo = result.getReturnValue();
                        // CheckFlag "4" hides the whole bottom bar. Any other value shows it.
                        if (resumeInfo.CheckFlag.equals("4")) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                        }
                        // PhoneFlag "1" means the contact is already unlocked: the menu replaces
                        // the unlock button, mobile is stored and the favorite state is taken from
                        // IsFavor. In the other branch, mobile and favorite keep whatever values
                        // they already had.
                        if (resumeInfo.PhoneFlag.equals("1")) {
                            ll_menu.setVisibility(View.VISIBLE);
                            btn_ck.setVisibility(View.GONE);
                            mobile = resumeInfo.Mobile;
                            if (resumeInfo.IsFavor.equals("1")) {
                                favorite = true;
                                iv_sc.setImageResource(R.mipmap.pos_sc_red);
                            } else {
                                favorite = false;
                                iv_sc.setImageResource(R.mipmap.pos_sc_white);
                            }
                        } else {
                            ll_menu.setVisibility(View.GONE);
                            btn_ck.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    private void showCallPhoneDialog() {
        if (isEmpty(mobile)) {
            toast("该用户选择不公开电话,请在线沟通");
        } else {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // the header row is inserted.
            List<String> telNums1 = Arrays.asList(mobile.split("、"));
            List<String> telNums = new ArrayList<>(telNums1);
            // Index 0 is a header row, so "A、B" becomes ["拨打电话", "A", "B"]. The listener below
            // ignores position 0 and dials only the real numbers.
            telNums.add(0, "拨打电话");
            new BottomListDialog.Builder(this)
                    .setGravity(Gravity.CENTER)
                    .setTitle(null)
                    .setList(telNums)
                    .setListener(new BottomListDialog.OnBottomListSelectListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String data) {
                            if (position != 0) {
                                CommonUtils.dialPhone(data, ResumeDetailActivity.this);
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }
    }


    private void loadResumeDetail() {
        hideDialog();
        showDialog();
        // DownResume asks to unlock the resume's contact details for this company.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeForwardRequest()
                        .setAction("DownResume")
                        .setComId(companyId)
                        .setFrom("NewResume")
                        .setResumeId(resumeId)
                )
                .a(new d.f.a.j.a<ApiResult<ResumeFlagBean>>(this) {

                    @Override
                    public void b(ApiResult<ResumeFlagBean> result) {
                        // Once unlocked, this shows the same controls as the PhoneFlag "1" case
                        // and stores the returned mobile. It reloads the page so the unlocked
                        // content is displayed, but it does not re-read the favorite state.
                        ll_menu.setVisibility(View.VISIBLE);
                        btn_ck.setVisibility(View.GONE);
                        mobile = result.getReturnValue().Mobile;
                        mBrowserView.reload();
                    }

                    @Override
                    public void a(Exception e) {
                        // The dialog shows the exception message followed by an offer to open the
                        // recruiting service. Confirming opens ViPActivity.
                        MessageDialog.Builder dialog = new MessageDialog.Builder(ResumeDetailActivity.this)
                                .setTitle(null)
                                .setMessage(e.getMessage() + "\n去开通招聘服务?")
                                .setConfirm("开通")
                                .setConfirmColor(R.color.mainBlue)
                                .setCancel("取消");
                        dialog.setListener(new MessageDialog.DialogListener() {
                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                ResumeDetailActivity.this.startActivity(ViPActivity.class);

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();
                        // The inherited handling still runs after the dialog is shown.
                        super.a(e);

                    }
                });
    }

}
