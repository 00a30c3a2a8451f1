/*
 * Shows one dynamic's detail page in a WebView loaded from the "url" intent extra, with
 * pull-to-refresh and a ChatFaceRelativeLayout input bar for posting comments. onCreate reads the
 * "user", "name" and "dyd" extras, initView wires the title bar, WebView clients and refresh
 * listener, and setupCommentInput then installs the default send handler. Taps on links inside the
 * page are intercepted: "Resume" links open ContactDetailsActivity, while addComment links copy
 * the name, dyn and user query values into fields and swap in the reply handler from
 * setupReplyInput. Every send posts through MethedUtils.putPLData, and a Status of 0 hides the
 * input bar and reloads the page.
 */
package cn.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.fragment.DynamicFragment;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.view.ChatFaceRelativeLayout;
import cn.belbevia.view.MyTextView;

import com.belbevia.model.BaseGsonModel;

/**
 * 动态详情
 */

public class DynamicDetailsActivity extends FragmentActivity {
	/**
	 * Set to this activity in initView and passed to MethedUtils.putPLData as the request context.
	 */
	Context context;
	private TextView my_titlebar_title_tv;
	private LinearLayout layout_my_titlebar_back;
	private MyTextView my_titlebar_share;
	private WebView webview;
	/**
	 * name, dynId and commentUserId hold the name, dyn and user query values of the last
	 * addComment link tapped; setupReplyInput's handler reads them at click time, so a later tap
	 * changes what the next send posts.
	 */
	private String name;
	private String dynIdHint;
	private String userIdHint;
	/**
	 * Value of the "dyd" extra; both send handlers post it as dyd+"", which gives the text "null"
	 * if the extra is absent.
	 */
	private String dyd;
	private String url;
	public String DynamicID = "";
	private String nameHint;
	private SwipeRefreshLayout swipe_container;
	private String dynId;

	private String commentUserId;

	private String user_name;
	/**
	 * Value of the "user" extra; each send handler compares it with == against the logged-in
	 * user's id to choose its branch.
	 */
	private String userID;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_dynamic_details);
		userID = getIntent().getStringExtra("user");
		Log.i("55555", userID);
		
		user_name = getIntent().getStringExtra("name");
		Log.i("22", user_name);
		dyd = getIntent().getStringExtra("dyd");
		// Looked up before initView because initView hands this view to WebViewUtils.createWebView
		// and keeps the WebView it returns.
		webview = (WebView) findViewById(R.id.webview);
		initView();
		// Must follow initView, which assigns chatFaceRelativeLayout; called earlier,
		// setEditHintString would throw NullPointerException on the unassigned field.
		setupCommentInput();

	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {
		context = this;
		
		my_titlebar_title_tv = (TextView) findViewById(R.id.my_titlebar_title_tv);
		layout_my_titlebar_back = (LinearLayout) findViewById(R.id.layout_my_titlebar_back);
		my_titlebar_share = (MyTextView) findViewById(R.id.my_titlebar_share);
		my_titlebar_share.setVisibility(View.GONE);
		my_titlebar_title_tv.setText("动态详情");
		chatFaceRelativeLayout = (ChatFaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		webview = WebViewUtils.createWebView(webview);
		// Exposes a CallA instance to page JavaScript as window.Android; only its
		// @JavascriptInterface methods are callable from the page.
		webview.addJavascriptInterface(new CallA(this), "Android");
		url = getIntent().getStringExtra("url");
		Log.i("============", url);
		// 点击返回，还可以返回到上一个页面
		layout_my_titlebar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Reloads the WebView's current URL rather than re-reading the "url" extra.
				webview.loadUrl(webview.getUrl());
			}
			
		});
		swipe_container.setColorSchemeResources(R.color.holo_red_light, R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_blue_light);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress drives the refresh spinner: 100 stops it, anything lower starts it only
				// if it is not already running. A swipe refresh has already set it spinning, so
				// progress 30 changes nothing and progress 100 stops it.
				if (newProgress == 100) {
                    // 网页加载完成
					swipe_container.setRefreshing(false);
                } else {
                    // 加载中
                	if(!swipe_container.isRefreshing()){
                		swipe_container.setRefreshing(true);
                	}
                }
				super.onProgressChanged(view, newProgress);
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				// Returning true for every URL means the WebView never navigates by itself; a link
				// matching neither branch below does nothing.
				Log.i("url", url);
				// 获取到Url地址，取出name参数的值
				DynamicFragment.getValue(url, "name", true);
				// 截取url中的userid并获取其值
				String urls = url.substring(66, 73);
				// 判断用户点击了“回复”还是“动态详情”按钮
				if (url.contains("Resume")) {
					// "Resume" is tested before the addComment path, so a URL containing both
					// opens the contact page, with the seven-character slice above sent as
					// ToUserID.
					Intent intent = new Intent(DynamicDetailsActivity.this,
							ContactDetailsActivity.class);
					String name1 = getIntent().getStringExtra("name");
					intent.putExtra("ToUserID", urls);
					intent.putExtra("Name", name1);
					intent.putExtra("Url", url);
					startActivity(intent);
				}else if (url.contains("Community/addComment.aspx?")) {
					// 若url包含addComment则为评论点击事件则获取到评论人的“name”的值
					String name = DynamicFragment.getValue(url, "name", true);
					 DynamicDetailsActivity.this.name = name;
					 Log.i("2222", DynamicDetailsActivity.this.name);
					// 获取到动态Id
					String cdd = DynamicFragment.getValue(url, "dyn", true);
					DynamicDetailsActivity.this.dynId = cdd;
					// 获取到对方userid
					String cc = DynamicFragment.getValue(url, "user", true);
					DynamicDetailsActivity.this.commentUserId = cc;
					// Replaces the send listener that setupCommentInput installed; onCreate is the
					// only caller of setupCommentInput, so later sends in this activity stay
					// replies.
					setupReplyInput();

				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Resets the input hint to the "name" extra after each page load, including the
				// reload after a successful send, overwriting any reply hint.
				chatFaceRelativeLayout.setEditHintString(user_name);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Shows a fixed message by writing it into document.body through a javascript: URL
				// when errorCode equals 404.
				if (errorCode == 404) {
					String data = "Page NO FOUND！";
					view.loadUrl("javascript:document.body.innerHTML=\"" + data
							+ "\"");
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// cancel() stops the load for any SSL error instead of proceeding.
				handler.cancel();
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				// 还可以自己设置一个阈值
				if (newScale - oldScale > 7) {
					float scale = oldScale / newScale;
					view.setInitialScale((int) (scale * 100));
				}
			}
		});
		// Loaded last, after both clients are set, so the first load already reports progress and
		// has its links intercepted.
		webview.loadUrl(url);
	}
