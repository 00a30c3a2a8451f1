/*
 * Lets the user manage the photo album inside a resume model that arrives as the "ResumeGsonModel"
 * intent extra. The top-right button has two roles: it uploads a new photo, or it deletes the
 * selected photos when the grid adapter is in delete mode. The adapter reports that mode through
 * callBack, which relabels the button. An upload goes from the picker or camera, through the
 * permission checks, to onActivityResult and then sendImageData; after the server accepts it,
 * AddModel appends the photo locally. A delete runs getStringIds, then the POST, then
 * RemoveSelect, and leaving the screen hands the edited model back to the caller.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangePersonAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.SelectPicPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_person)
public class BChangePersonActivity extends BaseActivity {

	@ViewInject(value = R.id.change_person_grid)
	private CustomGridView change_person_grid;
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Resume read from the intent in initView; its album list is edited in place and returned to
	 * the caller on exit.
	 */
	private ResumeGsonModel model;
	private ResumeChangePersonAdapter adapter;
	private Context context ;
	/**
	 * Destination of a camera capture; it is written to the saved state and restored in onCreate,
	 * so the TAKE_A_PICTURE result can still find the file if the activity was recreated while the
	 * camera ran.
	 */
	private File tempFile;
	public Uri imageUri;
	private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private final int SELECT_A_PICTURE = 1;
	private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
	private final int SET_PICTURE = 4;
	private final int TAKE_A_PICTURE = 5;
	private ArrayList<String> imagePathList = new ArrayList<String>();
	/**
	 * Maximum number of photos the picker may return; with 1, sendImageData's use of only the
	 * first path loses nothing.
	 */
	private int limitNum = 1;
	private static final int FINE_LOCATION = 100; //摄像头权限
	private static final int WRITE_EXTERNAL_STORAGE = 101; //相册权限


	/**
	 * The adapter passes a Boolean: true means its delete mode is on, so the button reads as
	 * delete and a click reaches sendData; false switches it back to upload. A non-Boolean result
	 * would fail the cast.
	 */
	private xUtilsCallBack callBack = new xUtilsCallBack() {

		@Override
		public void onSuccess(Object result) {
			if ((boolean) result) {
				right_text_three.setText("删除");
			} else {
				right_text_three.setText("上传");
			}
		}

		@Override
		public void onError() {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Restore the capture file before any onActivityResult can read it.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		// initView must run first because it loads the model that setViewData needs.
		initView();
		setViewData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	private void initView() {
		title.setText("个人风采");
		right_text_three.setText("上传");
		right_text_three.setVisibility(View.VISIBLE);
		model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
	}

	private void setViewData() {
		// Without a model, no adapter is created.
		if (model != null) {
			adapter = new ResumeChangePersonAdapter(this, model, callBack);
			change_person_grid.setAdapter(adapter);
		}
	}
	
	/**
	 * Sends the ids of selected album entries for deletion; with nothing selected it only shows a
	 * toast and makes no request.
	 */
	private void sendData(){
		String ids = getStringIds();
		if(ids.isEmpty()){
			UIHelper.ToastMessage("请选择删除项");
			return;
		}
		
		RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "DelAlbum");
		params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("Aids", getStringIds());
		xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				// A missing or unexpected response is ignored, and onError is empty, so a failed
				// request changes nothing on screen.
				if(result == null || !(result instanceof BaseGsonModel)){
					return;
				}
				BaseGsonModel m = (BaseGsonModel) result;
				UIHelper.ToastMessage(StringUtils.getString(m.Content));
				// Only Status 0 updates the local list and leaves delete mode, which keeps the
				// list in step with the server.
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
	 * Uploads the picked photo as one Base64 body field; an empty or null list shows the
	 * upload-failed toast instead.
	 */
	private void sendImageData(final ArrayList<String> urlList) {
		if(urlList == null || urlList.size() == 0){
			UIHelper.ToastMessage("上传失败");
			return;
		}
		String  Base64StringFile = MethedUtils.getBase64StringFromSrcFile(this, urlList);
		RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "UploadAlbum");
		params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
		// The file extension is taken from the first path only.
		params.addBodyParameter("Extend", FileUtils.getExtre(urlList.get(0)));
		params.addBodyParameter("imgfile", Base64StringFile);
		xUtils.doPost(this, params, "正在上传图片...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object result) {
				if(result == null || !(result instanceof BaseGsonModel)){
					return;
				}
				BaseGsonModel m = (BaseGsonModel) result;
				UIHelper.ToastMessage(StringUtils.getString(m.Content));
				if(m.Status == 0){
					// The server's RetrunValue becomes the new entry's Aid, and the local file
					// path is stored as its ImageUrl.
					AddModel(m.RetrunValue,urlList.get(0));
					adapter.setIsShowDel(false);
				}
			}
			
			@Override
			public void onError() {

			}
		});
	}
	
	/**
	 * Joins the Aid of every selected entry with commas; for example, selected Aids 7 and 9 build
	 * "7,9," and the trailing comma is cut to give "7,9". No selection or a null list gives "",
	 * which sendData treats as nothing to delete.
	 */
	private String getStringIds(){
		String result = "";
		if(model.RetrunValue.AlbumList != null){
			for (ResumeGsonModel.ResumeRetrunValues.AlbumListValues m:model.RetrunValue.AlbumList) {
				if(m.isSelect){
					result +=(m.Aid + ",");
				}
			}
			result = result.isEmpty() ? result:result.substring(0, result.length() -1);
		}
		return result;
	}
	
	/**
	 * Drops every selected entry after a successful delete; removing through the iterator avoids
	 * the ConcurrentModificationException that a for-each removal would raise.
	 */
	private void RemoveSelect(){
		if(model.RetrunValue.AlbumList == null ){
			return;
		}
		Iterator<ResumeGsonModel.ResumeRetrunValues.AlbumListValues> sListIterator = model.RetrunValue.AlbumList.iterator();
		while (sListIterator.hasNext()) {
			ResumeGsonModel.ResumeRetrunValues.AlbumListValues model = sListIterator.next();
			if (model.isSelect) {
				sListIterator.remove();
			}
		}
	}
	
	/**
	 * Creates the album list when the model has none yet, so the first upload still has somewhere
	 * to go.
	 */
	private void AddModel(String Aid,String ImageUrl){
		if(model.RetrunValue.AlbumList == null){
			model.RetrunValue.AlbumList = new ArrayList<ResumeGsonModel.ResumeRetrunValues.AlbumListValues>();
		}
		ResumeGsonModel.ResumeRetrunValues.AlbumListValues m = new ResumeGsonModel.ResumeRetrunValues.AlbumListValues();
		m.Aid = Aid;
		m.ImageUrl = ImageUrl;
		model.RetrunValue.AlbumList.add(m);
	}

	/**
	 * Uses request code 1, the same code as the picker, so onActivityResult handles this result in
	 * the case 1 branch and reacts only when a "code" extra of 100 is present.
	 */
	@Event(R.id.change_work_add)
	private void change_work_add(View v) {
		Bundle b = new Bundle();
		b.putSerializable("ResumeGsonModel", model);
		b.putSerializable("Flagid", "1");
		Intent intent = new Intent(this, ChangeTrainItemActivity.class);
		intent.putExtras(b);
		startActivityForResult(intent, 1);
	}

	@Event(value = R.id.right_text_three)
	private void right_text_three(View v) {
		// In delete mode the click submits the deletion; otherwise it opens the choice between
		// album and camera.
		if(adapter.getIsShowDel()){
			sendData();
		}else{
			final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(BChangePersonActivity.this);
			selectPicPopupWindow.setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {

				@Override
				public void onPhotoSelect(int select) {
					// Choice 1 opens the album picker and needs storage permission; choice 2 opens
					// the camera and needs camera permission. When the permission is missing, the
					// same action is repeated from onRequestPermissionsResult once it is granted.
					if (select == 1) {
						selectPicPopupWindow.dismiss();
						if (ContextCompat.checkSelfPermission(context,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(BChangePersonActivity.this, new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE);
						} else {
							tempFile = FileUtils.getFileFromName(context,FileUtils.getPhotoFileName());
							Intent intent = new Intent(context,PhotoWallActivity.class);
							intent.putExtra("resultCode", 1);
							intent.putExtra("limitNum", limitNum);
							startActivityForResult(intent, 1);
						}
					} else if (select == 2) {
						selectPicPopupWindow.dismiss();

						if (ContextCompat.checkSelfPermission(context,
								Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) { //检查是否有相机权限
							ActivityCompat.requestPermissions(BChangePersonActivity.this, new String[]{
									Manifest.permission.CAMERA},FINE_LOCATION); // 申请相机权限
						} else {
							tempFile = FileUtils.getFileFromName(context,FileUtils.getPhotoFileName());
							// The camera writes into tempFile through this Uri, and the
							// TAKE_A_PICTURE branch later reads the path back from tempFile.
							imageUri = Uri.fromFile(tempFile);
							Intent intentFromGallery = GetPhotoUtils.takePicture(imageUri);
							startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
						}
					}
				}
			});
			selectPicPopupWindow.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Repeats the launch that the missing permission blocked; a denial ends silently, and a
		// toast appears only when the first permission name is not the expected one.
		switch (requestCode) {
			case FINE_LOCATION:
				if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) { // 允许了访问相机权限
					if (permissions[0].equals(Manifest.permission.CAMERA)) {
						tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
						Intent intentFromGallery = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
						startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
					}else{
						UIHelper.ToastMessage("获取权限失败");
					}
				}
				break;
			case WRITE_EXTERNAL_STORAGE:
				if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) { // 允许了访问相册权限
					if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						tempFile = FileUtils.getFileFromName(context,FileUtils.getPhotoFileName());
						Intent intent = new Intent(this,PhotoWallActivity.class);
						intent.putExtra("resultCode", 1);
						intent.putExtra("limitNum", limitNum);
						startActivityForResult(intent, 1);
					}else{
						UIHelper.ToastMessage("获取权限失败");
					}
				}
				break;
			default:
				break;

		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are skipped entirely.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 1:
					int code = data.getIntExtra("code", -1);
					ArrayList<String> selectPaths;
					// Only code 100 carries picked paths; any other value returns early and skips
					// super.onActivityResult.
					if (code == 100) {
						selectPaths = data.getStringArrayListExtra("paths");
						sendImageData(selectPaths);
						break;
					}
					return;
				case TAKE_A_PICTURE:
					ArrayList<String> takePaths = new ArrayList<String>();
					// Depends on tempFile still being set, which the restore in onCreate ensures
					// after recreation.
					takePaths.add(tempFile.getAbsolutePath());
					sendImageData(takePaths);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Event(R.id.back_lin)
	private void back_lin(View v) {
		Intent intent = new Intent();
		intent.putExtra("ResumeGsonModel", model);
		// The on-screen back control returns result code 6, while the hardware back key returns 2.
		setResult(6,intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){
			// The first back press only leaves delete mode; a press outside delete mode returns
			// the model and closes.
			if(adapter.getIsShowDel()){
				adapter.setIsShowDel(false);
			}else{
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", model);
				setResult(2,intent);
				finish();
			}
			
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
