/*
 * Shows the company's currently recruiting positions in a paged pull-to-refresh list and lets the
 * user act on them. initData asks for the first page and for the count shown in the banner;
 * getData posts a page request, setData builds the adapter on the first page or appends on later
 * ones, and pgIndex counts the pages loaded. A long press switches the list into a select mode
 * held in mModel.isShowSelect. getSelect joins the selected PosIds for refresh or pause requests,
 * and each successful request leaves select mode and reloads from page 1 through setPutData.
 */
package com.belbevia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.GetResumeActivity;
import com.belbevia.activity.PositionDetailActivity;
import com.belbevia.activity.PublicPositionActivity;
import com.belbevia.activity.SearchResultActivitys;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseFragment;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.PositionGsonModel;
import com.belbevia.model.ShareGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.ShareSDKUtils;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 正在招聘
 */
@ContentView(R.layout.com_fragment_xlist_notitle)
public class PositionItemIngFragment extends BaseFragment {

	/**
	 * The paged list; onListLoadListener drives its pull-to-refresh and load-more.
	 */
	@ViewInject(R.id.my_listviewTwo)
	public XListView xListviewtwo;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	/**
	 * Banner that shows the count from getNumData; setPutData only refetches the count while it is
	 * visible.
	 */
	@ViewInject(R.id.position_viewPager_close_re)
	private RelativeLayout position_viewPager_close_re;
	@ViewInject(R.id.position_viewPager_close_tx)
	private TextView position_viewPager_close_tx;

	/**
	 * Bar shown only in select mode, holding the cancel and refresh-selected buttons.
	 */
	@ViewInject(R.id.position_viewPager_refrash_lin)
	private LinearLayout position_viewPager_refrash_lin;
	@ViewInject(R.id.position_viewPager_cancle)
	private TextView position_viewPager_cancle;
	@ViewInject(R.id.position_viewPager_refrash)
	private RelativeLayout position_viewPager_refrash;
	private CommonAdapter adapter;
	/**
	 * Latest page response. Its isShowSelect holds select mode, and after later pages its
	 * RetrunValue is pointed at allRows.
	 */
	private PositionGsonModel mModel;
	/** Every row loaded since page 0: the list the adapter shows, which later pages extend. */
	private List<PositionGsonModel.PositionRetrunValue> allRows;
	/**
	 * Last result of a count or refresh request; setNumData reads its RetrunValue.
	 */
	private BaseGsonModel model;
	private View view;
	/**
	 * Number of pages loaded so far. The request sends pgIndex + 1, so the first request asks for
	 * page 1; onRefresh resets it to 0.
	 */
	private int pgIndex = 0;
	/**
	 * Value sent as the Flag parameter of every page request; it is set once in initCreate.
	 */
	private String Flag;
	private Context context;

	/**
	 * 设置控件
	 */
	@Override
	protected void setConvertView(View convertView, Bundle savedInstanceState) {
		context = getActivity();
	}

	/**
	 * 创建
	 */
	@Override
	protected void initCreate() {
		Flag = "PosNow";
	}

