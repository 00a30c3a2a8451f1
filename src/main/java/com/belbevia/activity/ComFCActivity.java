/*
 * Lets a company view, upload and delete its showcase pictures in a grid. initData fetches the
 * list with GetPicList, and initModel binds it to a ResumeChangePersonAdapter whose callback
 * switches the title-bar button label between 删除 and 上传. That button then either deletes the
 * selected pictures (sendData, then RemoveSelect) or opens a chooser for album or camera.
 * Permission results and onActivityResult lead to sendImageData, which uploads Base64 data and
 * reloads the list on success. The back key first leaves delete mode, and tempFile is kept across
 * recreation so that a camera result can still be found.
 */
package com.belbevia.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.SelectPicPopupWindow;

import com.belbevia.adapter.ResumeChangePersonAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetPicListGsonModel;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业风采
 * 
 */
@ContentView(R.layout.com_activity_change_person)
public class ComFCActivity extends BaseActivity {
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView right_text_three;

	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;

	@ViewInject(R.id.change_person_grid)
	private CustomGridView change_person_grid;

	private GetPicListGsonModel model;

	private ResumeChangePersonAdapter adapter;
	/**
	 * Request codes for onRequestPermissionsResult; each one is paired with the single permission
	 * requested under it.
	 */
	private static final int CAMERA = 100;
	private static final int WRITE_EXTERNAL_STORAGE = 101;
	
