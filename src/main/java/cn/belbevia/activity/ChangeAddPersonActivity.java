/*
 * Manages a resume's album photos: shows them in a grid, uploads a new photo from the gallery or
 * camera, and deletes selected photos. The title-bar action switches between upload and delete as
 * the adapter's callback reports its delete mode. Upload asks for storage or camera permission
 * when needed, and onActivityResult passes the chosen path to sendImageData, which posts the image
 * as Base64 and appends the returned Aid on success. Deletion posts the selected Aids and removes
 * them locally on Status 0. The resume goes back with result code 6 from the back control and 2
 * from the back key.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.app.Activity;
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
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AlbumListValues;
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
import cn.belbevia.view.SelectPicPopupWindow.OnPhotoSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人风采编辑界面<br>
 * 
 */
@ContentView(R.layout.activity_change_person)
public class ChangeAddPersonActivity extends BaseActivity {

	/**
	 * File URI of tempFile, given to the camera intent when the camera is launched from the
	 * chooser.
	 */
	public Uri imageUri;
	@ViewInject(R.id.change_person_grid)
	private CustomGridView change_person_grid;
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.title)
	private TextView title;

	private ResumeGsonModel model;
	private ResumeChangePersonAdapter adapter;
	private Context context;
	/**
	 * SELECT_A_PICTURE (photo wall) and TAKE_A_PICTURE (camera) are the request codes handled in
	 * onActivityResult.
	 */
	private final int SELECT_A_PICTURE = 1;
	private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
	private final int SET_PICTURE = 4;
	private final int TAKE_A_PICTURE = 5;
	/**
	 * Target file for a camera shot; kept in the saved state so the TAKE_A_PICTURE result can
	 * still find it after the activity is recreated.
	 */
	private File tempFile;
	private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private ArrayList<String> imagePathList = new ArrayList<String>();
	/**
	 * Passed to the photo wall as its limitNum extra.
	 */
	private int limitNum = 1;
	/**
	 * Permission request codes: FINE_LOCATION is the code used when asking for the camera
	 * permission, and WRITE_EXTERNAL_STORAGE the code used when asking for storage.
	 */
	private final static int FINE_LOCATION = 100;
	private final static int WRITE_EXTERNAL_STORAGE = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Restores the path written in onSaveInstanceState, because the activity can be recreated
		// while the camera is open and the camera result reads tempFile.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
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

	/*
	 * xUtils回调
	 */
	private xUtilsCallBack callBack = new xUtilsCallBack() {
		@Override
		public void onSuccess(Object obj) {
			// true means the adapter entered delete mode, so the action reads as delete; false
			// turns it back to upload. The cast throws if obj is not a Boolean.
			boolean isjunp = (boolean) obj;
			if (isjunp)
				right_text_three.setText("删除");
			else
				right_text_three.setText("上传");
		}

		@Override
		public void onError() {

		}
	};

	/**
	 * 为视图填充数据
	 */
	private void setViewData() {
		if (model != null) {
			adapter = new ResumeChangePersonAdapter(this, model, callBack);
			change_person_grid.setAdapter(adapter);
		}
	}

	/**
	 * 提交数据
	 */
	private void sendData() {
		String ids = getStringIds();
		if (ids.isEmpty())
			UIHelper.ToastMessage("请选择删除项");
		else {
			RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "DelAlbum");
			params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
			// getStringIds is called again here and gives the same string as ids, since the
			// selection does not change between the two calls.
			params.addBodyParameter("Aids", getStringIds());
			xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj == null || !(obj instanceof BaseGsonModel))
								return;
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status == 0) {
								RemoveSelect();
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
	 * 上传图片
	 * 
	 * @param urlList
	 */
	private void sendImageData(final ArrayList<String> urlList) {
		// A null or empty path list is reported as a failed upload and nothing is posted.
		if (urlList == null || urlList.size() == 0) {
			UIHelper.ToastMessage("上传失败");
			return;
		} else {
			// The whole path list is encoded, but the extension and the path kept after success
			// come from the first path only.
			String Base64StringFile = MethedUtils.getBase64StringFromSrcFile(this, urlList);
			RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "UploadAlbum");
			params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("Extend", FileUtils.getExtre(urlList.get(0)));
			params.addBodyParameter("imgfile", Base64StringFile);

			xUtils.doPost(this, params, "正在上传图片...", null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj == null || !(obj instanceof BaseGsonModel))
								return;
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status == 0) {
								// The server's RetrunValue becomes the new Aid, and the local file
								// path is stored as the image URL shown in the grid.
								AddModel(m.RetrunValue, urlList.get(0));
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
		// Joins the Aids of selected album photos with commas; for example, selected 3 and 5 give
		// "3,5". Returns an empty string for no selection or a null album list. model and its
		// RetrunValue must be non-null.
		String str = "";
		if (model.RetrunValue.AlbumList != null)
			for (AlbumListValues m : model.RetrunValue.AlbumList) {
				if (m.isSelect)
					str += m.Aid + ",";
			}
		str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
		return str;
	}

	/**
	 * 删除选中项
	 */
	private void RemoveSelect() {
		// Removes through the iterator so the album list can shrink during the walk; the loop
		// variable named model hides the field.
		Iterator<AlbumListValues> sListIterator = null;
		if (model.RetrunValue.AlbumList != null) {
			sListIterator = model.RetrunValue.AlbumList.iterator();
			while (sListIterator.hasNext()) {
				AlbumListValues model = sListIterator.next();
				if (model.isSelect)
					sListIterator.remove();
			}
		}
	}

	/**
	 * 上传图片完成后回调刷新
	 * 
	 * @param Aid
	 * @param ImageUrl
	 */
	private void AddModel(String Aid, String ImageUrl) {
		// Creates the album list on the first upload when the resume has none.
		if (model.RetrunValue.AlbumList == null)
			model.RetrunValue.AlbumList = new ArrayList<AlbumListValues>();
		AlbumListValues m = new AlbumListValues();
		m.Aid = Aid;
		m.ImageUrl = ImageUrl;
		model.RetrunValue.AlbumList.add(m);
	}

	/**
	 * 跳转增加界面，会返回
	 * 
	 * @param view
	 */
	@Event(R.id.change_work_add)
	private void change_work_add(View view) {
		// Request code 1 is the same value as SELECT_A_PICTURE, so the result of this screen goes
		// through that case in onActivityResult.
		Bundle bundle = new Bundle();
		bundle.putSerializable("ResumeGsonModel", model);
		bundle.putSerializable("Flagid", "1");
		Intent intent = new Intent(this, ChangeTrainItemActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		Intent intent = new Intent();
		intent.putExtra("ResumeGsonModel", model);
		setResult(6, intent);
		finish();
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View view) {
		// In delete mode the action deletes the selected photos; otherwise it opens the chooser
		// for a new photo.
		if (adapter.getIsShowDel())
			sendData();
		else {// 上传图片
			final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this);
			selectPicPopupWindow.setOnPhotoSelectListener(new OnPhotoSelectListener() {
				@Override
				public void onPhotoSelect(int select) {
					// Choice 1 is the album and 2 the camera. When the permission is missing, a
					// request is made, and onRequestPermissionsResult starts the same launch if it
					// is granted.
					if (select == 1) { // 相册选择图片
						selectPicPopupWindow.dismiss();
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(ChangeAddPersonActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									WRITE_EXTERNAL_STORAGE);
						} else {
							tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
							Intent intent = new Intent(context, PhotoWallActivity.class);
							intent.putExtra("resultCode", 1);
							intent.putExtra("limitNum", limitNum);
							startActivityForResult(intent, SELECT_A_PICTURE);
						}
					} else if (select == 2) {
						selectPicPopupWindow.dismiss();
						if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(ChangeAddPersonActivity.this, new String[] { Manifest.permission.CAMERA }, FINE_LOCATION);
						} else {
							tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
							imageUri = Uri.fromFile(tempFile);
							Intent intent = GetPhotoUtils.takePicture(imageUri);
							startActivityForResult(intent, TAKE_A_PICTURE);
						}
					}
				}
			});
			selectPicPopupWindow.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case FINE_LOCATION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A denied request ends with no message; the failure toast shows only when a
					// grant comes back for a permission other than the one expected.
					if (permissions[0].equals(Manifest.permission.CAMERA)) {
						tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
						Intent intent = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
						startActivityForResult(intent, TAKE_A_PICTURE);
					} else {
						UIHelper.ToastMessage("获取权限失败");
					}
				}
				break;
			case WRITE_EXTERNAL_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
						Intent intent = new Intent(this, PhotoWallActivity.class);
						intent.putExtra("resultCode", 1);
						intent.putExtra("limitNum", limitNum);
						startActivityForResult(intent, SELECT_A_PICTURE);
					} else {
						UIHelper.ToastMessage("获取权限失败");
					}
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except RESULT_CANCELED is handled. The photo wall must put code 100 in data;
		// any other code returns early, skipping the super call.
		if (resultCode != Activity.RESULT_CANCELED) {
			ArrayList<String> selectPaths;
			int code = -1;
			switch (requestCode) {
				case SELECT_A_PICTURE:
					// data is read without a null check, so a result that is not cancelled must
					// carry an intent.
					code = data.getIntExtra("code", -1);
					if (code == 100) {
						selectPaths = data.getStringArrayListExtra("paths");
						sendImageData(selectPaths);
					} else {
						return;
					}
					break;

				// The camera writes to tempFile, so that path is uploaded directly; the case then
				// falls into default, which only breaks.
				case TAKE_A_PICTURE:
					selectPaths = new ArrayList<String>();
					selectPaths.add(tempFile.getAbsolutePath());
					sendImageData(selectPaths);

				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adapter == null)
				return super.onKeyDown(keyCode, event);
			// Back leaves delete mode first; otherwise it returns the resume with result code 2
			// and closes the screen.
			if (adapter.getIsShowDel())
				adapter.setIsShowDel(false);
			else {
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", model);
				setResult(2, intent);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
