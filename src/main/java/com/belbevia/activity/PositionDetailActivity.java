/*
 * Shows one job posting's mobile detail page in a WebView, built from the "id" extra. initCreate
 * must fill id, positionName, type and URL from the intent and the MyUserUtils user model before
 * initView loads URL. The share button appears only when type is 1 and shares a link built from
 * the same id. The edit button opens PublicPositionActivity with request code 1, and a
 * non-cancelled result that carries data reloads URL so the page reflects the edit.
 */
package com.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.view.MyTextView;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.ShareGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.ShareSDKUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_position_detail)
public class PositionDetailActivity extends BaseActivity {

	/**
	 * 右侧分享控件
	 */
	@ViewInject(R.id.mytextview_more)
	private MyTextView right_text;

	/**
	 * webView
	 */
	@ViewInject(R.id.pos_det_webView)
	private WebView pos_det_webView;

	/**
	 * progressBar
	 */
	@ViewInject(R.id.pos_det_progressBar)
	private ProgressBar progressBar;
	/**
	 * title
	 */
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;

	@ViewInject(R.id.view_titlebar_add)
	private MyTextView right_text_two;

	private Context context;

	private String id;

	private String positionName;

	private String comName;
	private String comLogo;

	private String URL;

	private int type;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = this;
	}

	@Override
	protected void initCreate() {
		id = getIntent().getStringExtra("id");
		positionName = getIntent().getStringExtra("positionName");
		// Without a "type" extra this is 1, so the share button is shown by default.
		type = getIntent().getIntExtra("type", 1);

		// comName and comLogo come from the MyUserUtils user model and only feed the share text
		// and image.
		comName = MyUserUtils.getInstance().getUserModel().getUser_name();
		comLogo = MyUserUtils.getInstance().getUserModel().getUser_imurl();

		// A missing "id" extra is concatenated as the text "null", so the page would request
		// posId=null.
		URL = "https://jobapp.jobsite.example/Mobile/JobDetail.aspx?posId=" + id;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		title.setText("职位详情");
		right_text.setText(R.string.icon_share);
		right_text_two.setText(R.string.icon_bianji);

		if (type == 1) {
			right_text.setVisibility(View.VISIBLE);

		} else {
			right_text.setVisibility(View.GONE);
		}
		right_text_two.setVisibility(View.VISIBLE);

		// The field is reassigned to whatever createWebView returns, so every later call uses that
		// instance.
		pos_det_webView = WebViewUtils.createWebView(pos_det_webView);

		pos_det_webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again if needed and sets its
				// level, so a reload brings it back.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (View.VISIBLE != progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		pos_det_webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView, and returning true keeps the system
				// from handling it, so back navigation can walk these pages.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only a 404 swaps the page body for a short notice through a javascript: URL;
				// other error codes keep the default handling.
				if (404 == errorCode) {
					String data = "Page NO FOUND！";
					view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书错误时停止加载
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				// A jump of more than 7 in scale resets the initial scale to old/new as a
				// percentage, e.g. old 1, new 9 gives a gap of 8 and setInitialScale(11).
				if (newScale - oldScale > 7) {
					view.setInitialScale((int) ((oldScale / newScale) * 100));
				}
			}

		});
		pos_det_webView.loadUrl(URL);

	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first. With no history left, the activity finishes.
		// Other keys keep their normal behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && pos_det_webView.canGoBack()) {
			pos_det_webView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED or missing data leaves the page as is. Request 1 is
		// the edit screen started in right_text_two.
		if(resultCode != RESULT_CANCELED && data != null){
			switch(requestCode){
			case 1:
				pos_det_webView.loadUrl(URL);
				break;
			}
		}
	}
	
	/**
	 * 分享
	 * @param v
	 */
	@Event(R.id.mytextview_more)
	private void right_text(View v) {
		// Passes the position name, the mobile job link built from id, a recruiting sentence
		// combining comName and positionName, comLogo and the same link again.
		ShareSDKUtils.getInstance().showShare(
				context, 
				new ShareGsonModel(
						positionName,
						"http://m.jobsite.example/Search/JobInfo.aspx?posid="
								+ id, comName
								
								+ "正在示例招聘平台招聘"+positionName+"，点击查看职位，期待您的加入! ",
						comLogo,
						"http://m.jobsite.example/Search/JobInfo.aspx?posid="
								+ id));
	}
	
	@Event(R.id.view_titlebar_add)
	private void right_text_two(View v) {
		Intent intent = new Intent(this,PublicPositionActivity.class);
		intent.putExtra("id", id);
		// The "resultCode" extra of 1 goes along with request code 1, which onActivityResult
		// matches to reload the page.
		intent.putExtra("resultCode", 1);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 返回
	 */
	@Event(R.id.back_lin)
	private void back_lin(View v) {
		finish();
	}
	
}
