/*
 * Lets the user write a post with text, emoji, "@" mentions and up to nine images, then sends it
 * to the server. The "@" button, a typed "@" and the picture menu open other activities, and
 * onActivityResult feeds their results into atList, imagePathList and the edit text. Leaving with
 * content shows a dialog that can save a draft to ACache. initSave restores that draft on the next
 * launch and then deletes it. Submitting rewrites each mention as "@name:id:", collects the
 * mentioned ids and Base64 image data, and posts them. On success the new item goes back to the
 * caller.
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
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.AtListModel;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel;
import cn.belbevia.model.PublicSaveModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.photoview.Utility;
import cn.belbevia.utils.ACache;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialog;
import cn.belbevia.view.MyDialogView;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.PublicationChatFaceRelativeLayout;
import cn.belbevia.view.SelectPopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_dynamic_publish)
public class MyPublishActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.titlebar_left_back)
	private MyTextView titlebar_left_back;
	@ViewInject(R.id.titlebar_left_title)
	private TextView titlebar_left_title;
	@ViewInject(R.id.titlebar_left_title_ok)
	private Button titlebar_left_title_ok;

	@ViewInject(R.id.publication_editText)
	private EditText publication_editText;
	@ViewInject(R.id.NochatFaceRelativeLayout)
	private PublicationChatFaceRelativeLayout NochatFaceRelativeLayout;
	@ViewInject(R.id.Nochat_vp_contains)
	private ViewPager Nochat_vp_contains;
	@ViewInject(R.id.Nochat_btn_face)
	private MyTextView Nochat_btn_face;
	@ViewInject(R.id.Nochat_btn_photo)
	private MyTextView Nochat_btn_photo;
	@ViewInject(R.id.Nochat_btn_at)
	private MyTextView Nochat_btn_at;
	@ViewInject(R.id.Nochat_iv_image)
	private LinearLayout Nochat_iv_image;

	@ViewInject(R.id.publication_image_lin)
	private LinearLayout publication_image_lin;

	private List<AtListModel> atList = new ArrayList<AtListModel>();

	/**
	 * Local paths of attached images. The code that adds paths keeps the count at nine or fewer,
	 * and the list order is the thumbnail order.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();

	private Context context;
	/**
	 * Request codes for startActivityForResult that onActivityResult switches on.
	 */
	private final int AtPerson = 1;// 进入“@”选择的人
	private final int TAKE_A_PICTURE = 2;// 拍照
	private final int SELECT_A_PICTURE = 3;// 下文件夹的照片

	/**
	 * Permission request codes. FINE_LOCATION is the code used for the CAMERA request, not for a
	 * location permission.
	 */
	private static final int FINE_LOCATION = 100;// 拍照权限
	private static final int WRITE_EXTERNAL_STORAGE = 101;// 调用相册权限

	/**
	 * Target file for the camera app's photo. Its path must survive until TAKE_A_PICTURE returns,
	 * so it is saved in onSaveInstanceState and restored in onCreate.
	 */
	private File tempFile;
	/**
	 * The temp file path is restored before initView and initSave. If the activity was recreated
	 * while the camera was open, the result handler still knows where the photo was written.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		initView();
		initSave();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	private void initView() {
		context = this;
		NochatFaceRelativeLayout.setEditView(publication_editText);
		NochatFaceRelativeLayout.setViewOnClickListener(this);
		publication_editText.addTextChangedListener(textWatcher);
	}

	/**
	 * Reads a draft stored by setTagPopupWindow, if any. It is removed from the cache after
	 * restoring, so each draft is restored only once.
	 */
	private void initSave(){
		//初始化缓存的数据
		PublicSaveModel m=(PublicSaveModel) ACache.getInstance(context).getAsObject("PublicSaveModel");
		if(m!=null){
			publication_editText.setText(m.getContents());
			atList=m.getAtList();
			imagePathList=m.getImagePathList();
			// Re-runs the stored text through emoji and mention styling, because the draft holds
			// only the plain string.
			initEditViewData(publication_editText.getText().toString());
			upDataView();
			ACache.getInstance(context).remove("PublicSaveModel");
		}
	}

	private void initEditViewData(String str){
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, str,14);
		Pattern pattern = Pattern.compile("@(.*?) ");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		publication_editText.setText(spannableString);
		// Moves the cursor to the end, because setText would otherwise leave it at the start.
		publication_editText.setSelection(spannableString.length());
	}

	/**
	 * Rebuilds every thumbnail from imagePathList, so it must be called after each change to the
	 * list.
	 */
	private void upDataView() {
		publication_image_lin.removeAllViews();
		int size = imagePathList.size();
		if (size != 0) {
			// Each thumbnail is a square one fifth of the screen width, e.g. 1080 px wide gives
			// 216 x 216 px, with a 2 px margin on every side.
			int with = DeviceUtil.getScreenInfo(context).widthPixels;
			for (int i = 0; i < size; i++) {
				// Copy of the loop index for the click listener. It stays correct only until the
				// next rebuild, which delView triggers.
				final int index=i;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(with/5, with/5);
				lp.setMargins(2, 2, 2, 2);
				ImageView im = new ImageView(context);
				im.setLayoutParams(lp);
				xImageLoader.getInstance().displayCom(im, imagePathList.get(i),true,false);
				im.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						delView(index);
					}
				});
				publication_image_lin.addView(im);
			}
		}
	}

	/**
	 * Asks for confirmation, then removes the image at index and rebuilds the row so the remaining
	 * thumbnails get new indices.
	 */
	private void delView(final int index) {
		MyDialogView dialog = new MyDialogView(context, "是否移除？",
				"取消", "确定", true, true,
				new MyDialogView.OnCustomDialogListener() {
					@Override
					public void back(Boolean isOk, MyDialogView myDialogView) {
						if (isOk) {
							publication_image_lin.removeAllViews();
						imagePathList.remove(index);
						upDataView();
						} else {
							myDialogView.dismiss();
						}
					}
				});
		dialog.show();
	}
	private void updataEditView(String name) {
		String str=publication_editText.getText().toString();
		if (name != null)
		{
			/*
			若"@"号输入正常,则直接添加人名功能
			若"@"号不对,则改正  添加人名
			 */
			if (!str.isEmpty()&& str.substring(str.length() - 1, str.length()).equals("@")) {
				str+="" + name + " ";
		}
			else{
			str += "@" + name + " ";
				}
		}
		initEditViewData(str);
	}

	/**
	 * The title bar back button goes through the same leave-or-save-draft flow as the hardware
	 * back key.
	 */
	@Event(R.id.titlebar_left_back)
	private void titlebar_left_back(View v) {
		setTagPopupWindow();
	}

	@Event(R.id.titlebar_left_title_ok)
	private void titlebar_left_title_ok(View v) {
		String s=getContentStringFromModel(atList);
		initData(s);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so the activity closes only through setTagPopupWindow.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setTagPopupWindow();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Handles the button clicks of the emoji panel layout, which received this activity as its
	 * listener in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Nochat_btn_photo:// 相册或拍照
				showMenuWindow();
				break;
			case R.id.Nochat_btn_at:// @符号
				// at圈子内好友加入
				Intent intent = new Intent(this, AtPersonActivity.class);
				startActivityForResult(intent, AtPerson);
				break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case FINE_LOCATION: {
				// Each request asks for one permission only, so only the first entry of each array
				// is checked. Denial shows a failure toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// After the grant, this takes the same steps as the camera branch of
					// itemsOnClick: a new temp file, the capture intent, then TAKE_A_PICTURE.
					if(permissions[0].equals(Manifest.permission.CAMERA)){
						tempFile = FileUtils.getFileFromName(context,
								FileUtils.getPhotoFileName());
						Uri imageUri = Uri.fromFile(tempFile);
						Intent intent = GetPhotoUtils.takePicture(imageUri);

						startActivityForResult(intent, TAKE_A_PICTURE);
					}
				}else{
					UIHelper.ToastMessage("获取权限失败");
				}
			}
			break;
			case WRITE_EXTERNAL_STORAGE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if(permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
						tempFile = FileUtils.getFileFromName(context,
								FileUtils.getPhotoFileName());
						Intent intent = new Intent(MyPublishActivity.this,
								PhotoWallActivity.class);
						intent.putExtra("resultCode", 3);
						intent.putExtra("limitNum", 9);
						startActivityForResult(intent, SELECT_A_PICTURE);
					}
				}else{
					UIHelper.ToastMessage("获取权限失败");
				}
			}
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Created on first use in showMenuWindow and reused after that.
	 */
	private SelectPopWindow menuWindow;

	private void showMenuWindow() {
		if (menuWindow == null) {
			menuWindow = UIHelper.getSelectPopupWindow(this,
					itemsOnClick);
		}
		UIHelper.showPopWindow(menuWindow, this, R.id.id_menu,
				publication_editText);
	}

	/**
	 * Handles the two items of the photo menu. Each branch dismisses the menu first, then either
	 * asks for the permission or starts the picker at once.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_take_photo_pop://拍照
					menuWindow.dismiss();
					// The camera runtime check runs only on API 23 and above. Below that the
					// capture intent starts directly.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
								Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(MyPublishActivity.this,
									new String[] { Manifest.permission.CAMERA },
									FINE_LOCATION);
					} else {
							tempFile = FileUtils.getFileFromName(context,
									FileUtils.getPhotoFileName());
							Uri imageUri = Uri.fromFile(tempFile);
							Intent intent = GetPhotoUtils.takePicture(imageUri);
							startActivityForResult(intent, TAKE_A_PICTURE);
					}
					break;
				case R.id.btn_pick_photo_pop://拿图片

					menuWindow.dismiss();
					// The storage check has no API level guard, unlike the camera branch.
					if (ContextCompat
							.checkSelfPermission(context,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat
								.requestPermissions(
										MyPublishActivity.this,
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										WRITE_EXTERNAL_STORAGE);
					} else {
						tempFile = FileUtils.getFileFromName(context,
								FileUtils.getPhotoFileName());
						Intent intent = new Intent(MyPublishActivity.this,
								PhotoWallActivity.class);
						// The limit of 9 passed to the photo wall is the same nine-image cap
						// enforced by addPic and the camera branch.
						intent.putExtra("resultCode", 3);
						intent.putExtra("limitNum", 9);
						startActivityForResult(intent, SELECT_A_PICTURE);
					}
					break;
				default:
					break;
			}

		}
	};
		/**
		 * Dispatches on which picker returned: a mention, a camera photo, or a set of gallery
		 * paths.
		 */
		@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This returns before any branch reads data, so the branches below
		// only run when data was delivered.
		if (resultCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
			case AtPerson://@的人
				// Builds the mention from the extras returned by AtPersonActivity and appends it
				// to atList before inserting its name into the text.
				AtListModel m=new AtListModel();
				m.name = data.getStringExtra("name");
				m.id = data.getStringExtra("id");
				m.url = data.getStringExtra("url");
				atList.add(m);
				updataEditView(m.name);
				break;
			case TAKE_A_PICTURE://拍照
				String path = tempFile.getAbsolutePath();
				// Adds the photo only while fewer than nine images are attached. The row is
				// rebuilt either way.
				if(imagePathList.size()<9){
					imagePathList.add(path);
				}else{
					Utility.showToast(MyPublishActivity.this, "最多可添加9张图片。");
				}
				upDataView();
				break;
			case SELECT_A_PICTURE:
				takePaths = data.getStringArrayListExtra("paths");
				addPic(takePaths);
				break;
			default:
				break;
		}

	}

	private ArrayList<String> takePaths=new ArrayList<String>();

	/**
	 * Merges picked paths into imagePathList. Paths already present are skipped, and adding stops
	 * with a toast once nine are held. E.g. with 7 held and 4 new paths, 2 are added and the last
	 * 2 are dropped. The row is rebuilt only if something was added.
	 */
	private void addPic(ArrayList<String> paths) {
		boolean hasUpdate = false;
		for (String path: paths) {
			if (imagePathList.contains(path)) {
				continue;
			}
			if (imagePathList.size() == 9) {
				Utility.showToast(MyPublishActivity.this, "最多可添加9张图片。");

				break;
			}
			imagePathList.add(path);
			hasUpdate = true;
		}
		if (hasUpdate) {
			upDataView();
		}
	}




	/**
	 * Leaves at once when there is no text and no image. Otherwise it shows a dialog: cancel keeps
	 * the user here, and OK finishes, first saving the text, mentions and images to ACache under
	 * "PublicSaveModel" when the checkbox is ticked.
	 */
	private void setTagPopupWindow() {
		if (publication_editText.getText().toString().isEmpty()&&imagePathList.size()==0) {
			finish();
		}else{
		final MyDialog dialog = new MyDialog(this,
				R.layout.view_popwindow_public_save);
		TextView cancle = (TextView) dialog
				.findViewById(R.id.bg_pop_text_cancle);
		TextView ok = (TextView) dialog.findViewById(R.id.bg_pop_text_ok);
			final CheckBox edit =(CheckBox) dialog.findViewById(R.id.bg_pop_edit);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
					if(edit.isChecked()){
						PublicSaveModel m=new PublicSaveModel();
						m.setAtList(atList);
						m.setContents(publication_editText.getText().toString());
						m.setImagePathList(imagePathList);
						ACache.getInstance(context).put("PublicSaveModel", m);
				}
				finish();
			}
		});
		dialog.show();
	}
	}

	private String getContentStringFromModel(List<AtListModel> atList){
		// "@name" becomes "@name:id:"
		String str=publication_editText.getText().toString();
		if(atList!=null&&atList.size()!=0){
			for (AtListModel model : atList) {
				if(str.contains("@"+model.name)){
					// Every occurrence of the name followed by whitespace or the end of the text
					// gets the id suffix. People whose "@name" is no longer in the text are left out.
					str=str.replaceAll(Pattern.quote("@"+model.name)+"(?=\\s|$)", Matcher.quoteReplacement("@"+model.name+":"+model.id+":"));
				}
			}
		}
		return str;
	}

	/**
	 * Contents is the converted text. If it is blank after trimming, a toast is shown and nothing
	 * is sent.
	 */
	private void initData(final String Contents) {
		if (Contents.trim().isEmpty()) {
			UIHelper.ToastMessage("请填写内容");
		} else {
			// Comma-style joined ids of the mentioned people, or "" when there are none.
			String FromNotices=getStringFromModel(atList);
			// All attached images are encoded into one Base64 string for the imgfile field.
			String Base64StringFile=MethedUtils.getBase64StringFromSrcFile(context, imagePathList);
			RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
			params.addBodyParameter("action", "AddOneMyTalk");
			params.addBodyParameter("MyUserID", WholeObject.getInstance().getUserModel()
					.getUser_id());
			params.addBodyParameter("Contents", Contents);
			params.addBodyParameter("TypeFlag", "0");
			params.addBodyParameter("TalkStatus", "1");
			params.addBodyParameter("AnonyID", "0");
			params.addBodyParameter("TopicNames", "");
			params.addBodyParameter("FromNotices", FromNotices);
			params.addBodyParameter("Extend", "jpg");
			params.addBodyParameter("imgfile", Base64StringFile);

			// A Status of 0 means success. RetrunValue is then used as the new item's id. Any
			// other status shows the server's Content as a toast. onError does nothing here.
			xUtils.doPost(context, params, "正在提交...", null, true, false,BaseGsonModel.class, new xUtilsCallBack() {
				@Override
				public void onSuccess(Object obj) {
					if(obj!=null&&obj instanceof  BaseGsonModel) {
						if (((BaseGsonModel) obj).Status == 0) {
							UIHelper.ToastMessage("发表成功");
							back(((BaseGsonModel) obj).RetrunValue, Contents, StringUtils.ListToStringOne(imagePathList));
						} else {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						}
					}
				}
				@Override
				public void onError() {
				}
			});
		}


	}
	private String getStringFromModel(List<AtListModel> atList){
		String s="";
		if(atList!=null&&atList.size()!=0) {
			ArrayList<String> list = new ArrayList<>();
			String str = publication_editText.getText().toString();
			for (AtListModel model : atList) {
				if (str.contains("@" + model.name)) {
					list.add(model.id);
				}
			}
			s=StringUtils.ListToStringOne(list);
		}
		return s;
	}

	/**
	 * Builds a list item from the server id, the submitted text and the joined image paths, and
	 * returns it to the caller with RESULT_OK.
	 */
	protected void back(String DynamicID,String PubTalkContent,String GetImageUrls) {
		FriendsDynamicGsonModel.FriendsDynamicList m= MethedUtils.getFriendsDynamicList(DynamicID,PubTalkContent,GetImageUrls);
		Intent intent=new Intent();
		intent.putExtra("FriendsDynamicList", m);
		setResult(RESULT_OK, intent);
		finish();
	}

/**
 * Opens the mention picker when a change makes the text longer and the text then ends with "@".
 * E.g. "hi" to "hi@" goes from 2 to 3 characters and starts AtPersonActivity. Deleting or editing
 * elsewhere does not.
 */
private	TextWatcher textWatcher = new TextWatcher() {
	int beforeTextLengh = 0;
	int afterTextLengh = 0;
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Length before the edit, compared with the length after it in afterTextChanged to tell
		// inserts from deletions.
		beforeTextLengh = s.length();
	}

	@Override
	public void afterTextChanged(final Editable s) {

		afterTextLengh = s.length();
		if (s.toString().isEmpty()) {
			return;
		}
		if (afterTextLengh > beforeTextLengh) {
			if (s.subSequence(s.length() - 1, s.length())
					.toString().equals("@")) {
				{
					Intent intent = new Intent(context,
							AtPersonActivity.class);
					startActivityForResult(intent, AtPerson);
				}
			}
		} else if (beforeTextLengh > afterTextLengh) {
		}
	}
};
}