	@Override
	protected void initView() {
		xListviewtwo.setOnListLoadListener(onListLoadListener);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * 初始化
	 */
	@Override
	protected void initData() {
		// The list request goes first, then the count request; their replies can arrive in either
		// order.
		getData(default_view);
		getNumData();
	}

	/**
	 * 请求数据
	 */
	protected void getData(View view) {
		// The view argument is default_view on the first load and null on refresh or load-more.
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionHandler.ashx");
		params.addBodyParameter("action", "getAllPosList");
		params.addBodyParameter("pgIndex", pgIndex + 1 + "");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("Flag", Flag);
		xUtils.getInstance().doPost(getActivity(), params, null, view, null, true, false,
				PositionGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Both loading indicators are stopped whichever of them started the
						// request.
						xListviewtwo.stopLoadMore();
						xListviewtwo.stopRefresh();
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(model.Content);
							// On the first page with no rows the list is emptied and load-more
							// turned off; on later pages only the toast appears.
							if (pgIndex==0&&model.RetrunValue==null)
							{
								xListviewtwo.setAdapter(null);
								xListviewtwo.setPullLoadEnable(false);
								}
								} else if (obj instanceof PositionGsonModel) {
							mModel = (PositionGsonModel) obj;
							// Only Status 0 fills the list; any other status shows the server's
							// Content text.
							if (mModel.Status == 0) {
								setData();
							} else {
								UIHelper.ToastMessage(mModel.Content);
							}

						}

					}

					@Override
					public void onError() {
						xListviewtwo.stopLoadMore();
						xListviewtwo.stopRefresh();

					}
				});
	}

	/**
	 * 设置数据
	 */
	protected void setData() {
		// A page of fewer than 10 rows is taken as the last one, so load-more is turned off. For
		// example, 7 rows disables it and 10 rows keeps it on.
		if (mModel.RetrunValue.size() < 10) {
			xListviewtwo.setPullLoadEnable(false);
		} else {
			xListviewtwo.setPullLoadEnable(true);
		}
		// pgIndex is 0 after initData or onRefresh, so the adapter is rebuilt from scratch instead
		// of appended to.
		if (pgIndex == 0) {
			allRows = mModel.RetrunValue;
			adapter = new CommonAdapter<PositionGsonModel.PositionRetrunValue>(
					context, mModel.RetrunValue,
					R.layout.com_list_item_mposition) {

				@Override
				public void convert(final ViewHolder holder, final PositionGsonModel.PositionRetrunValue t) {
					holder.getConvertView().findViewById(R.id.item_position_refresh).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StatService.trackCustomEvent(getActivity(),
									"zhaopining_click", "正在招聘刷新");
							// The row is marked only while getSelect builds the PosId string,
							// which happens synchronously, so its earlier state comes back right
							// away. Rows already selected are sent along with it.
							boolean wasSelect = t.isSelect;
							t.isSelect = true;
							getReFrashPosition(false, 1);
							t.isSelect = wasSelect;
						}
					});
					holder.getConvertView().findViewById(R.id.item_position_share).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						 
							// Shares the position name, a job detail link that carries PosId, a
							// line with the user's name, and the user's image.
							ShareSDKUtils.getInstance().showShare(context, new ShareGsonModel
									(
									t.PosName,
									 "https://jobapp.example/Mobile/JobDetail.aspx?posId="+t.PosId,
							MyUserUtils.getInstance().getUserModel().getUser_name() +
									"正在示例平台招聘"+t.PosName+"，" +
							"点击查看职位，期待您的加入! ",
									MyUserUtils.getInstance().getUserModel().getUser_imurl(),

									 "https://jobapp.example/Mobile/JobDetail.aspx?posId="+t.PosId
									));
						}
					});
					holder.getConvertView().findViewById(R.id.item_position_updata).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StatService.trackCustomEvent(getActivity(),"changepositioning_click",
									"正在招聘修改职位");
							Intent intent = new Intent(getActivity(),
									PublicPositionActivity.class);
							intent.putExtra("id", t.PosId);
							intent.putExtra("resultCode", 1);
							// Request code 1 makes onActivityResult reload the list when the edit
							// screen returns data.
							startActivityForResult(intent, 1);
						}
					});
					holder.getConvertView().findViewById(R.id.item_position_pause).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							StatService.trackCustomEvent(getActivity(),
									"zantinging_click","正在招聘暂停");
							// Same temporary marking as the refresh button, but the request asks
							// the server to stop the position.
							boolean wasSelect = t.isSelect;
							t.isSelect = true;
							getReFrashPosition(false, 2);
							t.isSelect = wasSelect;
						}
					});
				 holder.getConvertView().findViewById(R.id.ll_resume).setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 StatService.trackCustomEvent(getActivity(), "soudaojianli_click", "收到的简历");
						 Intent intent = new Intent(context, GetResumeActivity.class);
						 intent.putExtra("PosId", t.PosId);
						 intent.putExtra("ApplyState", "0");
						 startActivity(intent);
					 }
				 });
					if (t != null) {
						// Reads select mode from the current mModel field, so rows drawn after a
						// later page follow the newest response object.
						if (PositionItemIngFragment.this.mModel.isShowSelect) {
							holder.setVisible(R.id.position_item_select, true);
							holder.setTextColorRes(R.id.position_item_select, t.isSelect ? R.color.custom_blue : R.color.grey);
						} else {
							holder.setVisible(R.id.position_item_select, false);

						}
						holder.setText(R.id.item_position_name, getString(t.PosName));
						holder.setText(R.id.item_position_num, "浏览"+getString(t.HitCounts));
						holder.setText(R.id.item_position_time, getString(t.UpdateDate)+"刷新");
						// An empty ApplyCount is shown as "0".
						if (TextUtils.isEmpty(t.ApplyCount))
							holder.setText(R.id.tv_receive, "0");
						else
							holder.setText(R.id.tv_receive, getString(t.ApplyCount));
						// Unread count badge: 0 hides it, above 99 shows "99+", and 1 to 99 shows
						// the number. For example, "150" displays as 99+.
						if (Integer.valueOf(t.UnreadApplyCount) == 0) {
							holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.GONE);
						}else if (Integer.valueOf(t.UnreadApplyCount) > 99)
						{
							holder.setText(R.id.tv_resumenum,"99+");
							holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.VISIBLE);
						}
						else {
							holder.setText(R.id.tv_resumenum,t.UnreadApplyCount);
							holder.getConvertView().findViewById(R.id.tv_resumenum).setVisibility(View.VISIBLE);
						}
						holder.setConvertViewClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// In select mode a tap toggles the row's selection and recolours
								// its marker without reloading; otherwise it opens the position
								// detail with type 1.
								if (mModel.isShowSelect) {
									t.isSelect = !t.isSelect;
									if (t.isSelect) {
										holder.setTextColorRes(R.id.position_item_select, R.color.custom_blue);
									} else {
										holder.setTextColorRes(R.id.position_item_select, R.color.grey);
									}
								} else {
									Bundle bundle = new Bundle();
									bundle.putString("id", t.PosId);
									bundle.putString("positionName", t.PosName);
									bundle.putInt("type",1);
									IntentUtils.getInstance().Go(getActivity(), PositionDetailActivity.class, bundle);

								}
							}
						});
						holder.setConvertViewLongClick(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								StatService.trackCustomEvent(getActivity(),
										"LongTouch_click", "正在招聘_长按");
								// A long press only enters select mode and never leaves it; the
								// cancel button or a successful request does that.
								if (!mModel.isShowSelect) {
									changeView(true);
								}
								return true;
							}
						});
					}
				}
			};
			xListviewtwo.setAdapter(adapter);
		} else {
			// Later pages are appended to the existing adapter.
			adapter.addModel(mModel.RetrunValue);
			// Selection and its clearing go over every loaded row, not just this page.
			mModel.RetrunValue = allRows;
		}
		// Incremented only after a page has been shown, so a failed request asks for the same page
		// again.
		pgIndex++;
	}

	/**
	 * 设置标签弹窗
	 */
	private void setTagPopupWindow(final PositionGsonModel.PositionRetrunValue t) {
		// Popup four fifths of the screen wide; every action dismisses it. Refresh and pause leave
		// t selected, and the success path clears it through changeView(false).
		final MyPopWindowUtil MyPopupWindowUtilTag = new MyPopWindowUtil(
				getActivity(), R.layout.com_view_pop_position_ing,
				DeviceUtil.getScreenInfo(getActivity()).widthPixels * 4 / 5,
				ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
		View popupWindow = MyPopupWindowUtilTag.getContentView();
		TextView position_ing_shuaxin = (TextView) popupWindow
				.findViewById(R.id.position_ing_shuaxin);//刷新
		TextView position_ing_yulan = (TextView) popupWindow
				.findViewById(R.id.position_ing_yulan);//预览
		TextView position_ing_ckjl = (TextView) popupWindow
				.findViewById(R.id.position_ing_ckjl);//查看简历
		TextView position_ing_ssgzwrc = (TextView) popupWindow
				.findViewById(R.id.position_ing_ssgzwrc);//搜索该职位人才
		TextView position_ing_xggzw = (TextView) popupWindow
				.findViewById(R.id.position_ing_xggzw);//修改该职位
		TextView position_ing_zt = (TextView) popupWindow
				.findViewById(R.id.position_ing_zt);//暂停

		position_ing_shuaxin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"zhaopining_click", "正在招聘刷新");
				MyPopupWindowUtilTag.dismiss();
				t.isSelect = true;
				getReFrashPosition(false, 1);
			}
		});
		position_ing_yulan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"yulaning_click", "正在招聘预览");
				MyPopupWindowUtilTag.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("id", t.PosId);
				bundle.putString("positionName", t.PosName);
				IntentUtils.getInstance().Go(getActivity(),
						PositionDetailActivity.class, bundle);

			}
		});
		position_ing_ckjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"lookresumeing_click", "正在招聘查看简历");
				Intent intent = new Intent(getActivity(),
						GetResumeActivity.class);
				intent.putExtra("PosId", t.PosId);
				intent.putExtra("ApplyState", "0");
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		position_ing_ssgzwrc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"searchrencaiing_click", "正在招聘搜索该职位人才");
				Intent intent = new Intent(getActivity(),
						SearchResultActivitys.class);
				intent.putExtra("keywords", t.PosName);
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		position_ing_xggzw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"changepositioning_click", "正在招聘修改职位");
				MyPopupWindowUtilTag.dismiss();
				Intent intent = new Intent(getActivity(),
						PublicPositionActivity.class);
				intent.putExtra("id", t.PosId);
				intent.putExtra("resultCode", 1);
				startActivityForResult(intent, 1);
			}
		});
		position_ing_zt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatService.trackCustomEvent(getActivity(),
						"zantinging_click", "正在招聘暂停");
				MyPopupWindowUtilTag.dismiss();
				t.isSelect = true;
				getReFrashPosition(false, 2);
			}
		});
		MyPopupWindowUtilTag.showAsCenter(getActivity());

	}

	/**
	 * 请求数据
	 */
	private void getNumData() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionHandler.ashx");
		params.addBodyParameter("action", "getRefreshCount");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.getInstance().doPost(getActivity(), params, null, null, null,
				false, false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							model = (BaseGsonModel) obj;
							if (model.Status == 0) {
								setNumData();
							}
						}

					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * 设置刷新剩余数量
	 */
	protected void setNumData() {

		position_viewPager_close_re.setVisibility(View.VISIBLE);
		position_viewPager_close_tx.setText(getString(model.RetrunValue));

	}

	/**
	 * 刷新职位
	 */
	void reFrashPosition(boolean isAll, int Flag) {
		if (isAll) {
			getReFrashAllPosition();
		} else {
			changeView(true);
		}
	}

	/**
	 * 改变职位很呈现方式
	 *
	 * @param isShowSelect
	 */
	private void changeView(boolean isShowSelect) {
		// With no loaded rows there is nothing to select, so the mode and the bar stay as they
		// are.
		if (mModel == null || mModel.RetrunValue == null
				|| mModel.RetrunValue.size() == 0)
			return;
		// Leaving select mode clears every row's mark, so a later request never sends stale
		// selections.
		if (!isShowSelect) {
			for (PositionGsonModel.PositionRetrunValue m : mModel.RetrunValue) {
				m.isSelect = false;
			}
		}
		// The adapter is redrawn and the bar toggled only when the mode actually changes.
		if (mModel.isShowSelect != isShowSelect) {
			mModel.isShowSelect = isShowSelect;
			adapter.notifyDataSetChanged();
			if (isShowSelect) {
				position_viewPager_refrash_lin.setVisibility(View.VISIBLE);
			} else {
				position_viewPager_refrash_lin.setVisibility(View.GONE);

			}

		}
	}

	/**
	 * 刷新全部职位
	 */
	private void getReFrashAllPosition() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		params.addBodyParameter("action", "RefreshAllPos");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.getInstance().doPost(getActivity(), params, "正在刷新...", null, null,
				true, false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
							// On success the list leaves select mode and reloads; Flag 1 also
							// refetches the count if the banner is showing.
							if (model.Status == 0) {
								changeView(false);
								setPutData("", 1);

							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * 刷新职位//2停用
	 *
	 * @param isAll
	 */
	private void getReFrashPosition(boolean isAll, final int Flag) {
		// An empty string means nothing is selected, so no request is sent.
		final String PosId = getSelect(isAll);
		if (PosId.isEmpty()) {
			UIHelper.ToastMessage("请选择职位");
			return;
		}
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		params.addBodyParameter("action", "NowPosDo");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("PosId", PosId);
		String content = "";
		// Flag 1 asks the server to refresh the positions; any other value asks it to stop them
		// and shows the pausing text.
		if (Flag == 1) {
			params.addBodyParameter("Flag", "RefreshPos");
			content = "正在刷新...";
		} else {
			content = "正在暂停...";
			params.addBodyParameter("Flag", "StopPos");
		}
		xUtils.getInstance().doPost(getActivity(), params, content, null, null,
				true, false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
							// The PosId string was built before the request, so clearing the
							// selections here does not change what was sent.
							if (model.Status == 0) {
								changeView(false);
								setPutData(PosId, Flag);
							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	private void setPutData(String posId, int Flag) {
		// Reloads from page 1 through the same path as pull-to-refresh.
		onListLoadListener.onRefresh();
		// Only refresh actions (Flag 1) refetch the count, and only while the banner is visible.
		if (position_viewPager_close_re.getVisibility() == View.VISIBLE
				&& Flag == 1) {
			getNumData();
		}
	}

	/**
	 * Joins the PosIds of selected rows, or of all rows when isAll is true, with commas. For
	 * example, rows 12 and 15 give "12,15," and then "12,15" once the last comma is cut. No rows
	 * or no selection gives "".
	 */
	private String getSelect(boolean isAll) {
		String s = "";
		if (mModel == null || mModel.RetrunValue == null
				|| mModel.RetrunValue.size() == 0)
			return s;
		for (PositionGsonModel.PositionRetrunValue m : mModel.RetrunValue) {
			if (isAll || m.isSelect)
				s = s + m.PosId + ",";
		}
		if (!s.isEmpty()) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result or a result with no data leaves the list as it is.
		if (resultCode == Activity.RESULT_CANCELED || data == null)
			return;
		switch (requestCode) {
			case 1:
				// Request code 1 comes from the edit screen; returning from it reloads the list
				// and, while the banner is visible, the count.
				setPutData(null,1);
				break;

			default:
				break;
		}
	}

	/**
	 * 获取数据
	 */
	private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {

		@Override
		public void onRefresh() {
			// Resetting to 0 makes setData rebuild the adapter and allRows instead of appending.
			pgIndex = 0;
			getData(null);
		}

		@Override
		public void onLoadMore() {
			// Keeps pgIndex, so the next page is requested.
			getData(null);
		}
	};

	/**
	 * 点击事件
	 */

	@Event(value = R.id.position_viewPager_cancle)
	private void position_viewPager_cancle(View v) {
		// Leaves select mode and clears all marks.
		changeView(false);
	}

	@Event(value = R.id.position_viewPager_refrash)
	private void position_viewPager_refrash(View v) {
		// Refreshes every selected row; with none selected it only shows the prompt toast.
		getReFrashPosition(false, 1);

	}

	@Event(value = R.id.position_viewPager_close)
	private void position_viewPager_close(View v) {
		// Hides the banner, which also stops setPutData from refetching the count.
		position_viewPager_close_re.setVisibility(View.GONE);
	}

}