private ChatFaceRelativeLayout chatFaceRelativeLayout;
	/**
	 * The hint and posted fields depend on whether the "user" extra matches the logged-in user by
	 * ==. On a match it posts to the user's own id with ParentID "0" and OperFlag "1". Otherwise
	 * it posts to commentUserId under ParentID dynId with OperFlag "2", using the tapped
	 * commenter's name as hint.
	 */
	private void setupReplyInput() {
		if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
			chatFaceRelativeLayout.setEditHintString(user_name);
		}else{
			chatFaceRelativeLayout.setEditHintString(name);
		}
		chatFaceRelativeLayout.setSendClick(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						// The page reloads once the post request succeeds.
					    final String Contents = chatFaceRelativeLayout.getTextString();
					    final String ToUserID;
	                    final String ParentID; 
	                    final String OperFlag;
	                    final String PassiveComentName;
						if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
							 ToUserID =""+WholeObject.getInstance().getUserModel().getUser_id();
							
							 ParentID ="0";
							
							 OperFlag="1";
							 chatFaceRelativeLayout.setEditHintString(user_name);
						}else{
							 ToUserID =commentUserId;
							
							 ParentID=dynId;
							
							 OperFlag="2";
							 final String name=DynamicDetailsActivity.this.name;
							 PassiveComentName=name;
							 chatFaceRelativeLayout.setEditHintString(PassiveComentName);
						}
						// Posts the dyd extra, not dynId, as the dynamic id; ToUserID, ParentID
						// and OperFlag come from the branch above, and Contents is the input text
						// at click time.
						MethedUtils.putPLData(context, "正在提交...", null, 
								WholeObject.getInstance().getUserModel().getUser_id(),
								ToUserID, dyd+"",
								ParentID,
								Contents,OperFlag, "1", 
								new xUtilsCallBack() {
									
									@Override
									public void onSuccess(Object obj) {
										if(obj!=null){
											if(obj instanceof BaseGsonModel){
												// Status 0 hides the input and reloads the page. Any
												// other status shows the server's message. Errors are
												// ignored.
												if(((BaseGsonModel)obj).Status==0){
													chatFaceRelativeLayout.setChatViewGone(context);
													webview.reload();
												}else{
													UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
												}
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
	 * Default send handler, set once from onCreate; both hint branches use user_name. On a match
	 * it posts like setupReplyInput's own-user branch. Otherwise it sends to userID with ParentID
	 * also set to userID and OperFlag "2".
	 */
	private void setupCommentInput() {
		if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
			chatFaceRelativeLayout.setEditHintString(user_name);
		}else{
			chatFaceRelativeLayout.setEditHintString(user_name);
		}
		chatFaceRelativeLayout.setSendClick(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
					    final String Contents = chatFaceRelativeLayout.getTextString();
					    final String ToUserID;
	                    final String ParentID; 
	                    final String OperFlag;
	                    final String PassiveComentName;
						if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
							 ToUserID =""+WholeObject.getInstance().getUserModel().getUser_id();
							
							 ParentID ="0";
							
							 OperFlag="1";
							 chatFaceRelativeLayout.setEditHintString(user_name);
						}else{
							 ToUserID =userID;
							
							 ParentID=userID;
							
							 OperFlag="2";
							 final String name=user_name;
							 PassiveComentName = name;
							 chatFaceRelativeLayout.setEditHintString(PassiveComentName);
						}
						MethedUtils.putPLData(context, "正在提交...", null, 
								WholeObject.getInstance().getUserModel().getUser_id(),
								ToUserID, dyd+"",
								ParentID,
								Contents,OperFlag, "1", 
								new xUtilsCallBack() {
									
									@Override
									public void onSuccess(Object obj) {
										// A null result, or one that is not a BaseGsonModel, is
										// dropped without feedback.
										if(obj!=null){
											if(obj instanceof BaseGsonModel){
												if(((BaseGsonModel)obj).Status==0){
													chatFaceRelativeLayout.setChatViewGone(context);
													webview.reload();
												}else{
													UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
												}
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
	/*
     * 	Java和Js互调
     */

	@SuppressLint("JavascriptInterface")
	private void addURL() {

		webview.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{"
				+ "    objs[i].onclick=function()"
				+ "      {"
				+ "          window.Android.topicComment(this.src);"
				+

				"      }" + "  }" + "})()");
	}


	/**
	 * Registered in initView as the page's window.Android object; the context it keeps is this
	 * activity.
	 */
	public class CallA {
		private Context context;

		public CallA(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void topicComment(int dyn,int user,String name) {

			Log.i("=====", nameHint);
		}

	}
	 private void setupCommentInputFor(final String dynId,final String userId,final String userName) {
			if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
				chatFaceRelativeLayout.setEditHintString(user_name);
			}else{
				chatFaceRelativeLayout.setEditHintString(userName);
			}
			chatFaceRelativeLayout.setSendClick(new View.OnClickListener() {
						

						@Override
						public void onClick(View v) {
							webview.reload();
						    final String Contents = chatFaceRelativeLayout.getTextString();
						    final String ToUserID;
		                    final String ParentID; 
		                    final String OperFlag;
		                    final String PassiveComentName;
							if(userID==WholeObject.getInstance().getUserModel().getUser_id()){
								 ToUserID =""+WholeObject.getInstance().getUserModel().getUser_id();
								
								 ParentID ="0";
								
								 OperFlag="1";
								 chatFaceRelativeLayout.setEditHintString(user_name);
							}else{
								 ToUserID =userId;
								
								 ParentID=dynId;
								
								 OperFlag="2";
								 final String name=userName;
								 PassiveComentName=name;
								 chatFaceRelativeLayout.setEditHintString(PassiveComentName);
							}
							MethedUtils.putPLData(context, "正在提交...", null, 
									WholeObject.getInstance().getUserModel().getUser_id(),
									ToUserID, dynId+"",
									ParentID,
									Contents,OperFlag, "1", 
									new xUtilsCallBack() {
										
										@Override
										public void onSuccess(Object obj) {
											if(obj!=null){
												if(obj instanceof BaseGsonModel){
													if(((BaseGsonModel)obj).Status==0){
														chatFaceRelativeLayout.setChatViewGone(context);
													}else{
														UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
													}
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
}
