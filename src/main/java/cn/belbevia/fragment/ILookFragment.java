/*
 * Shows the signed-in user's position browsing history as a web page and turns each link the page
 * tries to open into the native position detail screen. Of the base class hooks, only initView
 * does work: it builds the URL, enables JavaScript and installs both clients.
 */
package cn.belbevia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;

import com.belbevia.comjob.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**  
 * 职位浏览记录
 */
@ContentView(R.layout.common_webview)
public class ILookFragment extends BaseFragment {
	@ViewInject(R.id.common_webviews)
	private WebView webview;

	String URL;
	@Override
	protected void setConvertView(View view, Bundle savedInstanceState) {
		
	}

	@Override
	protected void initCreate() {
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		// Needs a signed-in user, whose id is appended to the history page URL.
		URL = "https://jobapp.example/Mobile/History.aspx?userId=" + WholeObject.getInstance().getUserModel().getUser_id();
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		webview.loadUrl(URL);
		// The chrome client only forwards progress to the default handler.
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// posId is everything after the first '=' in the requested link; for example,
				// "...?posId=77" gives "77". comuserId is always "0".
				String posId = url.substring(url.indexOf("=") + 1, url.length());
				Bundle bundle = new Bundle();
				bundle.putString("posId", posId);
				bundle.putString("comuserId", "0");
				IntentUtils.Go(getActivity(), PostionDetailActivity.class, bundle);
				// Returning true stops the WebView from loading the link itself.
				return true;
			}
		});
	}

	@Override
	protected void initData() {
	}
}
