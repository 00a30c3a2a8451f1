/*
 * Shows a company's detail page in a BrowserView loaded from the "url" intent extra, while an
 * "IsOnLineNew" API request fetches company info that sets the title, phone icon and bottom bar.
 * initView reads the intent extras and starts the request, and initData builds companyInfoUrl from
 * comId, so comId must already be set by then. The fetched fields (phone, comUserId, comName,
 * logoName) then drive the call, chat and share buttons. Pull-down refresh reloads both the page
 * and the company info. Every link tapped in the page is intercepted: position links open
 * PositionDetailActivity, map links open posMapActivity, and the rest are not loaded.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.ApplyPositionRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.BottomListDialog;
import cn.belbevia.myjjoobb.dialog.ShareDialog;
import cn.belbevia.myjjoobb.http.response.CompanyInfo;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks2;

import com.hjq.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ComDetailActivity extends MyActivity implements HintView, d_2 {
	@BindView(R.id.hl_browser_hint)
	HintLayout mHintLayout;
	@BindView(R.id.wv_browser_view)
	BrowserView mBrowserView;
	@BindView(R.id.pb_browser_progress)
	ProgressBar mProgressBar;
	@BindView(R.id.sl_browser_refresh)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_phone)
	ImageView iv_phone;
	@BindView(R.id.ll_bottom)
	LinearLayout ll_bottom;
	
	private String url;
	/**
	 * Last link URL tapped in the page, handed to the map screen.
	 */
	private String currentUrl;
	private String posId, posName;
	private String comId;
	private String comName="", logoName;
	private String companyInfoUrl;
	/**
	 * Stays empty until the company info response arrives; the chat button sends it as the
	 * company's user id.
	 */
	private String comUserId = "";
	/**
	 * isShow is null until the company info arrives; "1" shows the bottom bar.
	 */
	private String phone, isShow;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_bus_detail;
	}
	
	/**
	 * 拨打电话对话框
	 */
	private void showPhoneDialog() {
		List<String> list = Arrays.asList(phone.split(""));
		List<String> list1 = new ArrayList<>(list);
		// An extra first entry shifts the real entries to position 1 and up, so the listener
		// treats position 0 as not a number.
		list1.add(0, "");
		new BottomListDialog.Builder(this).setGravity(Gravity.CENTER).setTitle((CharSequence) null)
				.setList(list1)
				.setListener(new BottomListDialog.OnBottomListSelectListener<String>() {
					@Override
					public void onSelected(BaseDialog dialog, int position, String item) {
						if (position != 0) {
							CommonUtils.dialPhone(item, ComDetailActivity.this);
						}
					}
					
					@Override
					public void onCancel(BaseDialog dialog) {
					
					}
				}).show();
	}
	
	@Override
	protected void initView() {
		showDialog();
		showLoading();
		
		// This activity's b(j) override below is the refresh callback registered here.
		mRefreshLayout.a(this);
		
		posId = getIntent().getStringExtra("posId");
		comId = getIntent().getStringExtra("");
		comName = getIntent().getStringExtra("");
		phone = getIntent().getStringExtra("phone");
		logoName = getIntent().getStringExtra("LogoName");
		tv_title.setText(comName);
		
		setOnClickListener(R.id.iv_back, R.id.btn_gt, R.id.iv_phone, R.id.iv_fx);
		loadCompanyInfo();
		
	}
	
	/**
	 * 获取公司信息
	 */
	private void loadCompanyInfo() {
		
		showDialog();
		// 发送请求
		RequestBuilders.getDownloadRequest(this)
				.a(new ApplyPositionRequest().setAction("IsOnLineNew")
						.setComUserID(comId)
						.setPosID(posId)
						.setUserId(UserManager.getInstance().getUserId()))
				.a(new d.f.a.j.a<ApiResult<CompanyInfo>>(this) {
					
					@Override
					public void b(ApiResult<CompanyInfo> result) {
						// Phone, IsShow, PosName and ComUserID are always overwritten, but ComName
						// only replaces the intent's name when it is non-empty. An empty LogoName
						// resets the logo to empty.
						phone = result.getReturnValue().Phone;
						isShow = result.getReturnValue().IsShow;
						posName = result.getReturnValue().PosName;
						if (!isEmpty(result.getReturnValue().ComName)) {
							comName = result.getReturnValue().ComName;
						}
						if (!isEmpty(result.getReturnValue().LogoName)) {
							logoName = result.getReturnValue().LogoName;
						}else {
							logoName="";
						}
						comUserId = result.getReturnValue().ComUserID;
						tv_title.setText(comName);
						// onPageFinished applies the same rule again, so the bar stays right
						// whichever of the page load and this response finishes last.
						if (isShow.equals("1")) {
							ll_bottom.setVisibility(View.VISIBLE);
						} else {
							ll_bottom.setVisibility(View.GONE);
						}
						if (isEmpty(phone)) {
							iv_phone.setVisibility(View.GONE);
						} else {
							iv_phone.setVisibility(View.VISIBLE);
						}
						
					}
				});
	}
	
	@SingleClick
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_phone:
				// phone may still hold the intent value if the response has not arrived, so it is
				// checked again at click time.
				if (isEmpty(phone)) {
					toast("该企业选择不公开电话,请在线沟通");
				} else {
					showPhoneDialog();
				}
				
				break;
			case R.id.btn_gt:
				CommonUtils.startChat(this, "" + comUserId, comName, logoName);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_fx:
				// 分享
				new ShareDialog.Builder(this)
						.setTitle(comName + "")
						.setDescription(comName + "")
						.setImageUrl(logoName)
						.setUrl(companyInfoUrl)
						.setListener(new ShareListener(this))
						.show();
				break;
		}
	}
	
	@SingleClick
	@CheckNet
	private void reload() {
		mBrowserView.reload();
	}
	
	@Override
	public HintLayout getHintLayout() {
		return mHintLayout;
	}
	
	@Override
	protected void onDestroy() {
		mBrowserView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onLeftClick(View v) {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the web view's history first and leaves the screen only when there is
		// no page to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
			mBrowserView.goBack();// 返回上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		mBrowserView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mBrowserView.onResume();
		super.onResume();
	}
	
	@Override
	protected void initData() {
		mBrowserView.setBrowserViewClient(new BrowserViewClient());
		mBrowserView.setBrowserChromeClient(new ProgressChromeClient(mBrowserView));
		url = getIntent().getStringExtra("url");
		// Built from comId read in initView; this is the link shared by the share button.
		companyInfoUrl = "http://m.jobsite.example/Search/CompanyInfo.aspx?comid=" + comId;
		d.f.a.d_2.b(url);
		mBrowserView.loadUrl(url);
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void b(@NonNull j refreshLayout) {
		// Reloading the company info as well refreshes the title, phone icon and bottom bar along
		// with the page.
		mBrowserView.reload();
		loadCompanyInfo();
	}
	
	
	private class ProgressChromeClient extends BrowserView.BrowserChromeClientBase {
		
		private ProgressChromeClient(@NonNull BrowserView view) {
			super(view);
		}
		
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			
			
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The web view reports progress from 0 to 100, matching the bar's range.
			mProgressBar.setProgress(newProgress);
			
		}
		
	}
	
	
	private class BrowserViewClient extends BrowserView.BrowserViewClient {
		
		/**
		 * 网页加载完毕
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			mRefreshLayout.h();
			// The bar stays hidden once the company info has said not to show it.
			ll_bottom.setVisibility(isShow == null || isShow.equals("1") ? View.VISIBLE : View.GONE);
			// 隐藏加载对话框
			hideDialog();
			// 显示内容
			clearHint();
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			currentUrl = url;
			if (url.contains("PositionInfo")) {
				// The position id follows "posId=" and runs to the last "&", or to the end without one.
				String s = url.substring(url.indexOf("?") + 1, url.length());
				// For a query "posId=123&x=1" the last "&" is at index 9, so substring(6, 9) gives
				// "123". Without "&", "posId=123" yields "123".
				posId = s.substring(6, s.contains("&") ? s.lastIndexOf("&") : s.length());
				Intent intent = new Intent(ComDetailActivity.this, PositionDetailActivity.class);
				intent.putExtra("posId", posId);
				intent.putExtra("", comId);
				intent.putExtra("", comName);
				startActivity(intent);
			} else if (url.contains("MyMap")) {
				
				Intent intent = new Intent(ComDetailActivity.this, posMapActivity.class);
				intent.putExtra("", comName);
				intent.putExtra("url", currentUrl);
				startActivity(intent);
			}
			// Returning true for every URL keeps the web view from loading any tapped link itself.
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			
			// 隐藏加载对话框
			hideDialog();
			// 显示加载错误
			post(() -> showError(v -> {
				showDialog();
				mBrowserView.reload();
			}));
		}
		
	}
	
	private static class ShareListener implements ShareCallbacks2.OnShareListener {
		/**
		 * Reports the share outcome through the activity's toast.
		 */
		final ComDetailActivity activity;
		
		ShareListener(ComDetailActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onError(Platform platform, Throwable error) {
			activity.toast("");
		}
		
		@Override
		public void onCancel(Platform platform) {
			activity.toast("");
		}
		
		@Override
		public void onSucceed(Platform platform) {
			activity.toast("");
		}
	}
}
