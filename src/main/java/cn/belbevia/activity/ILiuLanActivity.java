/*
 * Shows the logged-in user's browsing history page in a WebView, built from a fixed URL plus their
 * user id. A tapped link is never loaded; the text after its first '=' becomes posId for
 * PostionDetailActivity. The clear button posts ClearMyLooks to Person/MyResumeCenter.ashx and
 * reloads the history page from the success callback. The back key walks back through WebView
 * history before finishing.
 */
package cn.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_i_liulan)
public class ILiuLanActivity extends BaseActivity{
	
	@ViewInject(R.id.my_title_title)
	private TextView title;
	
	@ViewInject(R.id.my_title_clear)
	private TextView ClearAll;
	
	@Event(2131691268)
	private void Back(View view){
		this.finish();
	}
	
	@Event(2131691269)
	private void Back_OnClick(View v){
		this.finish();
	}
	@Event(R.id.my_title_clear)
	private void ClearAll_OnClick(View v){
		ClearAll();
		// The reload is issued from the clear request's success callback.
	}
	
	@ViewInject(R.id.webview_liulan)
	private WebView webView;
	Context context;
	String URL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		context=this;
		title.setText("我浏览过");
		ClearAll.setText("清空");
		// Built once here and reused by ClearAll to reload, so it keeps the user id read at
		// creation.
		URL="https://app.example/Mobile/History.aspx?userId="+WholeObject.getInstance().getUserModel().getUser_id();
		webView=WebViewUtils.createWebView(webView);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Takes everything after the first '=': "Detail.aspx?id=42" gives "42",
				// "a?id=42&t=1" gives "42&t=1", and a URL with no '=' gives the whole URL because
				// indexOf returns -1.
				String posId=url.substring(url.indexOf("=")+1, url.length());
				Bundle bundle=new Bundle();
				bundle.putString("posId", posId);
				bundle.putString("comuserId", "0");
				IntentUtils.Go(context, PostionDetailActivity.class, bundle);;
				// Returning true keeps the WebView on the history page while the detail activity
				// opens.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
					// A 404 errorCode replaces the body text with a fixed message via a
					// javascript: URL.
					if (errorCode == 404) {
						String data = "Page NO FOUND！";
						view.loadUrl("javascript:document.body.innerHTML=\""
								+ data + "\"");
					}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load.
				handler.cancel();
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				// Resets the initial scale when one zoom step exceeds 7: 1.0 to 8.5 gives 1/8.5,
				// so setInitialScale receives (int)11.76, which is 11.
				if (newScale - oldScale > 7) {
					float scale = oldScale / newScale;
					view.setInitialScale((int) (scale * 100));
				}
			}
		});
		webView.loadUrl(URL);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first. Back with no history finishes the
		// activity; other keys keep their normal handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	private void ClearAll(){
		RequestParams  params=xUtils.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "ClearMyLooks");
		params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());
		xUtils.doPost(context, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj1) {
				// Reloads before the response is checked, so any success callback, even with a
				// nonzero Status or a null result, refreshes the page; both Status branches then
				// toast Content.
				webView.loadUrl(URL);
				if(obj1!=null){
					if(obj1 instanceof BaseGsonModel){
						if(((BaseGsonModel)obj1).Status==0){
							UIHelper.ToastMessage(((BaseGsonModel)obj1).Content);
						}else{
							UIHelper.ToastMessage(((BaseGsonModel)obj1).Content);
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
