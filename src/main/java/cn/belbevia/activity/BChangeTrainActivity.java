/*
 * Shows the training entries of a resume model received as the "ResumeGsonModel" extra and lets
 * the user delete or add them. The list adapter reports delete mode through callBack, which shows
 * or hides the delete button. A delete joins the selected IDs, posts them, and removes those
 * entries locally when Status is 0. Adding opens ChangeTrainItemActivity, and its returned model
 * replaces the current one. Both exit paths return the model with result code 6.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeEduAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_train)
public class BChangeTrainActivity extends BaseActivity{
	
	@ViewInject(R.id.change_train_list)
	private ListView change_train_list;
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.title)
	private TextView title;
	
	private ResumeGsonModel model;
	private ResumeChangeEduAdapter adapter;
	
	/**
	 * true makes the delete button visible while the adapter is in delete mode; false hides it.
	 */
	private xUtilsCallBack callBack = new xUtilsCallBack() {
		
		@Override
		public void onSuccess(Object result) {
			if((boolean) result){
				right_text_three.setVisibility(View.VISIBLE);
			}else{
				right_text_three.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onError() {
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setViewData();
	}
	
	private void initView(){
		title.setText("培训经历");
		right_text_three.setText("删除");
		model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
	}
	
	private void setViewData(){
		if(model != null){
			adapter = new ResumeChangeEduAdapter(this, model,3,callBack);
			change_train_list.setAdapter(adapter);
		}
	}
	
	/**
	 * With no selected entries it shows a toast and sends nothing; on Status 0 it removes the
	 * entries locally and leaves delete mode.
	 */
	private void sendData(){
		String ids = getStringIds();
		if(ids.isEmpty()){
			UIHelper.ToastMessage("请选择删除项");
			return;
		}
		
		RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "DeleteTrain");
		params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("trainids", getStringIds());
		xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				// Null or unexpected responses are ignored, and onError is empty, so failures
				// leave the list unchanged.
				if(result == null || !(result instanceof BaseGsonModel)){
					return;
				}
				BaseGsonModel m = (BaseGsonModel) result;
				UIHelper.ToastMessage(StringUtils.getString(m.Content));
				if(m.Status == 0){
					RemoveSelect();
					adapter.setIsShowDel(false);
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	/**
	 * Joins the ID of each selected training entry; for example, selections 3 and 5 give "3,5,"
	 * and then "3,5". No selection or a null list gives "".
	 */
	private String getStringIds(){
		String result = "";
		if(model.RetrunValue.TrainList != null){
			for (ResumeGsonModel.ResumeRetrunValues.TrainListValues m:model.RetrunValue.TrainList) {
				if(m.isSelect){
					result +=(m.ID + ",");
				}
			}
			result = result.isEmpty() ? result:result.substring(0, result.length() -1);
		}
		return result;
	}
	
	/**
	 * Removing through the iterator avoids a ConcurrentModificationException; the loop variable
	 * named model hides the field inside the loop.
	 */
	private void RemoveSelect(){
		if(model.RetrunValue.TrainList == null ){
			return;
		}
		Iterator<ResumeGsonModel.ResumeRetrunValues.TrainListValues> sListIterator = model.RetrunValue.TrainList.iterator();
		while (sListIterator.hasNext()) {
			ResumeGsonModel.ResumeRetrunValues.TrainListValues model = sListIterator.next();
			if (model.isSelect) {
				sListIterator.remove();
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				// The model returned by the item screen replaces the current one, and a new
				// adapter is built around it.
				if( data.hasExtra("ResumeGsonModel")){
					model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
					adapter = new ResumeChangeEduAdapter(this, model,3,callBack);
					change_train_list.setAdapter(adapter);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Event(R.id.change_train_add)
	private void change_train_add(View v){
		Bundle b = new Bundle();
		b.putSerializable("ResumeGsonModel", model);
		// Request code 1 routes the result to the case 1 branch of onActivityResult.
		b.putSerializable("Flagid", "1");
		Intent intent = new Intent(this,ChangeTrainItemActivity.class);
		intent.putExtras(b);
		startActivityForResult(intent, 1);
	}
	
	@Event(value = R.id.right_text_three)
	private void right_text_three(View v) {
		sendData();
	}
	
	@Event(R.id.back_lin)
	private void back_lin(View v) {
		Intent intent = new Intent();
		intent.putExtra("ResumeGsonModel", model);
		setResult(6,intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
			// Back first leaves delete mode; a second press returns the model and closes, with the
			// same result code as back_lin.
			if(adapter.getIsShowDel()){
				adapter.setIsShowDel(false);
			}else{
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", model);
				setResult(6,intent);
				finish();
			}
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
