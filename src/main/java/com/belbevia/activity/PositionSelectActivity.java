/*
 * Lets the user pick job functions either from a grouped expandable list or from a keyword search
 * popup, and hands the choice back to the caller. With type 1 a tap on a child returns one
 * "id"/"name" pair; with other types the title button returns the adapter's "ids"/"names" lists.
 * The search popup downloads the full function list again and keeps names containing the keyword
 * in the parallel list and listID fields. Picks made there go into list2 (at most five), are shown
 * in a grid and returned by bt_ok. Every returned result uses the resultCode read from the intent,
 * and closing the popup clears list2 and restores the window's brightness.
 */
package com.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.PositionSelectPopAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import com.belbevia.adapter.PositionSelectAdapter;
import com.belbevia.comjob.BaseActivity;
import cn.belbevia.model.PositionSelectModel;
import com.belbevia.model.SelectPositionGsonModel;
import com.belbevia.utils.MethedUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 职位选择
 */
@ContentView(R.layout.com_activity_position_select)
public class PositionSelectActivity extends BaseActivity {

	/**
	 * 控件
	 */

	@ViewInject(R.id.layout_search_title)
	private LinearLayout layout_search_title;

	@ViewInject(R.id.back_lin)
	private LinearLayout back_lin;

	@ViewInject(R.id.layout_view_titlrbar_center)
	private RelativeLayout layout_view_titlrbar_center;

	@ViewInject(R.id.search_edittext_titlebar)
	private EditText search_edittext_titlebar;

	/**
	 * 标题
	 */
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;

	/**
	 * 缺省页
	 */
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;

	/**
	 * 右侧text
	 */
	@ViewInject(R.id.view_titlebar_right)
	private TextView right_text_three;

	/**
	 * listView
	 */
	@ViewInject(R.id.pos_select_expandableListView)
	private ExpandableListView expandableListView;

	/**
	 * Stays null until the first download succeeds; the confirm button handles that case by just
	 * finishing.
	 */
	private PositionSelectAdapter adapter;
	/**
	 * Full function list from initData; child clicks index straight into it by group and child
	 * position.
	 */
	private SelectPositionGsonModel model;

	/**
	 * Search download, kept apart from model so the grouped list is not affected by searches.
	 */
	private SelectPositionGsonModel model2;

	private Context context;

	/**
	 * 类型
	 */
	private int type;

	/**
	 * 搜索弹窗
	 */
	private View popview;

	private GridView gridView;

	private String positionName;

	private String positionId;

	/**
	 * list and listID are parallel: the same index holds a name and its ID, and both are cleared
	 * at the start of each search result.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayList<String> listID = new ArrayList<String>();

	/**
	 * Positions picked in the popup, capped at five and emptied when the popup is dismissed.
	 */
	private List<PositionSelectModel> list2 = new ArrayList<PositionSelectModel>();

	private PositionSelectgridviewAdapter gvAdapter;
	private Button bt_ok;
	private PositionSelectModel model3;

	private TextView tv_tishi;

