/*
 * Shows a post's detail page in a WebView loaded from the "url" intent extra, with pull-to-refresh
 * and a comment input panel below it. Intent extras supply the viewer id, author id, a display
 * name and the post id (Dyd). onCreate sets the input up as a new comment or as a reply, depending
 * on whether that name is "****". The WebViewClient intercepts every navigation; links containing
 * "addComment.aspx?" are parsed for their user, dyn and name parameters, and the input is pointed
 * at that comment through setupCommentInput. After each page load, injected JavaScript routes
 * image taps to the "Android" bridge object, and a successful post resets the input and reloads
 * the page.
 */
package cn.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.adapter.VomitDetailsPLListViewAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.fragment.DynamicFragment;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.VomitDetailsGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialogView;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.NoScrollListView;
import cn.belbevia.view.VomitEditChatFace;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vomit_details)
public class VomitDetailsActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView my_titlebar_title;
    @ViewInject(R.id.vomit_scrollview)
    private ScrollView vomit_scrollview;
    @ViewInject(R.id.vomit_det_listview)
    private NoScrollListView vomit_det_listview;
    @ViewInject(R.id.tv_vomit_det_Content)
    private TextView tv_vomit_det_Content;
    @ViewInject(R.id.tv_det_AnonyName)
    private TextView tv_det_AnonyName;
    @ViewInject(R.id.tv_det_time)
    private TextView tv_det_time;
    @ViewInject(R.id.FaceRelativeLayout)
    private VomitEditChatFace chatFaceRelativeLayout;
    @ViewInject(R.id.dynamic_mid_zan_num)
    private TextView dynamic_mid_zan_num;
    @ViewInject(R.id.dynamic_mid_pl_num)
    private TextView dynamic_mid_pl_num;
    @ViewInject(R.id.dynamic_mid_zan_img)
    private MyTextView dynamic_mid_zan_img;
    @ViewInject(R.id.prize_views)
    private TextView prize_views;
    /**
     * Found by findViewById on R.id.FaceRelativeLayout, the same id as the injected
     * chatFaceRelativeLayout, so both fields refer to one view; the comment methods use this one.
     */
    private VomitEditChatFace vomitEditChatFace;
    /**
     * Assigned only in initListData when the server answers with Status 0; PLOnclick reads its
     * PubCommentsList.
     */
    private VomitDetailsGsonModel VomitDetailsModel;
    private VomitDetailsPLListViewAdapter adapter;
    private Context context;
    /**
     * Post id from the "Dyd" intent extra; it is sent as DynamicID when loading data and as the
     * dynamic id in every putPLData call.
     */
    private String Dyd;
    private String MyUserID;
    private String userId;
    private String name;
    private String AnonyName;
    /**
     * dynamicId, commentUserId and NAME are filled from the query of an intercepted comment link
     * and read later by setupCommentInput's send handler.
     */
    private String dynamicId;
    private String commentUserId;
    private String NAME;
    private WebView web_details_tucao;
    String DynamicID = "";
    private SwipeRefreshLayout swipe_tucao;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because init uses web_details_tucao and swipe_tucao, which
        // initView assigns.
        initView();
        init();
        // A null name also takes the -2 branch, since "****".equals(null) is false.
        if ("****".equals(name)) {
            addPL(-1);
        } else {
            addPL(-2);
        }

    }

    private void initView() {
        // Kept so that anonymous callbacks and dialogs can use the activity as their context.
        context = this;
        my_titlebar_title.setText("吐槽详情");
        // Each extra is null if the launching intent did not supply it.
        MyUserID = getIntent().getStringExtra("MyUserID");
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        Dyd = getIntent().getStringExtra("Dyd");

        // 吐槽web
        web_details_tucao = (WebView) findViewById(R.id.web_details_tucao);
        vomitEditChatFace = (VomitEditChatFace) findViewById(R.id.FaceRelativeLayout);
        swipe_tucao = (SwipeRefreshLayout) findViewById(R.id.swipe_tucao);
        swipe_tucao.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page the WebView currently shows, which may differ from the
                // original "url" extra.
                web_details_tucao.loadUrl(web_details_tucao.getUrl());  //重新加载网页
            }
        });
        swipe_tucao.setColorSchemeResources(R.color.holo_red_light, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_blue_light);
    }

    /**
     * 网页ui
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        web_details_tucao.getSettings().setSupportZoom(true); // 开启缩放功能
        web_details_tucao.getSettings().setUseWideViewPort(true);// 设置webview推荐使用的窗口
        web_details_tucao.getSettings().setLoadWithOverviewMode(true);// 设置webview加载的页面的模式
        web_details_tucao.getSettings().setJavaScriptEnabled(true);// 打开js
        // The bridge is registered under "Android", the name the script injected by ClickLinsnter
        // calls as window.Android.
        web_details_tucao.addJavascriptInterface(new Vomitdetail(this), "Android");
        String URL = getIntent().getStringExtra("url");
        web_details_tucao.loadUrl(URL);
        web_details_tucao.setWebChromeClient(new WebChromeClient() {

            // The refresh spinner doubles as a page-load indicator: it stays on until progress
            // reaches 100.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 显示刷新，不显示刷新
                if (newProgress == 100) {
                    // 网页加载完成
                    swipe_tucao.setRefreshing(false);
                } else {
                    // 加载中
                    if (!swipe_tucao.isRefreshing()) {
                        // The isRefreshing check avoids calling setRefreshing(true) again on every
                        // progress tick.
                        swipe_tucao.setRefreshing(true);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        web_details_tucao.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("*****", url);
                // Because the method returns true for every URL, the WebView never follows a link
                // itself; only comment links lead to an action, and others are dropped.
                if (url.contains("addComment.aspx?")) {

                    // 点击页面的评论返回的用户ID
                    commentUserId = DynamicFragment.getValue(url, "user", true);
                    // 动态的ID
                    dynamicId = DynamicFragment.getValue(url, "dyn", true);
                    // 匿名的昵称
                    NAME = DynamicFragment.getValue(url, "name", true);
                    // A missing name parameter or "****" opens a plain comment, index -1; any
                    // other name opens a reply addressed to that name.
                    if ("****".equals(NAME) | NAME == null) {
                        setupCommentInput(-1);
                    } else {
                        setupCommentInput(-2);
                    }

                }
                return true;
            }

            // 页面加载完毕执行对图片的监听
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every load, including the reloads done after posting, so the image
                // handlers are attached again each time.
                super.onPageFinished(view, url);
                // 判断页面加载完毕，执行图片监听方法
                ClickLinsnter();

            }

        });
    }

    private void initListData() {
        // Requests the post's praise and comment data, sending the logged-in user's id, Dyd and
        // Flag "1".
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetAnonyPraCommentsData");
        params.addBodyParameter("MyUserID", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("DynamicID", Dyd);
        params.addBodyParameter("Flag", "1");
        xUtils.doPost(context, params, null, null, true, false, VomitDetailsGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object result) {
                // The instanceof check already rejects null, so a null result or an unexpected
                // type is silently ignored.
                if (result != null && result instanceof VomitDetailsGsonModel) {
                    if (((VomitDetailsGsonModel) result).Status == 0) {
                        VomitDetailsModel = (VomitDetailsGsonModel) result;

                        // A post with no AnonyName gets "****", the same literal used elsewhere to
                        // mean a plain comment rather than a reply.
                        AnonyName = VomitDetailsModel.RetrunValue.AnonyName;
                        if (AnonyName == null) {
                            AnonyName = "****";
                        } else {
                            AnonyName = VomitDetailsModel.RetrunValue.AnonyName;
                        }

                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Only index -1 resets the input with Init("****"); any other value, such as -2 or a list
     * position, keeps the current text and sets the hint to the intent's name.
     */
    private void addPL(final int index) {
        // 初始化评论界面
        if (index == -1) {//添加评论
            vomitEditChatFace.Init("****");
        } else {//回复评论
            vomitEditChatFace.setEditHintString(name);
        }
        vomitEditChatFace.setMyPhotoImageView(WholeObject.getInstance().getUserModel().getUser_AnonyPhoto());
        // 发表评评论
        vomitEditChatFace.setSendClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String Contents = vomitEditChatFace.getTextString();
                if (Contents.isEmpty()) {
                    UIHelper.ToastMessage("请填写评论内容");
                    return;
                }

                String UserID = "";
                String ParentID = "";
                String OperFlag = "";
                // Both branches send the comment to the post author with ParentID "0" and OperFlag
                // "1", so the index changes only the hint. In the -1 branch, "" + userId turns a
                // null extra into the text "null", while the other branch passes null through.
                if (index == -1) {
                    UserID = "" + userId;
                    ParentID = "0";
                    OperFlag = "1";
                } else {
                    UserID = userId;
                    ParentID = "0";
                    OperFlag = "1";
                }

                MethedUtils.putPLData(context, null, null, WholeObject.getInstance().getUserModel().getUser_id(), UserID, Dyd + "",
                        ParentID, Contents, OperFlag, "2", new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result != null && result instanceof BaseGsonModel) {
                                    // Status 0 clears the input and reloads the page, which also
                                    // triggers onPageFinished and rebinds the image handlers.
                                    if (((BaseGsonModel) result).Status == 0) {
                                        vomitEditChatFace.Init("****");
                                        web_details_tucao.reload();
                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

        });
    }

    /**
     * Same layout as addPL, but the target comes from the intercepted link: the hint uses NAME and
     * ParentID is the link's dyn value.
     */
    private void setupCommentInput(final int index) {
        // 初始化评论界面
        if (index == -1) {//添加评论
            vomitEditChatFace.Init("****");
        } else {//回复评论
            vomitEditChatFace.setEditHintString(NAME);
        }
        vomitEditChatFace.setMyPhotoImageView(WholeObject.getInstance().getUserModel().getUser_AnonyPhoto());
        // 发表评评论
        vomitEditChatFace.setSendClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String Contents = vomitEditChatFace.getTextString();
                if (Contents.isEmpty()) {
                    UIHelper.ToastMessage("请填写评论内容");
                    return;
                }
                // Replies are prefixed with the addressee; for example, NAME "A" and the text "ok"
                // are sent as "回复A:ok".
                if (index != -1) {
                    Contents = "回复" + NAME + ":" + Contents;
                }

                String UserID = "";
                String ParentID = "";
                String OperFlag = "";
                // A new comment is addressed to the post author with OperFlag "1"; a reply is
                // addressed to the commented user with OperFlag "2". Both use dynamicId as the
                // parent.
                if (index == -1) {
                    UserID = userId;
                    ParentID = dynamicId;
                    OperFlag = "1";
                } else {
                    UserID = commentUserId;
                    ParentID = dynamicId;
                    OperFlag = "2";
                }

                MethedUtils.putPLData(context, "正在提交...", null, WholeObject.getInstance().getUserModel().getUser_id(), UserID, Dyd + "",
                        ParentID, Contents, OperFlag, "2", new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result != null && result instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) result).Status == 0) {
                                        vomitEditChatFace.Init("****");
                                        web_details_tucao.reload();
                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

        });
    }

    // 评论的点击事件
    private void PLOnclick(View item, final int position) {

        // The comment's author is compared with the logged-in user: your own comment offers
        // deletion, and anyone else's opens a reply.
        if (VomitDetailsModel.RetrunValue.ExData.PubCommentsList.get(position).MyUserID
                .equals(WholeObject.getInstance().getUserModel().getUser_id())) {

            final MyDialogView dialog = new MyDialogView(context, "是否删除评论？", "取消", "确定", true,
                    true, new MyDialogView.OnCustomDialogListener() {
                @Override
                public void back(Boolean isOk, MyDialogView d) {
                    if (isOk) {

                        // The CommentID is read when the user confirms, so position must still
                        // index the same entry at that moment.
                        MethedUtils.delPLData(context, "正在提交...", VomitDetailsModel.RetrunValue.ExData.PubCommentsList.get(position).CommentID, new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result != null && result instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) result).Status == 0) {

                                        // On success, only the local list entry is removed; the
                                        // WebView is not reloaded here.
                                        VomitDetailsModel.RetrunValue.ExData.PubCommentsList.remove(position);
                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // Only the cancel path dismisses the dialog in this code.
                        d.dismiss();
                    }
                }
            });

            dialog.show();

        } else {
            // A position is never -1, so addPL treats this as a reply and shows the intent's name
            // as the hint.
            addPL(position);
        }
    }


    @Event(R.id.my_titlebar_back)
    private void back(View view) {
        finish();
    }

    /**
     * Tapping the comment count always switches the input to a new comment on the post.
     */
    @Event(R.id.dynamic_mid_pl_num)
    private void dynamic_mid_pl(View view) {
        addPL(-1);
    }

    @SuppressLint("JavascriptInterface")
    private void ClickLinsnter() {
        // The script walks every img element and sets its onclick to pass the image's src to the
        // bridge's topicComment method.
        web_details_tucao.loadUrl("javascript:(" + "function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  " + "    {  "
                + "        window.Android.topicComment(this.src);  " + "    }  " + "}" + "})()");
    }

    /**
     * 添加评论
     */
    private void PL(final int index) {
        // 初始化评论界面
        vomitEditChatFace.setEditHintString(NAME);
        // Unlike setupCommentInput, a new comment (-1) uses ParentID "0", and success only resets
        // the input without reloading the page.
        vomitEditChatFace.setMyPhotoImageView(WholeObject.getInstance().getUserModel().getUser_AnonyPhoto());
        // 发表评评论
        vomitEditChatFace.setSendClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String Contents = vomitEditChatFace.getTextString();
                if (Contents.isEmpty()) {
                    UIHelper.ToastMessage("请填写评论内容");
                    return;
                }

                String UserID = "";
                String ParentID = "";
                String OperFlag = "";

                // A reply is addressed to commentUserId with the link's dynamicId as parent and
                // OperFlag "2".
                if (index == -1) {
                    UserID = "" + userId;
                    ParentID = "0";
                    OperFlag = "1";
                } else {
                    UserID = commentUserId;
                    ParentID = dynamicId;
                    OperFlag = "2";
                }

                MethedUtils.putPLData(context, "正在提交...", null, WholeObject.getInstance().getUserModel().getUser_id(), UserID, Dyd + "",
                        ParentID, Contents, OperFlag, "2", new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result != null && result instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) result).Status == 0) {
                                        vomitEditChatFace.Init("****");

                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
            }

        });
    }

    /**
     * 图片的点击事件
     */
    private class Vomitdetail {
        /**
         * Stored from the constructor; the methods shown here do not read it.
         */
        private Context context;

        public Vomitdetail(Context context) {
            this.context = context;
        }

        /**
         * Methods exposed through addJavascriptInterface run on a WebView background thread, not
         * the UI thread, so runOnUiThread is needed before touching views.
         */
        @JavascriptInterface
        public void topicComment(int dyd, int userid, final String name) {
            Log.i("===", (String.valueOf(dyd)));
            Log.i("====", (String.valueOf(userid)));
            Log.i("======", name);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The same "****" rule as onCreate decides between a new comment (-1) and a
                    // reply (-2).
                    if ("****".equals(name)) {
                        addPL(-1);
                    } else {
                        addPL(-2);
                    }

                }
            });

        }
    }
}
