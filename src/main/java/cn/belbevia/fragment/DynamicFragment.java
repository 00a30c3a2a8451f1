/*
 * The fragment inflates its view once and reuses it across onCreateView calls, detaching it from
 * any old parent first. initView sets up the WebView: the chrome client drives the refresh spinner
 * from load progress, and the web client intercepts every link but acts only on detail-page URLs.
 * initData runs on each onResume and each time the page becomes visible. getValue is a static
 * helper that reads query parameters from those detail links.
 */
package cn.belbevia.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.belbevia.activity.DynamicDetailsActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.FriendsDynamicGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.http.RequestParams;

/**
 * 人脉圈的实名动态页：网页显示动态列表，下拉刷新；点某条动态打开动态详情（DynamicDetailsActivity）。
 * 每次显示时取第一页动态，把最新一条的 DynamicID 记在 "Dynamic" 配置的 "DynamicID"（吐槽页据此算未读数）。
 */
public class DynamicFragment extends Fragment {

    private View view;
    private Context context;
    private WebView webview;
    private SwipeRefreshLayout swipe;

    /**
     * 网址里某个参数的值，没有时为 ""
     *
     * @param decode 是否按 UTF-8 解码
     */
    public static String getValue(String url, String name, boolean decode) {
        // Only the text after the first '?' and before any '#' is searched; e.g. for
        // "x.aspx?id=7&name=a%20b#top", name gives "a b" when decoded and "a%20b" when not.
        if (url == null || name == null) {
            return "";
        }
        int q = url.indexOf('?');
        String query = q < 0 ? "" : url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        // The first pair whose key matches wins; a key with no '=' yields "", and a URL without
        // '?' has an empty query and yields "".
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (decode) {
                    try {
                        // A malformed escape such as %zz makes decode throw
                        // IllegalArgumentException, and the raw text is returned instead.
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        // 解不开时用原文
                    }
                }
                return value;
            }
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept, so the WebView and its loaded page survive the
        // fragment's view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.oldsocial_fragment_dynamic, container, false);
            context = getActivity();
            webview = (WebView) view.findViewById(R.id.oldsocial_dynamic_web);
            swipe = (SwipeRefreshLayout) view.findViewById(R.id.oldsocial_dynamic_swipe);
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    webview.reload();
                }
            });
            swipe.setColorSchemeResources(R.color.holo_red_light, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_blue_light);
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A kept view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 切回这一页时重新加载
        if (isVisibleToUser && webview != null) {
            webview.reload();
            initData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webview = WebViewUtils.createWebView(webview);
        String u = WholeObject.getInstance().getUserModel().getUser_id();
        String tk = WholeObject.getInstance().getUserModel().getUser_LoginMd5();
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stays on until progress reaches 100, which also ends a swipe refresh
                // started by reload.
                swipe.setRefreshing(newProgress != 100);
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只打开动态详情，其他链接不跳转
                if (url.contains("Community/PnlDetail.aspx?")) {
                    Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("url", url);
                    // The detail screen gets the full URL plus the decoded userId, name and d
                    // parameters under the extras user, name and dyd.
                    intent.putExtra("user", getValue(url, "userId", true));
                    intent.putExtra("name", getValue(url, "name", true));
                    intent.putExtra("dyd", getValue(url, "d", true));
                    startActivity(intent);
                }
                // Returning true for every URL keeps the WebView on the list page; a detail link
                // opens the new screen instead of navigating.
                return true;
            }
        });
        // The user id and login token are URL-encoded into the list page address, so the page
        // loads for the logged-in user.
        webview.loadUrl("https://jobapp.example/Mobile/Community/PnlList.aspx?u=" + Uri.encode(u) + "&tk=" + Uri.encode(tk));
    }

    /** 取第一页动态，记下最新一条的 ID */
    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetPubRealListByDynID");
        params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
        // pageCount 1 asks for the first page, and only the first entry of that page is used.
        params.addBodyParameter("pageCount", "1");
        params.addBodyParameter("FromFlag", "0");
        xUtils.doPost(context, params, null, null, false, false, FriendsDynamicGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof FriendsDynamicGsonModel) {
                    FriendsDynamicGsonModel model = (FriendsDynamicGsonModel) obj;
                    // The write requires status 0 and a non-empty list; context is set in
                    // onCreateView, and the guard skips the write if it is still null.
                    if (model.Status == 0 && model.RetrunValue != null && !model.RetrunValue.isEmpty()
                            && context != null) {
                        // apply saves the preference in the background without blocking the UI
                        // thread; entry 0 is taken as the newest dynamic.
                        context.getSharedPreferences("Dynamic", Context.MODE_PRIVATE).edit()
                                .putString("DynamicID", model.RetrunValue.get(0).DynamicID).apply();
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