	private Context context;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
	}

	@Override
	protected void initCreate() {
		this.context = this;
	}

	@Override
	protected void initView() {
		title.setText("企业风采风采");
		right_text_three.setText("上传");
		right_text_three.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/CompanyHandler.ashx");
		params.addBodyParameter("action", "GetPicList");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.getInstance().doPost(this, params, null, defult_view, null,
				true, false, GetPicListGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(m.Content));
						} else if (obj instanceof GetPicListGsonModel) {
							model = (GetPicListGsonModel) obj;
							// On a non-zero status nothing is shown or bound, unlike the bare
							// BaseGsonModel case, which toasts its message.
							if (model.Status == 0) {
								initModel();
							} 
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	private void initModel() {
		// With no pictures no new adapter is created, so adapter stays null or keeps an earlier
		// one; while it is null, the title-bar button goes straight to the upload chooser and the
		// back key behaves normally.
		if (model == null || model.RetrunValue == null
				|| model.RetrunValue.size() == 0)
			return;
		// Every successful reload replaces the adapter with one over the freshly fetched model.
		adapter = new ResumeChangePersonAdapter(this, model, callBack);
		change_person_grid.setAdapter(adapter);
	}

	private void sendData() {
		String Pids = getStringIds();
		// Pids is empty when nothing is selected, and in that case no request is sent.
		if(Pids.isEmpty()){
			UIHelper.ToastMessage("请选择删除项");
		}else{
			RequestParams params = xUtils.getInstance().getParams(
					"Company/CompanyHandler.ashx");
			params.addBodyParameter("action", "MulteDeletePic");
			params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("Pids", Pids);
			xUtils.getInstance().doPost(this, params, "正在删除数据...", null, null,
					true, false, BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel m = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(m.Content));
								if (m.Status == 0) {
									// The server has deleted the pictures, so the same selected
									// entries are dropped locally instead of refetching the list.
									RemoveSelect();
								} 
							}
						}

						@Override
						public void onError() {
						}
					});
		}
	}
	
	private void RemoveSelect(){
		// Removal must go through the iterator, because removing from the list inside a for-each
		// loop would throw ConcurrentModificationException.
		Iterator<GetPicListGsonModel.GetPicListRetrunValue> sListIterator = this.model.RetrunValue.iterator();
		while (sListIterator.hasNext()) {
			GetPicListGsonModel.GetPicListRetrunValue model = sListIterator.next(); 
			if(model.isSelect){
				sListIterator.remove();
			}
		}
		// Leaves delete mode once the deleted entries are gone.
		adapter.setIsShowDel(false);
	}

	private void sendImageData(ArrayList<String> urlList) {
		if (urlList == null || urlList.size() == 0) {
			UIHelper.ToastMessage("上传失败");
			return;
		}
		// MethedUtils packs all chosen files into one Base64 string. The extension sent is taken
		// from the first path only, so every file in one upload is sent under that extension.
		String Base64StringFile = MethedUtils.getBase64StringFromSrcFile(this, urlList);
		RequestParams params = xUtils.getInstance().getParams(
				"Company/CompanyHandler.ashx");
		params.addBodyParameter("action", "MulteUploadPic");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("Extend", FileUtils.getExtre(urlList.get(0))); // 扩展名
		params.addBodyParameter("MultePic", Base64StringFile);
		xUtils.getInstance().doPost(this, params, "正在上传图片...", null, null, true,
				false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object result) {
						if (result instanceof BaseGsonModel) {
							BaseGsonModel m = (BaseGsonModel) result;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							if (m.Status == 0) {
								// On success the whole list is fetched again rather than added to
								// locally, since the new pictures and their Pids are only known
								// from the server.
								initData();
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}
	
	private String getStringIds(){
		String str = "";
		if(model.RetrunValue != null){
			for (GetPicListGsonModel.GetPicListRetrunValue m : model.RetrunValue) {
				if(m.isSelect){
					str += m.Pid + ",";
				}
			}
			// Builds a comma-separated ID list and drops the trailing comma; for example, selected
			// Pids 3 and 7 give "3,7," and then "3,7". With nothing selected, the empty string is
			// returned unchanged.
			str = str.isEmpty() ? str : str.substring(0,str.length()-1);
		}
		return str;
	}

	private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	private final int SELECT_A_PICTURE = 0x1; // 从相册选取图片
	private final int SELECET_A_PICTURE_AFTER_KIKAT = 0x2; // 4.4以后版本选择图片
	private final int SET_PICTURE = 0x4;
	private final int TAKE_A_PICTURE = 0x5; // 拍照
	private ArrayList<String> imagePathList = new ArrayList<String>();
	/**
	 * Maximum number of pictures the album picker may return; it is passed to PhotoWallActivity as
	 * limitNum.
	 */
	private int limitNum = 1;
	/**
	 * Set just before the camera is launched and read back in onActivityResult, so it must survive
	 * activity recreation through onSaveInstanceState.
	 */
	private File tempFile; // 拍照保存的文件
	public Uri imageUri; // 拍照输出地址

	/**
	 * 上传图片监听事件
	 * 
	 * @param view
	 */
	@Event(type = View.OnClickListener.class, value = R.id.view_titlebar_right)
	private void right_text_three(View view) {
		// The button acts as delete while the adapter is in delete mode, matching the 删除 label
		// that callBack sets.
		if(adapter != null && adapter.getIsShowDel()){
			sendData();
		}else {
			final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(
					context);
			selectPicPopupWindow
					.setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {

						@Override
						public void onPhotoSelect(int select) {
							// select 1 is the album picker and select 2 is the camera. Each first
							// checks its permission; if the permission is missing, it requests it
							// and the action resumes in onRequestPermissionsResult.
							if (select == 1) {
								selectPicPopupWindow.dismiss();
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat
											.requestPermissions(
													ComFCActivity.this,
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													WRITE_EXTERNAL_STORAGE);
								} else {
									Intent intent = new Intent(context,
											PhotoWallActivity.class);
									intent.putExtra("resultCode", 1);
									intent.putExtra("limitNum", limitNum);
									startActivityForResult(intent, SELECT_A_PICTURE);
								}
							} else if (select == 2) {
								selectPicPopupWindow.dismiss();
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(
											ComFCActivity.this,
											new String[] { Manifest.permission.CAMERA },
											CAMERA);
								} else {
									// A new file name is generated for each shot: the camera
									// writes to imageUri, and onActivityResult uploads the path of
									// tempFile.
									tempFile = FileUtils.getFileFromName(
											context,
											FileUtils.getPhotoFileName());
									imageUri = Uri.fromFile(tempFile);
									Intent intentFromGallery = GetPhotoUtils
											.takePicture(imageUri);
									startActivityForResult(intentFromGallery,
											TAKE_A_PICTURE);
								}
							}
						}
					});
			selectPicPopupWindow.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case CAMERA:
			// Only the first result is checked. When it is granted, the action the button started
			// is continued; when it is denied, the case falls through to super without launching
			// anything or toasting.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[0].equals(Manifest.permission.CAMERA)) {
					tempFile = FileUtils.getFileFromName(context,
							FileUtils.getPhotoFileName());
					imageUri = Uri.fromFile(tempFile);
					Intent intentFromGallery = GetPhotoUtils
							.takePicture(imageUri);
					startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
				} else {
					UIHelper.ToastMessage("授权失败,该功能暂不能用");
				}
				return;
			}
			break;
		case WRITE_EXTERNAL_STORAGE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Intent intent = new Intent(context, PhotoWallActivity.class);
					intent.putExtra("resultCode", 1);
					intent.putExtra("limitNum", limitNum);
					startActivityForResult(intent, SELECT_A_PICTURE);
				} else {
					UIHelper.ToastMessage("授权失败,该功能暂不能用");
				}
				return;
			}
			break;
		default:
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED skips handling, so a cancelled shot uploads nothing. super is called in
		// every path except when the picker returns without CODE_SELECTED.
		if (resultCode != RESULT_CANCELED) { // 返回码为0表示取消
			switch (requestCode) {
			case SELECT_A_PICTURE:
				// The picker marks a real selection with code CODE_SELECTED and the chosen files
				// under "paths".
				if (data.getIntExtra("code", -1) == PhotoWallActivity.CODE_SELECTED) {
					ArrayList<String> selectPaths = data
							.getStringArrayListExtra("paths");
					sendImageData(selectPaths);
				} else {
					return;
				}
				break;
			case TAKE_A_PICTURE:
				ArrayList<String> takePaths = new ArrayList<>();
				// The camera returns no paths, so the file chosen before launch is uploaded; this
				// relies on tempFile having been restored if the activity was recreated in the
				// meantime.
				takePaths.add(tempFile.getAbsolutePath());
				sendImageData(takePaths);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the camera target saved in onSaveInstanceState; if the key is missing, tempFile
		// is left as it is.
		String path = savedInstanceState.getString("tempFile");
		if (path != null) {
			tempFile = new File(path);
			imageUri = Uri.fromFile(tempFile);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Back while in delete mode only leaves delete mode and consumes the key; otherwise
	        // the default handling runs.
	        if ( adapter == null) {
	            return super.onKeyDown(keyCode, event);
	        } else if(adapter.getIsShowDel()){
	        	adapter.setIsShowDel(false);
	        	return true;
	        }else{
	        	return super.onKeyDown(keyCode, event);
	        }
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
    }

	@Event(value = R.id.back_lin, type = View.OnClickListener.class)
	private void back_lin(View view) {
		finish();
	}
	
	/**
	 * Receives a Boolean from the adapter telling whether delete mode is on. It only relabels the
	 * title-bar button; right_text_three reads the adapter's own flag to decide what a tap does.
	 */
	private xUtilsCallBack callBack = new xUtilsCallBack() {
		
		@Override
		public void onSuccess(Object result) {
			if((Boolean) result){
				right_text_three.setText("删除");
			}else{
				right_text_three.setText("上传");
			}
		}
		
		@Override
		public void onError() {
		}
	};
}