	/**
	 * Without the extra this is 0, the same value as RESULT_CANCELED, and it is passed to every
	 * setResult call here.
	 */
	private int resultCode;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {
		context = this;
		// Type 1, the default, is single-choice mode; any other value is multi-choice with a
		// confirm button.
		type = getIntent().getIntExtra("type", 1);
		resultCode = getIntent().getIntExtra("resultCode", 0);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void initView() {

		if (type == 1) {
			right_text_three.setVisibility(View.INVISIBLE);
		} else {
			right_text_three.setText("确定");
			right_text_three.setVisibility(View.VISIBLE);
		}

		title.setText("选择职位");

		// Null removes the default group expand arrow.
		expandableListView.setGroupIndicator(null);
		// Only single-choice mode returns on a child tap; in other modes the adapter keeps the
		// selections.
		if (type == 1) {
			expandableListView.setOnChildClickListener(onChildClickListener);
		}

	}

	@Override
	protected void initData() {
		// Only a Status of 0 fills the list; any other status or an error leaves it empty and
		// shows nothing new.
		MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				model = (SelectPositionGsonModel) obj;
				if (model.Status == 0) {
					setViewData();
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			Intent intent = new Intent();
			intent.putExtra("id", model.RetrunValue.get(groupPosition).JobFuncName.get(childPosition).JobFuncID);
			intent.putExtra("name", model.RetrunValue.get(groupPosition).JobFuncName.get(childPosition).JobFuncName);
			// Returns the tapped child's ID and name and closes at once.
			setResult(resultCode, intent);
			finish();
			return true;
		}

	};

	protected void setViewData() {
		adapter = new PositionSelectAdapter(context, model, type);
		expandableListView.setAdapter(adapter);
	}

	@Event(R.id.tv_sousuo)
	private void tv_sousuo(View v) {
		setData();
		// Dims the activity behind the popup to 40% opacity; the dismiss listener sets it back to
		// 1.
		backgroundAlpha(0.4f);
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@Event(R.id.back_lin)
	private void back_lin(View v) {
		finish();
	}

	/**
	 * 确定
	 * 
	 * @param v
	 */
	@Event(R.id.view_titlebar_right)
	private void right_text_three(View v) {
		if (adapter != null) {
			// With nothing selected the screen closes without setting any result.
			if (adapter.getIds().size() == 0) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("ids", adapter.getIds());
				intent.putExtra("names", adapter.getNames());
				setResult(resultCode, intent);
				finish();
			}
		} else {
			finish();
		}

	}

	/**
	 * Filters on the client with String.contains, so it is case-sensitive and matches anywhere in
	 * the name, e.g. "销售" matches "销售经理".
	 */
	private void LoadDataPosition(final String industry) {
		MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				model2 = (SelectPositionGsonModel) obj;
				list.clear();
				listID.clear();
				// The lists are cleared before the status check, so a failed status still leads to
				// the empty-result message.
				if (model2.Status == 0) {
					for (int i = 0; i < model2.RetrunValue.size(); i++) {
						for (int j = 0; j < model2.RetrunValue.get(i).JobFuncName.size(); j++) {
							if (model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName.contains(industry)) {
								list.add(model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName);
								listID.add(model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncID);
								Log.i("===", model2.RetrunValue.get(i).JobFuncName.get(j).JobFuncName);
							}
						}
					}
				}
				// Runs for every successful response, including one whose status is not 0.
				showSearchResult();
			}

			@Override
			public void onError() {

			}
		});
	}

	@SuppressLint("SetTextI18n")
	private void showSearchResult() {
		// popview is the popup most recently built by setData, which is the only place a search
		// can start.
		final ListView lv = (ListView) popview.findViewById(R.id.lv);
		if (list.size() > 0) {

			// 隐藏软件盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(popview.getWindowToken(), 0);
			}
			lv.setVisibility(View.VISIBLE);
			tv_tishi.setVisibility(View.GONE);
			PositionSelectPopAdapter adapter = new PositionSelectPopAdapter(PositionSelectActivity.this, list);
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		// No matches hides the list and shows the hint text instead.
		if (list.size() == 0) {
			lv.setVisibility(View.GONE);
			tv_tishi.setVisibility(View.VISIBLE);
			tv_tishi.setText("sorry,暂无该职位!请试试其他关键词");
		}
	}

	@SuppressLint("SetTextI18n")
	private void setData() {
		// A new popup view is inflated on every search tap, so popview, tv_tishi, gridView and
		// bt_ok always point at the newest one.
		popview = LayoutInflater.from(context).inflate(R.layout.view_pop_compositionselect, null);
		final PopupWindow window = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);// 获得焦点
		window.setTouchable(true);// 设置可点击
		// A background drawable is set together with outside-touchable so taps outside the popup
		// can close it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);// 设置点击外部，窗口关闭

		Rect frame = new Rect();
		Window win = getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is the status bar height, so the popup opens just below it.
		int statusBarHeight = frame.top;

		window.showAtLocation(popview, Gravity.TOP, 0, statusBarHeight);

		tv_tishi = (TextView) popview.findViewById(R.id.tv_tishi);
		MyTextView tv_back = (MyTextView) popview.findViewById(R.id.search_titlebar_back);
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		MyTextView textView = (MyTextView) popview.findViewById(R.id.search_titlebar_back);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		final EditText editText = (EditText) popview.findViewById(R.id.search_edittext_titlebar);
		final TextView job_search_Text = (TextView) popview.findViewById(R.id.job_search_Text);
		bt_ok = (Button) popview.findViewById(R.id.bt_ok);
		gridView = (GridView) popview.findViewById(R.id.gv);

		job_search_Text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input only shows a toast and starts no search.
				final String position = editText.getText().toString().trim();

				if (!TextUtils.isEmpty(position)) {
					LoadDataPosition(position);
				} else {
					UIHelper.ToastMessage("请输入关键字进行搜索");
				}
				final ListView lv = (ListView) popview.findViewById(R.id.lv);

				// These listeners are set again on every search tap, each time on the current
				// popup's views.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The tapped index selects matching entries from the parallel name and ID
						// lists.
						positionName = list.get(position);
						positionId = listID.get(position);
						model3 = new PositionSelectModel(positionName, positionId);

						if (!TextUtils.isEmpty(positionName)) {

							// A sixth pick only shows a toast; nothing stops the same position
							// from being added twice.
							if (list2.size() < 5) {
								list2.add(model3);
							} else {
								UIHelper.ToastMessage("最多选择五个");
							}
							// The grid adapter is rebuilt on every tap over the same list2 object.
							gvAdapter = new PositionSelectgridviewAdapter(PositionSelectActivity.this, list2);
							gridView.setAdapter(gvAdapter);

							if (list2.size() > 0) {
								gridView.setVisibility(View.VISIBLE);
								bt_ok.setVisibility(View.VISIBLE);
							}
						}

					}
				});

				bt_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// New local lists, built from list2, shadow the name and ID fields, so the
						// search results stay as they are.
						ArrayList<String> list = new ArrayList<String>();
						ArrayList<String> listID = new ArrayList<String>();

						// The two lists are filled in the same order, so names and IDs in the
						// result keep matching indexes.
						for (int i = 0; i < list2.size(); i++) {
							list.add(list2.get(i).getPositon());
							listID.add(list2.get(i).getId());
						}

						Intent intent = new Intent();
						intent.putExtra("ids", listID);
						Log.i("===", "" + listID.size());
						intent.putExtra("names", list);
						setResult(resultCode, intent);
						finish();
					}
				});
			}
		});

		// Dismissing clears list2, so picks are not carried into the next popup.
		window.setOnDismissListener(new poponDismissListener());

	}

	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
			list2.clear();

		}
	}

	/**
	 * Sets the activity window's alpha: 0.4 dims it while the popup is open and 1 restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Holds the same list2 object the activity passes in, so a delete here changes the activity's
	 * picks too.
	 */
	class PositionSelectgridviewAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<PositionSelectModel> list2;

		public PositionSelectgridviewAdapter(Context context, List<PositionSelectModel> list2) {
			this.context = context;
			this.list2 = list2;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are inflated once and reused through the ViewHolder tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_positiongridgiew, null);
				holder = new ViewHolder();
				holder.tv_gridview = (TextView) convertView.findViewById(R.id.tv_gridview);
				holder.layout_delete = (LinearLayout) convertView.findViewById(R.id.layout_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final PositionSelectModel model = (PositionSelectModel) getItem(position);
			holder.tv_gridview.setText(model.positon);
			holder.layout_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes this pick from the shared list and rebuilds the grid; once the list
					// is empty only bt_ok is hidden, and the empty grid stays visible.
					list2.remove(model);
					gvAdapter = new PositionSelectgridviewAdapter(context, list2);
					gridView.setAdapter(gvAdapter);
					gvAdapter.notifyDataSetChanged();
					if (list2.size() == 0) {
						bt_ok.setVisibility(View.GONE);
					}
				}

			});
			return convertView;
		}

		private class ViewHolder {
			private TextView tv_gridview;
			private LinearLayout layout_delete;
		}
	}
}
