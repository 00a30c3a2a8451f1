package cn.belbevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.activity.ShowWebImageActivity;
import cn.belbevia.activity.VomitDetailsActivity;
import cn.belbevia.adapter.VomitListAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.DynAnonyCountModel;
import cn.belbevia.model.VomitListGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

/**
 * Shows the anonymous-post page in a WebView with pull-to-refresh. It also sends the unread count
 * and a refresh flag to the host through broadcasts.
 */
public class VomitFragment extends Fragment {
    private View view;
    private Context context;
    private XListView listView;
    private VomitListAdapter adapter;
    private TextView prize_views;
    private VomitListGsonModel listGsonModel;
    private RelativeLayout default_view;
    private WebView webview_tucao;
    private SwipeRefreshLayout swipe;
    private int pageCount = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, so inflation and capturing the
        // context happen only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_tucao, container, false);
            context = getActivity();
        }
        webview_tucao = (WebView) view.findViewById(R.id.webview_tucao);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        // A swipe reloads whatever page the WebView currently shows, not the start URL.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新后加载WebView数据
                webview_tucao.loadUrl(webview_tucao.getUrl());
            }
        });
        swipe.setColorSchemeResources(R.color.holo_red_light, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_blue_light);
        //获取缓存的父布局  进行清空处理 否则 碎片重用会抛出异常
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initView() {
        // This runs every time the fragment becomes visible, so preferences, clients and the JS
        // bridge are set up again and the list page is reloaded each time.
        preferences = getActivity().getSharedPreferences("Dynamic", Context.MODE_PRIVATE);
        preferences_Anony = getActivity().getSharedPreferences("Anonymity", getActivity().MODE_PRIVATE);
        editor = preferences_Anony.edit();
        AnonyID = preferences_Anony.getString("AnonymityID", "");
        DynamicID = preferences.getString("DynamicID", "");
        webview_tucao = WebViewUtils.createWebView(webview_tucao);
        // The name "LoadImg" must match window.LoadImg in the script injected by
        // addImageClickListner.
        webview_tucao.addJavascriptInterface(new JavascriptInterface(getActivity()), "LoadImg");

        String u = WholeObject.getInstance().getUserModel().getUser_id();
        String tk = WholeObject.getInstance().getUserModel().getUser_LoginMd5();
        String URL = "https://jobapp.example/Mobile/Community/PnlAnonList.aspx?u=" + u + "&tk=" + tk;
        webview_tucao.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only 100 ends the spinner. Any lower value turns it on, so loads that were not
                // started by a swipe also show it.
                if (newProgress == 100) {
                    swipe.setRefreshing(false);
                } else {
                    if (!swipe.isRefreshing()) {
                        swipe.setRefreshing(true);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview_tucao.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("url", url);

                // These query values are read from every clicked URL, but they are only used when
                // it is a detail link.
                String MyUserID = DynamicFragment.getValue(url, "u", true);
                Log.i("///", MyUserID);

                String userId = DynamicFragment.getValue(url, "userId", true);
                Log.i("//", userId);

                String name = DynamicFragment.getValue(url, "name", true);
                Log.i("/////", name);

                String Dyd = DynamicFragment.getValue(url, "d", true);
                Log.i("////", Dyd);
                // Returning true below means the WebView never navigates on a click. Detail links
                // open VomitDetailsActivity, and every other link is dropped.
                if (url.contains("Community/PnlAnonDetail.aspx?")) {
                    Intent intent = new Intent(getActivity(), VomitDetailsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("MyUserID", MyUserID);
                    intent.putExtra("Dyd", Dyd);
                    intent.putExtra("name", name);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    // Reloads the list so it reflects changes made in the detail screen.
                    webview_tucao.reload();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load. Images get click handlers again, and the last known
                // count is broadcast; it stays 0 until getData succeeds.
                addImageClickListner();
                sendBroadAnony();
                sendBroad(number);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //处理404页面
                if (errorCode == 404) {
                    String data = "Page NO FOUND！";
                    // Replaces the page body with plain text when the error code is 404.
                    view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error aborts the load, and nothing is shown in its place.
                handler.cancel();

            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // A jump of more than 7 between callbacks sets the initial scale back as a
                // percent. For example, old 1.0 and new 9.0 give (int)(1/9*100) = 11.
                if (newScale - oldScale > 7) {
                    //异常放大，缩回去。
                    view.setInitialScale((int) (oldScale / newScale * 100));
                }
            }

        });
        webview_tucao.loadUrl(URL);

    }

    /**
     * 加载吐槽界面页面数据
     *
     * @param msg
     * @param view
     */
    public void initData(final String msg, final View view) {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetPubAnonyListByDynID");
        params.addBodyParameter("MyUserID", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pageCount", String.valueOf(pageCount));
        params.addBodyParameter("FromFlag", "0");
        params.addBodyParameter("KeyWords", "");
        params.addBodyParameter("DynID", "");

        // Requests the current pageCount of the anonymous list, with no keyword and no dynamic id
        // filter.
        xUtils.doPost(context, params, msg, view, true, false, VomitListGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                if (obj == null) {
                    return;
                }
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel bgModel = (BaseGsonModel) obj;
                    UIHelper.ToastMessage(bgModel.Content);
                } else if (obj instanceof VomitListGsonModel) {
                    listGsonModel = (VomitListGsonModel) obj;
                    if (listGsonModel.Status == 0) {
                        // On the first page the first item's DynamicID is stored as "AnonymityID".
                        // This relies on RetrunValue holding at least one item.
                        if (pageCount == 1) {
                            editor.putString("AnonymityID", listGsonModel.RetrunValue.get(0).DynamicID);
                            editor.commit();
                            //数据初始化  界面结束是否再次调用接口
                            if (isRefresh) {
                                sendBroadAnony();
                                getData(DynamicID, AnonyID);
                            }
                        }
                    } else {
                        UIHelper.ToastMessage(listGsonModel.Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Page 1 builds a fresh adapter, and later pages are appended. pageCount advances after each
     * page, so the next request asks for the following page.
     */
    private void setAdapterData(VomitListGsonModel models) {
        if (pageCount == 1) {
            adapter = new VomitListAdapter(context, listGsonModel, prize_views);
            listView.setAdapter(adapter);
        } else {
            adapter.addModel(models);
        }
        pageCount++;
    }


    /**
     * Starts again from page 1 after a new post is published.
     */
    public void publicationOk(Intent data) {
        pageCount = 1;
        initData(null, null);
    }

    SharedPreferences.Editor editor ;
    DynAnonyCountModel dynamodel;
    int number;
    String DynamicID;
    String AnonyID;
    SharedPreferences preferences;
    SharedPreferences preferences_Anony;
    boolean isRefresh = false;

    /**
     * Both ids are read fresh from preferences, so the AnonymityID just committed in initData is
     * the one sent.
     */
    private void getData(final String DynamicID, final String AnonyID) {
        final String id = preferences_Anony.getString("AnonymityID", "");
        final String Dynid = preferences.getString("DynamicID", "");
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetDynAnonyCounts");
        params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("dynId", Dynid + "");
        params.addBodyParameter("anonyId", id + "");

        xUtils.doPost(getActivity(), params, null, null, false, false, DynAnonyCountModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj == null) {
                    return;
                }
                if (obj instanceof DynAnonyCountModel) {
                    dynamodel = (DynAnonyCountModel) obj;
                    if (dynamodel.Status == 0) {
                        // The badge total is the sum of both counts. For example, 3 dynamic + 2
                        // anonymous gives 5, sent as "5".
                        number = dynamodel.RetrunValue.dyncount + dynamodel.RetrunValue.anonycount;
                        sendBroad(number);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the WebView is set up again, the list is fetched
        // with the current pageCount, and the page is reloaded.
        if (isVisibleToUser) {
            initView();
            initData(null, null);
            webview_tucao.reload();

        }
    }

    /**
     * Receivers of "Broad_workList" get the count as a decimal string in "msg".
     */
    private void sendBroad(int number) {
        Intent intent = new Intent();
        intent.setAction("Broad_workList");
        intent.putExtra("msg", String.valueOf(number));
        getActivity().sendBroadcast(intent);
    }

    /**
     * The "isRefresh" extra is always the string "true", not a boolean.
     */
    private void sendBroadAnony() {
        Intent intent = new Intent();
        intent.setAction("Broad_workList_nanoy");
        intent.putExtra("isRefresh", String.valueOf(true));
        getActivity().sendBroadcast(intent);
    }

    private class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(int index, String img) {
            Log.i("img", img);
            String imgs[] = img.split(",");//获取到所有图片URl
            Intent intent = new Intent();
            intent.putExtra("img", imgs);
            intent.putExtra("index", index);
            intent.setClass(context, ShowWebImageActivity.class);
            context.startActivity(intent);
            System.out.println(img);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void addImageClickListner() {
        // 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，点击时调用本地的openImage
        webview_tucao.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "    objs[i].onclick=function()  " + "    {  "
                + "        window.LoadImg.openImage(this.src);  " + "    }" + "  }"
                + "})()");
    }
}
