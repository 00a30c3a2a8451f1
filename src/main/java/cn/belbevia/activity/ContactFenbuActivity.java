/*
 * Shows the current user's relationship-distribution chart as a web page and lets the user share
 * its link. onCreate sets the title, then GetEncryptId asks the server for an encrypted form of
 * the user id. Only that request's success callback stores the value in myUserId and calls
 * initWebView, which builds URL from it and loads the page. URL stays null until that request
 * succeeds, and share uses whatever URL holds at the moment of the tap.
 */
package cn.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyTextView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qzone.QZone;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关系分布
 *
 */
@ContentView(R.layout.activity_renmaifenbu)
public class ContactFenbuActivity extends BaseActivity {

	private Context context;
	@ViewInject(R.id.webview_renmaifenbu)
	private WebView webview_renmaifenbu;

	@ViewInject(R.id.progressbar_contacts)
	private ProgressBar progressbar_contacts;

	@ViewInject(R.id.my_titlebar_title_tv)
	private TextView title;

	@ViewInject(R.id.my_titlebar_share)
	private MyTextView my_titlebar_share;

	/**
	 * Page address built in initWebView. share also uses it as the title link, content link and
	 * site link.
	 */
	private String URL;
	/**
	 * Encrypted user id from GetEncryptId, appended as the myUserId query parameter.
	 */
	private String myUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

		GetEncryptId();
	}

	private void initView() {
		context = this;
		title.setText(WholeObject.getInstance().getUserModel().getUser_name() + "的人脉分布");
	}

	/**
	 * 加载h5页面
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		URL = "http://app.example/Mobile/RelChart.aspx?" + "myUserId=" + myUserId;
		webview_renmaifenbu.getSettings().setJavaScriptEnabled(true);
		webview_renmaifenbu.loadUrl(URL);
		//设置进度条
		webview_renmaifenbu.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// At 100 the load is finished and the bar is hidden. A lower value shows the bar
				// again if it was hidden, for example when a tapped link starts a new load, and
				// sets it to that percentage.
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
		//加载一个新网页
		webview_renmaifenbu.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps every navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
                return true;
            }
        });
	}

	/**
	 * 获取加密的用户id
	 */
	public void GetEncryptId() {
		RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "GetEncryptId");
		params.addBodyParameter("myUserID", WholeObject.getInstance().getUserModel().getUser_id());
		xUtils.doPost(context, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				if (obj != null) {
					if (obj instanceof BaseGsonModel) {
						BaseGsonModel m = (BaseGsonModel) obj;
						// RetrunValue carries the encrypted id. The page is built only after it
						// arrives, so nothing is loaded if the request fails.
						myUserId = m.RetrunValue;
						initWebView();
					}
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	@Event(value = { R.id.my_titlebar_back_mybena})
	private void Back(View v) {
		finish();
	}

	/**
	 * Tapping the title also closes the page, the same as the back button.
	 */
	@Event(value = {R.id.my_titlebar_title_tv })
	private void my_titlebar_title_tv(View v) {
		finish();
	}

	@Event(value = { R.id.my_titlebar_share })
	private void share(View v) {
		share();
	}

	public void share() {
		// The share title, text and image come from the logged-in user's model. All three link
		// fields use URL, and the QZone platform is left out of the share menu.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(WholeObject.getInstance().getUserModel().getUser_name() + "的人脉分布");
		
		oks.setTitleUrl(URL);
		// text是分享文本
		oks.setText("点击查看" + WholeObject.getInstance().getUserModel().getUser_name() + "的人脉分布在哪些地区，从事哪些行业，在什么公司上班");

		oks.setImageUrl(WholeObject.getInstance().getUserModel().getUser_imurl());
		oks.setUrl(URL);
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(URL);
		// 启动分享GUI
		oks.addHiddenPlatform(QZone.NAME);
		oks.show(context);
	}

}
