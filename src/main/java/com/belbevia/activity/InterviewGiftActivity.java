/*
 * Shows a paged list of applicants for the signed-in company user, fetched by POST from the
 * RedHandler endpoint, and lets the user change each applicant's state or delete them. initView
 * ties pull-to-refresh and load-more to getData, and initData runs the first fetch. Each good
 * reply goes to setData, which builds the adapter for page zero, appends on later pages, then
 * advances the shared PageIndex. Row buttons depend on the row's DoFlag and IsEntry.
 * setResumeState and delect post changes and, on Status 0, redraw the row through updateItemData
 * or remove it from the adapter.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.InterviewgiftGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_interviewgift)
public class InterviewGiftActivity extends BaseActivity {
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.mytextview_more)
	private MyTextView mytextview_more;

	@Event(R.id.mytextview_more)
	private void mytextview_more(View v) {
		// Opens RedpostActivity with no extras.
		IntentUtils.getInstance().Go(context, RedpostActivity.class);
	}

	@ViewInject(R.id.listview_interview)
	private XListView listview;
	private InterviewgiftGsonModel model;
	private CommonAdapter adapter;
	/**
	 * Counts the pages already loaded. Requests send PageIndex + 1, so the first request asks for
	 * page 1, and setData treats 0 as a signal to build a new adapter.
	 */
	private int PageIndex = 0;
	/**
	 * Assigned in initView. getData, the row handlers and every post read it, so they rely on
	 * initView having run before them.
	 */
	Context context;

	@Override
	protected void setConvertView(Bundle arg0) {

	}

	@Override
	protected void initCreate() {

	}

	@Event(R.id.com_view_titlebar_back)
	private void back(View v) {
		finish();
	}

	@Event(R.id.layout_titile)
	private void back_title(View v) {
		finish();
	}
	@Override
	protected void initView() {
		context = this;
		tv_title.setText("面试有礼");
		mytextview_more.setVisibility(View.VISIBLE);
		mytextview_more.setText(R.string.icon_kongxinhongbao);
		listview.setOnListLoadListener(new XListView.IOnListLoadListener() {
			@Override
			public void onRefresh() {
				// Going back to 0 makes the reply ask for page 1 again and makes setData replace
				// the adapter instead of appending to it.
				PageIndex = 0;
				getData(null);
			}

			@Override
			public void onLoadMore() {
				// PageIndex is left as it is, so after two loaded pages this request asks for page
				// 3.
				getData(null);
			}
		});
	}

	@Override
	protected void initData() {
		// Only this first load passes default_view to doPost. Refresh and load-more pass null.
		getData(default_view);
	}

	private void getData(View view) {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/RedHandler.ashx");
		params.addBodyParameter("action", "GetRedResumeList");
		params.addBodyParameter("PageIndex", String.valueOf(PageIndex + 1));
		System.out.println("---PageINDEX-->"+String.valueOf(PageIndex + 1));
		// comId is the user_id of the user currently held by MyUserUtils.
		params.addBodyParameter("comId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("flag", "0");
		xUtils.getInstance().doPost(context, params, null, view, null, false,
				false, InterviewgiftGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						// Both stop calls run on every reply, so whichever gesture started the
						// request has its indicator ended.
						listview.stopLoadMore();
						listview.stopRefresh();
						// A plain BaseGsonModel reply is only shown as a toast. Only an
						// InterviewgiftGsonModel with Status 0 reaches setData; any other Status
						// shows its Content and leaves PageIndex unchanged.
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof InterviewgiftGsonModel) {
							model = (InterviewgiftGsonModel) obj;
							if (model.Status == 0) {
								setData();
							} else {
								UIHelper.ToastMessage(model.Content);
							}
						}
					}

					@Override
					public void onError() {
						listview.stopLoadMore();
						listview.stopRefresh();
					}
				});
	}

	private void setData() {
		// Page zero wraps model.RetrunValue in a new adapter. The PageIndex++ at the end of this
		// method then makes the next load-more request page 2.
		if (PageIndex == 0) {
			adapter = new CommonAdapter<InterviewgiftGsonModel.RetrunValues>(
					context, model.RetrunValue,
					R.layout.com_layout_interview_gift) {
				@Override
				public void convert(final ViewHolder holder,
						final InterviewgiftGsonModel.RetrunValues item) {
					if (item != null) {
						holder.setText(R.id.item_gift_name, item.MyName);
						// SexStr goes through StringUtils.getString before the comparison. Any
						// value other than "男" gets the second icon and colour.
						if(StringUtils.getString(item.SexStr).equals("男")){
							holder.setTextResource(R.id.item_gift__sex, R.string.icon_iman);
							holder.setTextColorRes(R.id.item_gift__sex, R.color.man_lan);
						}else{
							holder.setTextResource(R.id.item_gift__sex, R.string.icon_iwomen);
							holder.setTextColorRes(R.id.item_gift__sex, R.color.women_fen);
						}
						holder.setText(R.id.item_gift_position, item.PosName);
						holder.setImageUrl(R.id.item_gift_photo,
								getString(item.PhotoName));
						holder.setText(R.id.item_gift_state_qian, item.GetDoFlagStr);
						// The state label is only considered when DoFlag is "12" or RedMoney
						// parses to a positive int. In that case IsEntry "1" hides it, even though
						// its text is set to "已入职", and any other IsEntry shows "未入职" in red.
						if(item.DoFlag.equals("12")||Integer.parseInt(item.RedMoney)>0){
							if (item.IsEntry.equals("1")) {
								holder.setVisible(R.id.item_gift_state, false);
								holder.setText(R.id.item_gift_state, "已入职");
								holder.setTextColorRes(R.id.item_gift_state, R.color.lv);
							} else {
								holder.setVisible(R.id.item_gift_state, true);
								holder.setText(R.id.item_gift_state, "未入职");
								holder.setTextColorRes(R.id.item_gift_state, R.color.red);
							}
						}else{
							holder.setVisible(R.id.item_gift_state, false);
						}
						// DoFlag "1", "2", "4", "5" or "6", or any number outside 1 to 12 such as
						// "0" or "15", gives four buttons. The first opens InvitedActivity; the
						// other three post flags 3, 9 and 10.
						if (item.DoFlag.equals("1") || item.DoFlag.equals("2")
								|| item.DoFlag.equals("4") || item.DoFlag.equals("5")
								|| item.DoFlag.equals("6")
								|| Integer.parseInt(item.DoFlag) <= 0
								|| Integer.parseInt(item.DoFlag) > 12) {
							holder.setText(R.id.text_gift_one, "邀请面试");
							holder.setText(R.id.text_gift_two, "简历不合格");
							holder.setText(R.id.text_gift_three, "已面试");
							holder.setText(R.id.text_gift_four, "面试缺席");
							holder.setVisible(R.id.text_gift_one, true);
							holder.setVisible(R.id.text_gift_two, true);
							holder.setVisible(R.id.text_gift_three, true);
							holder.setVisible(R.id.text_gift_four, true);
							holder.setVisible(R.id.view1, true);
							holder.setVisible(R.id.view2, true);
							holder.setVisible(R.id.view3, true);
							
							holder.setOnClickListener(R.id.text_gift_one,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("------->邀请面试");
											Intent it = new Intent(context,
													InvitedActivity.class);
											it.putExtra("Fromflag", "Default");
											it.putExtra("ResumeID", item.MyUserID);
											startActivity(it);
										}
									});
							holder.setOnClickListener(R.id.text_gift_two,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("----简历不合格");
											setResumeState("正在设置...", item.ID, "3",
													holder, item);
										}
									});
							holder.setOnClickListener(R.id.text_gift_three,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("----已面试");
											setResumeState("正在设置...", item.ID, "9",
													holder, item);
										}
									});
							holder.setOnClickListener(R.id.text_gift_four,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("----面试缺席");
											setResumeState("正在设置...", item.ID, "10",
													holder, item);
										}
									});
						}else if (item.DoFlag.equals("12") && item.IsEntry.equals("0")) {
							// Reached for DoFlag "12" with IsEntry "0". The first two buttons post
							// flags 15 and 16, the third opens ShareComActivity and the fourth
							// deletes the row.
							holder.setText(R.id.text_gift_one, "已入职");
							holder.setText(R.id.text_gift_two, "未入职");
							holder.setText(R.id.text_gift_three, "分享到朋友圈");
							holder.setText(R.id.text_gift_four, "删除");
							holder.setVisible(R.id.text_gift_one, true);
							holder.setVisible(R.id.text_gift_two, true);
							holder.setVisible(R.id.text_gift_three, true);
							holder.setVisible(R.id.text_gift_four, true);
							holder.setVisible(R.id.view1, true);
							holder.setVisible(R.id.view2, true);
							holder.setVisible(R.id.view3, true);
							holder.setOnClickListener(R.id.text_gift_one,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("------->已入职");
											setResumeState("正在设置...", item.ID, "15",
													holder, item);
										}
									});
							holder.setOnClickListener(R.id.text_gift_two,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("------->未入职");
											setResumeState("正在设置...", item.ID, "16",
													holder, item);
										}
									});
							holder.setOnClickListener(R.id.text_gift_three,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("------->分享到朋友圈");
											IntentUtils.getInstance().Go(context,ShareComActivity.class);
										}
									});
							holder.setOnClickListener(R.id.text_gift_four,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											System.out.println("------->删除");
											delect(item);
										}
									});
						}else if (item.DoFlag.equals("3") || item.DoFlag.equals("7")
								|| item.DoFlag.equals("9") || item.DoFlag.equals("13")
								|| item.DoFlag.equals("10") || item.DoFlag.equals("12")) {
							// DoFlag "3", "7", "9", "10" or "13", or "12" with IsEntry other than
							// "0", leaves only share and delete.
							showShareAndDelete(holder, item);
						}else if (item.IsEntry.equals("1") || item.IsEntry.equals("2")) {
							// After the branches above, only DoFlag "8" or "11" can get this far.
							// With IsEntry "1" or "2" they also get share and delete.
							showShareAndDelete(holder, item);
						}
						else if (item.DoFlag.equals("8") || item.DoFlag.equals("11")) {
							// DoFlag "8" or "11" with any other IsEntry keeps only the first and
							// fourth buttons, which post flags 9 and 10.
							holder.setVisible(R.id.text_gift_two, false);
							holder.setVisible(R.id.text_gift_three, false);
							holder.setVisible(R.id.view1, true);
							holder.setVisible(R.id.view2, false);
							holder.setVisible(R.id.view3, false);
							holder.setVisible(R.id.text_gift_one, true);
							holder.setVisible(R.id.text_gift_four, true);
							holder.setText(R.id.text_gift_one, "已面试");
							holder.setText(R.id.text_gift_four, "面试缺席");
							holder.setOnClickListener(R.id.text_gift_one,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											setResumeState("正在设置...",item.ID,"9",holder,item);
										}
									});
							holder.setOnClickListener(R.id.text_gift_four,
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											setResumeState("正在设置...",item.ID,"10",holder,item);
										}
									});
						}
						// Tapping anywhere on the row opens ResumeDetailActivity with Fromflag
						// "Default" and ResumeID set to MyUserID, the same pair that the invite
						// button gives InvitedActivity.
						holder.setConvertViewClick(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("Fromflag", "Default");
								bundle.putString("ResumeID", item.MyUserID);
								IntentUtils.getInstance().Go(context,
										ResumeDetailActivity.class, bundle);
							}
						});
					}
				}
			};
			listview.setAdapter(adapter);
		} else {
			// Appends to the adapter built on page zero. This depends on a page-zero setData
			// having run first, which the PageIndex check ensures.
			adapter.addModel(model.RetrunValue);
		}
		PageIndex++;
	}

	/*
	 * @param text 提示语
	 * @param id 主键
	 * @param Flag 操作标志：3 简历不合格 9 已面试 10 面试缺席 15 已入职 16 未入职
	 */
	private void setResumeState(String text,String id,final String Flag,final ViewHolder holder,final InterviewgiftGsonModel.RetrunValues item) {
		// Posts setResumeFlag with the row's id and Flag, and passes text to doPost as its
		// message. The item's fields are not changed here; only the row's views are redrawn.
		RequestParams params=xUtils.getInstance().getParams("Company/RedHandler.ashx");
		params.addBodyParameter("action", "setResumeFlag");
		params.addBodyParameter("id", id);
		params.addBodyParameter("flag", Flag);
		xUtils.getInstance().doPost(context, params, text, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				// The reply's Content is shown whatever its Status. Only Status 0 redraws the row.
				if(obj instanceof BaseGsonModel){
					UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
					if(((BaseGsonModel)obj).Status==0){
						updateItemData(item, holder,Flag);
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	/**
	 * Finds the item's position by reference, so the last identical reference wins and -1 stays
	 * when it is absent, and stores it in msg.arg1. Then, whatever the Flag, it updates the state
	 * label and switches the row to share and delete. For example, a successful flag 3 leaves the
	 * row showing 分享到朋友圈 and 删除.
	 */
	public void updateItemData(InterviewgiftGsonModel.RetrunValues item,ViewHolder holder,String Flag){
		Message msg = Message.obtain();
		int ids = -1;
		for (int i = 0; i < model.RetrunValue.size(); i++) {
			if (model.RetrunValue.get(i) == item) {
				ids = i;
			}
		}
		msg.arg1 = ids;
		// setVisiable runs first so the label follows Flag. showShareAndDelete then fixes the
		// buttons, and it does not touch the state label.
		setVisiable(holder,Flag);
		showShareAndDelete(holder, item);
	}
	
	/**
	 * Flag 15 hides the state label and writes 已入职 into the status text. Every other flag shows
	 * the label.
	 */
	private void setVisiable(ViewHolder holder,String Flag) {
		if(Flag.equals("15")){
			holder.setVisible(R.id.item_gift_state, false);
			holder.setText(R.id.item_gift_state_qian, "已入职");
		}else{
			holder.setVisible(R.id.item_gift_state, true);
		}
	}

	/** Leaves the row with only 分享到朋友圈 and 删除, each with its own handler. */
	private void showShareAndDelete(ViewHolder holder, final InterviewgiftGsonModel.RetrunValues item) {
		holder.setVisible(R.id.text_gift_two, false);
		holder.setVisible(R.id.text_gift_three, false);
		holder.setVisible(R.id.view1, true);
		holder.setVisible(R.id.view2, false);
		holder.setVisible(R.id.view3, false);
		holder.setVisible(R.id.text_gift_one, true);
		holder.setVisible(R.id.text_gift_four, true);
		holder.setText(R.id.text_gift_one, "分享到朋友圈");
		holder.setText(R.id.text_gift_four, "删除");
		// These listeners are set again because the same two buttons carried flag actions in
		// setData. For example, after flag 15 the first button shares instead of posting 15.
		holder.setOnClickListener(R.id.text_gift_one,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentUtils.getInstance().Go(context,ShareComActivity.class);
					}
				});
		holder.setOnClickListener(R.id.text_gift_four,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delect(item);
					}
				});
	}

	/**
	 * A null item sends nothing. Otherwise it posts DelResume with item.ID, shows the reply's
	 * Content through StringUtils.getString, and only on Status 0 removes the item from the
	 * adapter.
	 */
	private void delect(final InterviewgiftGsonModel.RetrunValues item) {
		if (item != null) {
			RequestParams params = xUtils.getInstance().getParams(
					"Company/RedHandler.ashx");
			params.addBodyParameter("action", "DelResume");
			params.addBodyParameter("id", item.ID);
			xUtils.getInstance().doPost(context, params, "删除中...", null, null,
					true, false, BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
								if (myModel.Status == 0) {
									// The adapter exists here because rows, and so this handler,
									// only appear after setData has built it.
									adapter.delModel(item);
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}

}
