/*
 * Lets a company list, add and batch-delete its departments through a server handler. initData
 * posts a fetch, and its callback stores the parsed list in model, which setViewData turns into a
 * new adapter. A long press on any row flips a selection-mode flag kept on model, after which taps
 * flip each item's own isSelect. The title-bar right button sends the selected ids through
 * sendDelData, the add button posts the typed name through sendAddData, and both call initData
 * again after a reply with Status 0. The back key first leaves selection mode and only closes the
 * screen when the mode is off.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetTagListGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_change_tag)
public class ChangeTagListActivity extends BaseActivity {
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView right_text_three;

	@ViewInject(R.id.change_add_teg)
	private EditText change_add_teg;

	@ViewInject(R.id.change_tag_list)
	private ListView change_tag_list;
	/**
	 * Holds the last list that arrived with Status 0, together with the selection-mode flag that
	 * adapter rows, updateDelButton and onKeyDown all read.
	 */
	private GetTagListGsonModel model;
	private CommonAdapter adapter;

	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		title.setText("部门设置");
		right_text_three.setText("删除");
		// Starts hidden. It is shown or hidden later as selection mode changes.
		right_text_three.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/CompanyHandler.ashx");// 链接地址
		params.addBodyParameter("action", "GetComDepartMent");
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		xUtils.getInstance().doPost(this, params, null, defult_view, null,
				true, false, GetTagListGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// A plain result toasts its Content and, when a list is already on screen,
						// empties that list in place and turns selection mode off, so no rows or
						// delete button are left over.
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(m.Content);
							if (model != null && model.RetrunValue != null
									&& adapter != null) {
								model.RetrunValue.clear();
								model.isShowSelect = false;
								adapter.notifyDataSetChanged();
								updateDelButton();
							}
						} else if (obj instanceof GetTagListGsonModel) {
							GetTagListGsonModel m = (GetTagListGsonModel) obj;
							// Only Status 0 replaces model and rebuilds the list; any other status
							// leaves the list already shown as it was.
							if (m.Status == 0) {
								model = m;
								setViewData();
							}

						}
					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * Sends the comma-joined ids of the selected rows; with nothing selected it toasts and sends
	 * no request. On Status 0 the list is fetched again, which builds a fresh adapter.
	 */
	private void sendDelData() {
		String ids = getStringIds();
		if (ids.isEmpty()) {
			UIHelper.ToastMessage("请选择删除项");
			return;
		}
		RequestParams params = xUtils.getInstance().getParams(
				"Company/CompanyHandler.ashx");// 链接地址
		params.addBodyParameter("action", "DeleteMulteDepart");
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("DeptIds", ids);
		xUtils.getInstance().doPost(this, params, "正在提交数据...", null, null, true,
				false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status==0) {
								initData();
							}
							
						}
					}

					@Override
					public void onError() {
						
					}
				});

	}

	/**
	 * The only caller passes "Add" and null, so DeptId is left out of the body. The name is
	 * trimmed, and a blank name toasts instead of posting; on Status 0 the field is cleared and
	 * the list is reloaded.
	 */
	private void sendAddData(String Flag, String DeptId) {
		String TagName = change_add_teg.getText().toString().trim();
		if (TagName.isEmpty()) {
			UIHelper.ToastMessage("请填写部门名称");
			return;
		}
		RequestParams params = xUtils.getInstance().getParams(
				"Company/CompanyHandler.ashx");// 链接地址
		params.addBodyParameter("action", "UpdateDeptName");
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("DeptName", TagName);
		params.addBodyParameter("Flag", Flag);
		if (DeptId != null) {
			params.addBodyParameter("DeptId", DeptId);
		}
		xUtils.getInstance().doPost(this, params, "正在提交数据...", null, null, true,
				false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status==0) {
								change_add_teg.setText("");
								initData();								
							}
						}
					}

					@Override
					public void onError() {
						
					}
				});

	}

	private void setViewData() {
		if (model == null || model.RetrunValue == null) {
			return;
		}
		// A new adapter is built on each load rather than refilled, so every row listener works on
		// the current model.
		adapter = new CommonAdapter<GetTagListGsonModel.GetTagListValues>(this,
				model.RetrunValue, R.layout.view_list_item_change_tag) {

			@Override
			public void convert(final ViewHolder holder,
					final GetTagListGsonModel.GetTagListValues t) {
				if (t == null) {
					return;
				}
				// The index comes from the item's place in the list, not from the row view's
				// position.
				int index = model.RetrunValue.indexOf(t);
				// The row at index 0 also updates the title-bar delete button each time the
				// list is redrawn.
				if (index == 0) {
					if (model.isShowSelect) {
						right_text_three.setVisibility(View.VISIBLE);
					} else {
						right_text_three.setVisibility(View.GONE);
					}
				}
				if (model.isShowSelect) {
					holder.setVisible(R.id.change_tag_del, true);
				} else {
					holder.setVisible(R.id.change_tag_del, false);
				}
				// The marker color follows t.isSelect even outside selection mode, where the
				// marker itself is hidden.
				holder.setTextColorRes(R.id.change_tag_del,
						t.isSelect ? R.color.custom_blue : R.color.grey);
				holder.setText(R.id.change_tag_item_name,
						getString(t.DepartName));
				holder.setConvertViewClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Outside selection mode a tap does nothing. Inside it, the item's flag
						// flips and only this row's marker is repainted, without redrawing the
						// list.
						if (model.isShowSelect) {
							t.isSelect = !t.isSelect;
							if (t.isSelect) {
								holder.setTextColorRes(R.id.change_tag_del,
										R.color.custom_blue);
							} else {
								
								holder.setTextColorRes(R.id.change_tag_del,
										R.color.grey);
							}
						}
					}
				});
				holder.setConvertViewLongClick(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// Toggles the mode for the whole list and redraws every row, so all
						// markers appear or hide together. Returning true consumes the long press,
						// so the row's click listener does not also fire.
						model.isShowSelect = !model.isShowSelect;
						adapter.notifyDataSetChanged();
						updateDelButton();
						return true;
					}
				});
			}
		};
		change_tag_list.setAdapter(adapter);
		updateDelButton();
	}

	/**
	 * The button is shown only when a list exists and selection mode is on; otherwise it is GONE
	 * rather than INVISIBLE.
	 */
	private void updateDelButton() {
		right_text_three.setVisibility(model != null && model.isShowSelect
				? View.VISIBLE : View.GONE);
	}

	/**
	 * Joins the DepartID of every selected item with commas and drops the trailing comma. For
	 * example, selected ids 3 and 7 give "3,7," and then "3,7"; with no selection the result is
	 * empty.
	 */
	private String getStringIds() {
		String result = "";
		if (model.RetrunValue != null) {
			for (GetTagListGsonModel.GetTagListValues m : model.RetrunValue) {
				if (m.isSelect) {
					result = result + m.DepartID + ",";
				}
			}
			result = result.isEmpty() ? result : result.substring(0,
					result.length() - 1);
		}
		return result;
	}

	@Event(R.id.change_add_add)
	private void change_add_add(View view) {
		sendAddData("Add", null);
	}

	@Event(R.id.view_titlebar_right)
	private void right_text_three(View view) {
		sendDelData();
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		finish();
	}

	/**
	 * While selection mode is on, back turns it off, redraws the rows and consumes the key; in
	 * every other case the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && model != null
				&& model.isShowSelect) {
			model.isShowSelect = false;
			adapter.notifyDataSetChanged();
			updateDelButton();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
