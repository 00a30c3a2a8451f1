/*
 * Shows the photos of one added-information entry in a grid and deletes the photos the user
 * selects. The resume and the entry come from the launching intent. The grid adapter reports
 * through a callback whether its delete mode is on, and the callback shows or hides the delete
 * text in the title bar. Deleting joins the selected photo IDs, posts a DelAdded request, and on
 * Status 0 updates the entry and the resume, then leaves delete mode. Leaving by the back control,
 * or by the back key outside delete mode, returns the resume with result code 1.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeAddImageAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues.PhotoListValues;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomGridView;

import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 普通图片附加修改页面
 * 
 */
@ContentView(R.layout.activity_change_add_image_item)
public class ChangeAddItemImageActivity extends BaseActivity {

	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.list_change_item_content_gridview)
	private CustomGridView list_change_item_content_gridview;

	private ResumeGsonModel models;
	private ResumeGsonModel.ResumeRetrunValues.AddedListValues model;
	private ResumeChangeAddImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setViewData();
	}

	private void initView() {
		right_text_three.setText("删除");
		models = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
		model = (AddedListValues) getIntent().getSerializableExtra("AddedListValues");
		title.setText("修改附加信息");
	}

	/*
	 * 为视图填充数据
	 */
	private void setViewData() {
		if (model != null) {
			adapter = new ResumeChangeAddImageAdapter(this, model, new xUtilsCallBack() {
				@Override
				public void onSuccess(Object obj) {
					// obj is expected to be a Boolean: true shows the delete action and false
					// hides it; the cast throws for null or any other type.
					boolean isShow = (boolean) obj;
					if (isShow)
						right_text_three.setVisibility(View.VISIBLE);
					else
						right_text_three.setVisibility(View.GONE);
				}

				@Override
				public void onError() {

				}
			});
			list_change_item_content_gridview.setAdapter(adapter);
		}
	}

	/**
	 * 提交数据
	 */
	private void sendData() {
		// Declared final so the response callback can use the same ids to filter the resume's
		// added list.
		final String ids = getStringIds();
		if (ids.isEmpty())
			UIHelper.ToastMessage("请选择删除项");
		else {
			RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "DelAdded");
			params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("Addedids", ids);

			xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj == null || !(obj instanceof BaseGsonModel))
								return;
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status == 0) {
								// Selected photos are removed locally only after the server
								// reports Status 0, from the shown entry and from the resume
								// that is handed back.
								RemoveSelect();
								// The comma-joined ids are split back into a list for the
								// membership test, and entries are removed through the iterator so
								// the list can shrink while it is walked.
								List<String> idList = StringUtils.StringToList(ids);
								for (Iterator<AddedListValues> it = models.RetrunValue.AddedList.iterator(); it.hasNext(); )
									if (idList.contains(it.next().ID))
										it.remove();
								adapter.setIsShowDel(false);
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}

	/**
	 * 获取ids
	 * 
	 * @return
	 */
	private String getStringIds() {
		// Builds the comma-separated IDs of the selected photos. For selected IDs 7 and 9 the loop
		// gives "7,9," and the trailing comma is cut to "7,9". Returns an empty string when
		// nothing is selected or the entry or its photo list is null, which sendData treats as no
		// selection.
		String str = "";
		if (model != null)
			if (model.PhotoList != null)
				for (PhotoListValues m : model.PhotoList) {
					if (m.isSelect)
						str += m.ID + ",";
				}
		str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
		return str;
	}

	/**
	 * 删除选中项
	 */
	private void RemoveSelect() {
		// Removes through the iterator so the photo list can shrink during the walk; inside the
		// loop the local named model hides the field of the same name.
		Iterator<PhotoListValues> sListIterator = null;
		if (model != null) {
			if (model.PhotoList != null) {
				sListIterator = model.PhotoList.iterator();
				while (sListIterator.hasNext()) {
					PhotoListValues model = sListIterator.next();
					if (model.isSelect)
						sListIterator.remove();
				}
			}
		}
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		Intent intent = new Intent();
		intent.putExtra("ResumeGsonModel", models);
		setResult(1, intent);
		finish();
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View view) {
		sendData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves delete mode and stays on the screen; only when delete mode is off does
		// it return the resume and close. With no adapter, the default back handling runs and no
		// result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter == null)
				return super.onKeyDown(keyCode, event);
			else if (adapter.getIsShowDel())
				adapter.setIsShowDel(false);
			else {
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", models);
				setResult(1, intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
