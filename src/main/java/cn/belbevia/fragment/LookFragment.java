/*
 * Shows the current user's visitor page in a WebView and turns each link tap into a lookup of the
 * company the link points to. A tap does not navigate: the text after the link's first "=" becomes
 * comuserId, and LoadData posts an IsOnLine request with it and the user id. A Status 0 reply
 * opens CompanyDetailActivity with the link, company id, name, phone and the whole reply model.
 * setConvertView, initCreate and initData are empty, so all setup is in initView.
 */
package cn.belbevia.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.IsOnLineGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseFragment;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_webview)
public class LookFragment extends BaseFragment {

	@ViewInject(R.id.common_webviews)
	private WebView webView;

	String URL, urls;

	String RongId, CompanyName, CompanyPhoto, Phone, URL_I_Look, CollectFlag;

	String comuserId;

	/**
	 * Holds the latest IsOnLine reply; the success callback assigns it and passes the same object
	 * in the bundle.
	 */
	private IsOnLineGsonModel model;

	@Override
	protected void setConvertView(View v, Bundle savedInstanceState) {
	}

	@Override
	protected void initCreate() {
	}

	/**
	 * The page URL carries the user id from WholeObject's user model, and the WebView from
	 * WebViewUtils gets the clients below before the page loads.
	 */
	@Override
	protected void initView() {
		/* 或取全局参数 @params */
		URL = "https://jobapp.example/Mobile/Visitor.aspx?userId="
				+ WholeObject.getInstance().getUserModel().getUser_id();

		webView = WebViewUtils.createWebView(webView);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				System.out.println("----url---" + url);

				// Kept for the detail bundle. With "a?x=5&y=6" comuserId is "5&y=6"; with no "="
				// indexOf gives -1 and comuserId becomes the whole URL.
				urls = url;
				// 链接中第一个 = 之后的部分即企业用户 id
				comuserId = url.substring(url.indexOf("=") + 1, url.length());

				// Returning true keeps the WebView on the current page, so a tap only triggers the
				// company lookup.
				LoadData();
				// 返回false ；意味着请求过程里，不管有多少次的跳转请求（即新的请求地址） ，均交给webView自己处理，
				// 这也是此方法的默认处理
				// 返回true，说明你自己想根据url，做新的跳转，比如在判断url符合条件的情况下，我想让webView加载别的网页；
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				super.onReceivedError(view, errorCode, description, failingUrl);

				// Only code 404 replaces the page body with a short text through a javascript:
				// URL; other errors keep the default handling.
				if (errorCode == 404) {

					String data = "Page NO FOUND！";

					view.loadUrl("javascript:document.body.innerHTML=\"" + data
							+ "\"");
				}
			}

			/**
			 * 证书有误时不加载页面
			 */
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {

				handler.cancel();

			}

			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {

				super.onScaleChanged(view, oldScale, newScale);

				// Example: a zoom from 1.0 to 9.0 exceeds the gap of 7, so the initial scale
				// becomes (int)(1.0 / 9.0 * 100) = 11 percent.
				if (newScale - oldScale > 7) {

					int scale = (int) (oldScale / newScale * 100);

					view.setInitialScale(scale);
				}
			}

		});
		webView.loadUrl(URL);
	}

	@Override
	protected void initData() {
	}

	/**
	 * 或取这个公司的详细信息
	 */
	private void LoadData() {
		RequestParams params = xUtils
				.getParams("Person/MyResumeCenter.ashx");

		params.addBodyParameter("action", "IsOnLine");

		// With no user model the request sends userId "0" instead of failing.
		if (WholeObject.getInstance().getUserModel() == null) {

			params.addBodyParameter("userId", "0");

		} else {

			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
		}

		params.addBodyParameter("ComUserID", comuserId);

		xUtils.doPost(getActivity(), params, null, null, false,
				false, IsOnLineGsonModel.class,
				new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// A BaseGsonModel reply is shown as a toast; an IsOnLine reply with a
						// nonzero Status does nothing.
						if (obj != null) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel model = (BaseGsonModel) obj;
								UIHelper.ToastMessage(model.Content);
							} else if (obj instanceof IsOnLineGsonModel) {

								model = (IsOnLineGsonModel) obj;

								if (model.Status == 0) {

									// The company name, phone, logo and collect flag are copied
									// into fields; posId is sent empty because the tap names a
									// company, not a position.
									CompanyName = model.RetrunValue.ComName;
									Phone = model.RetrunValue.Phone;
									CompanyPhoto = model.RetrunValue.LogoName;
									CollectFlag = model.RetrunValue.CollectFlag;

									Bundle bundle = new Bundle();
									bundle.putString("url", urls);
									bundle.putString("comuserId", comuserId);
									bundle.putString("posId", "");
									bundle.putString("comName", CompanyName);
									bundle.putString("Phone", Phone);
									bundle.putSerializable("model", model);

									IntentUtils.Go(getActivity(),
											CompanyDetailActivity.class, bundle);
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
