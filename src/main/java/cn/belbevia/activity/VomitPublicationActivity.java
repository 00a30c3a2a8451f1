/*
 * Lets the user compose an anonymous post with text, up to 9 images and up to 5 "#" topic tags,
 * then posts it to the server and returns the new entry to the calling screen. Images and tags
 * live in imagePathList and tags, and the thumbnail and tag rows are rebuilt or extended from
 * those lists. On leaving with unsent input, a popup can store a draft in ACache. initSave
 * restores that draft on the next onCreate and then deletes it. user_anonyname_id, toggled from a
 * popup, decides which anonymous identity goes with the post.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.VomitListGsonModel;
import cn.belbevia.model.VomitPublicSaveModel;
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
import cn.belbevia.view.MyDialogView;
import cn.belbevia.view.MyPopWindowUtil;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.SelectPopWindow;
import cn.belbevia.view.VomitPublicChatFace;

import java.io.File;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_vomit_publication)
public class VomitPublicationActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.Nochat_btn_photo)
	private MyTextView Nochat_btn_photo;
	@ViewInject(R.id.Nochat_btn_huati)
	private MyTextView Nochat_btn_huati;
	@ViewInject(R.id.Nochat_text_huaming)
	private TextView Nochat_text_huaming;
	@ViewInject(R.id.Nochat_iv_image)
	private LinearLayout Nochat_iv_image;
	@ViewInject(R.id.Nochat_vp_contains)
	private ViewPager Nochat_vp_contains;
	@ViewInject(R.id.NochatFaceRelativeLayout)
	private VomitPublicChatFace nochatFaceRelativeLayout;
	@ViewInject(R.id.Nochat_btn_face)
	private MyTextView Nochat_btn_face;
	@ViewInject(R.id.titlebar_left_title)
	private TextView titlebar_left_title;
	@ViewInject(R.id.publication_editText)
	private EditText publication_editText;
	@ViewInject(R.id.publication_image_lin)
	private LinearLayout publication_image_lin;
	 @ViewInject(R.id.publication_tag_lin)
	private LinearLayout publication_tag_lin;

	private Context context;
	/**
	 * Camera output target; its path is kept across recreation through onSaveInstanceState and
	 * onCreate so the camera result can still be found.
	 */
	private File tempFile;// 临时图片存放
	/**
	 * Local paths of the chosen images, capped at 9 by addPic, onNewIntent and onActivityResult;
	 * list order is the thumbnail order and the index delView removes.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();
	private ArrayList<String> takePaths = new ArrayList<String>();
	/**
	 * Each entry starts with "#"; the tag popup keeps it free of duplicates and at most 5 long.
	 */
	private ArrayList<String> tags = new ArrayList<String>();// 话题tag
	/**
	 * Sent as AnonyID: either the user's anonymous id or "0" once "隐藏花名" is chosen.
	 */
	private String user_anonyname_id;
	private SelectPopWindow menuWindow; // 弹出框
	/**
	 * Request codes for startActivityForResult, told apart again in onActivityResult.
	 */
	private final int TAKE_A_PICTURE = 2; // 相机
	private final int SELECT_A_PICTURE = 3; // gallery
	
	private int mScreenWidth;
	private int mScreenHeith;
	/**
	 * Permission request codes, matched in onRequestPermissionsResult.
	 */
	private static final int CAMERA = 100;
	private static final int WRITE_EXTERNAL_STORAGE = 101;
	/**
	 * Each popup is built on first use and then reused, so its listeners are attached only once.
	 */
	private MyPopWindowUtil MyPopupWindowUtilColect;// 花名popupWindow
	private MyPopWindowUtil MyPopupWindowUtilTag;
	private MyPopWindowUtil MyPopupWindowUtilSave;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Recreated after the camera app was shown: point tempFile back at the file the camera was
		// told to write.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		// initView must run first because initSave writes into the edit text and layouts it
		// prepares.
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
		// Default identity is the user's anonymous id, matching the "显示花名" label set below.
		user_anonyname_id = WholeObject.getInstance().getUserModel()
				.getUser_AnonymousId();
		Nochat_text_huaming.setText("显示花名");
		DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
		mScreenWidth = dm.widthPixels;
		mScreenHeith = dm.heightPixels;
		titlebar_left_title.setText("匿名吐槽");
		nochatFaceRelativeLayout.setEditView(publication_editText);
		nochatFaceRelativeLayout.setViewOnClickListener(this);
		publication_editText.addTextChangedListener(textWatcher);
	}
	
	/**
	 * The draft is removed right after it is applied, so it is restored at most once.
	 */
	private void  initSave(){
		VomitPublicSaveModel m=(VomitPublicSaveModel) ACache.getInstance(context).getAsObject("VomitPublicSaveModel");
		if(m!=null){
			publication_editText.setText(m.getContents());
			imagePathList=m.getImagePathList();
			tags=m.getTags();
			// Replaces the plain text set above with a version whose face codes are turned into
			// spans.
			initEditViewData(m.getContents());
			upPhotoDataView();
			initSaveTagView();
			ACache.getInstance(context).remove("VomitPublicSaveModel");
		}
	}

	/**
	 * 将内容中的表情转换后显示到输入框
	 * 
	 * @param str
	 */
	private void initEditViewData(String str) {
		SpannableString spannableString = FaceConversionUtil.getInstace()
				.getExpressionString(context, str, 14);
		publication_editText.setText(spannableString);
		// Puts the cursor after the last character so typing continues at the end.
		publication_editText.setSelection(spannableString.length());
	}
	/**
	 *更新图片
	 */
	private void upPhotoDataView() {
		// Clearing first lets the loop rebuild every thumbnail from imagePathList, so views and
		// list stay in step.
		publication_image_lin.removeAllViews();
		int size = imagePathList.size();
		if (size != 0) {
		// Each thumbnail is a square one fifth of the screen width, e.g. 1080 px wide gives 216 by
		// 216.
		final int	with = DeviceUtil.getScreenInfo(context).widthPixels;
		for (int i = 0; i < size; i++) {
			// Final copy of the loop index, so each thumbnail's click removes its own position.
			final int index=i;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(with/5,with/5);
			lp.setMargins(2, 2, 2, 2);
			ImageView im = new ImageView(context);
			im.setLayoutParams(lp);
				xImageLoader.getInstance().displayCom(
						im,
						imagePathList.get(i),
						true,false);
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
	
	private void initSaveTagView(){
		// upDataTagView 会把话题重新加入 tags，因此遍历副本
		ArrayList<String> savedTags = new ArrayList<String>(tags);
		// Cleared so each saved tag is added back once, together with a matching view.
		tags.clear();
		for (String tag:savedTags) {
			upDataTagView(tag);
		}
	}
	
	/**
	 * Whitespace-only text only shows a toast and sends nothing; otherwise images, tags and
	 * identity go out in one POST.
	 */
	public void initData(final String Contents){
		if(Contents.trim().isEmpty()){
			UIHelper.ToastMessage("请填写内容");
		}else{
			// All chosen images are packed into one Base64 string for the imgfile field.
			String Base64StringFile=MethedUtils.getBase64StringFromSrcFile(this,imagePathList);
			// Tags joined with no separator, e.g. ["#a", "#b"] gives "#a#b".
			final String TopicNames=getTag();
			RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
			params.addBodyParameter("action", "AddOneMyTalk");
			params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("Contents", Contents);
			params.addBodyParameter("TypeFlag", "0");
			params.addBodyParameter("TalkStatus", "2");
			params.addBodyParameter("AnonyID", user_anonyname_id);
			params.addBodyParameter("TopicNames", TopicNames);
			params.addBodyParameter("imgfile", Base64StringFile);
			params.addBodyParameter("Extend", "jpg");
			
			xUtils.doPost(context, params, "正在提交...", null,
					true, false, BaseGsonModel.class, new xUtilsCallBack() {
						
						@Override
						public void onSuccess(final Object obj) {
							if(obj!=null&&obj instanceof BaseGsonModel){
								// Status 0 counts as success; RetrunValue is passed to back as the
								// new entry's id.
								if(((BaseGsonModel) obj).Status==0){
										UIHelper.ToastMessage("发表成功");
										VomitPublicationActivity.this.back(
												((BaseGsonModel) obj).RetrunValue,
												Contents,
												StringUtils
														.ListToStringOne(imagePathList),TopicNames);
									} else {
										// Any other status shows the server's Content message and
										// stays on the screen.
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
	/**
	 * 删除图片
	 */
	private void  delView( final int index){
		MyDialogView dialog = new MyDialogView(context,
				"是否移除？", "取消", "确定", true, true,
				new MyDialogView.OnCustomDialogListener() {
					@Override
					public void back(Boolean isOk, MyDialogView myDialogView) {
						if (isOk) {
							publication_image_lin.removeAllViews();
							imagePathList.remove(index);
							upPhotoDataView();
						} else {
							myDialogView.dismiss();
						}
					}
				});
		dialog.show();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only code 100 is handled; it brings a list of picked paths that is merged with the same
		// rules as addPic.
		int code = intent.getIntExtra("code", -1);
		switch (code) {
		case 100:
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			boolean hasUpdate = false;
			for (String path : paths) {
				if (imagePathList.contains(path)) {
					continue;
				}
				// Cap of 9: with 8 images and 3 new paths, one is added, then the toast shows and
				// the rest are dropped.
				if (imagePathList.size() == 9) {
					Utility.showToast(this, "最多可添加" + 9
							+ "张图片。");
					break;
				}
				imagePathList.add(path);
				hasUpdate = true;
			}
			if (hasUpdate) {
				upPhotoDataView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示花名popupwindow
	 * 

	 */
	private void setColectPopupWindow(final View view) {
		if (MyPopupWindowUtilColect == null) {
			MyPopupWindowUtilColect = new MyPopWindowUtil(this,
					R.layout.view_popwindow_vomit_huaming, mScreenWidth / 2,
					mScreenWidth / 2, true);
			View popupWindow = MyPopupWindowUtilColect.getContentView();
			TextView huaming = (TextView) popupWindow
					.findViewById(R.id.view_vomit_pub_pop_huaming);
			TextView yincang = (TextView) popupWindow
					.findViewById(R.id.view_vomit_pub_pop_yincang);
			LinearLayout view_vomit_pub_pop_lin = (LinearLayout) popupWindow
					.findViewById(R.id.view_vomit_pub_pop_lin);

			// With no alias name set, a placeholder is shown in place of "花名：" and a name.
			if (WholeObject.getInstance().getUserModel().getUser_AnonyCName()
					.isEmpty()) {
				huaming.setText("未选择花名");
			} else {
				huaming.setText("花名："
						+ WholeObject.getInstance().getUserModel()
								.getUser_AnonyCName());
			}
			view_vomit_pub_pop_lin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyPopupWindowUtilColect.dismiss();
				}
			});
			huaming.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((TextView) view).setText("显示花名");
					user_anonyname_id = WholeObject.getInstance().getUserModel()
							.getUser_AnonymousId();
					MyPopupWindowUtilColect.dismiss();
				}
			});

			yincang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((TextView) view).setText("隐藏花名");
					// "0" is sent as AnonyID when the alias is hidden.
					user_anonyname_id = "0";
					MyPopupWindowUtilColect.dismiss();
				}
			});
		}
		MyPopupWindowUtilColect.showAsDropUp(view);
	}
	/**
	 * 话题
	 */
	private void setTagPopupWindow() {
		if (MyPopupWindowUtilTag == null) {
			MyPopupWindowUtilTag = new MyPopWindowUtil(this,
					R.layout.view_popwindow_vomit_tag, -1,
					-2, true);
			View popupWindow = MyPopupWindowUtilTag.getContentView();
			TextView cancle = (TextView) popupWindow
					.findViewById(R.id.bg_vomit_tag_pop_text_cancle);
			TextView ok = (TextView) popupWindow
					.findViewById(R.id.bg_vomit_tag_pop_text_ok);
			final EditText edit= (EditText) popupWindow
					.findViewById(R.id.bg_vomit_tag_pop_edit);
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyPopupWindowUtilTag.dismiss();
					edit.setText("");
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Input is trimmed and prefixed, e.g. "  work " becomes "#work", before the
					// duplicate check.
					String str="#"+edit.getText().toString().trim();
					if(edit.getText().toString().trim().isEmpty()){
						UIHelper.ToastMessage("请填写话题");
					}else if(tags.contains(str)){
						UIHelper.ToastMessage("已存在相关话题");
					}else if(tags.size()==5){
						UIHelper.ToastMessage("最多添加5个话题");
					}else{
						upDataTagView(str);
						edit.setText("");
						MyPopupWindowUtilTag.dismiss();
					}
				}
			});
		}
		MyPopupWindowUtilTag.showAsCenter(this);
	}
	
	/**
	 * Adds the tag to the list and a coloured label to the row; confirming the label's dialog
	 * removes both, so list and row keep matching.
	 */
	protected void upDataTagView(final String tag) {
		tags.add(tag);
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 5, 5, 5);
		TextView im = new TextView(this);
		im.setLayoutParams(lp);
		SpannableStringBuilder spant=new SpannableStringBuilder(tag);
		// The colour span covers the whole tag text.
		spant.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.titlebar_text)), 0, tag.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 im.setText(spant);
		 im.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				MyDialogView dialog = new MyDialogView(context,
						"是否删除话题？", "取消", "确定", true, true,
						new MyDialogView.OnCustomDialogListener() {
							@Override
							public void back(Boolean isOk, MyDialogView myDialogView) {
								if (isOk) {
									tags.remove(tag);
									publication_tag_lin.removeView(v);
								} else {
									myDialogView.dismiss();
								}
							}
						});
				dialog.show();
		}});
		publication_tag_lin.addView(im);
	}

	/**
	 * Returns "" when there are no tags.
	 */
	public String getTag() {
		String str="";
		for (String s : tags) {
			str+=s;
		}
		return str;
	}
	/**
	 * 返回 popupwindow
	 */
	private void setSavePopupWindow() {
		// With no tags, text or images the screen closes at once; otherwise a popup offers to keep
		// a draft.
		if(tags.size()==0&&publication_editText.getText().toString().isEmpty()&&imagePathList.size()==0){
			finish();
		}else{
			if (MyPopupWindowUtilSave == null) {
				MyPopupWindowUtilSave = new MyPopWindowUtil(this,
						R.layout.view_popwindow_public_save, -1,
						-2, true);
				View popupWindow = MyPopupWindowUtilSave.getContentView();
				TextView cancle = (TextView) popupWindow
						.findViewById(R.id.bg_pop_text_cancle);
				TextView ok = (TextView) popupWindow
						.findViewById(R.id.bg_pop_text_ok);
				final CheckBox edit= (CheckBox) popupWindow
						.findViewById(R.id.bg_pop_edit);
				cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MyPopupWindowUtilSave.dismiss();
						
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						MyPopupWindowUtilSave.dismiss();
						
						// Ticked checkbox: store text, tags and image paths under the key initSave
						// reads on the next launch.
						if(edit.isChecked()){
							VomitPublicSaveModel m=new VomitPublicSaveModel();
							m.setTags(tags);
							m.setContents(publication_editText.getText().toString());
							m.setImagePathList(imagePathList);
							ACache.getInstance(context).put("VomitPublicSaveModel", m);
						}
						finish();
					}
				});
			}
			MyPopupWindowUtilSave.showAsCenter(this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key goes through the draft prompt in place of closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setSavePopupWindow();// 退出
			return true;
			}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a list entry from the posted data via MethedUtils and hands it back to the caller as
	 * the result.
	 */
	public void back(String DynamicID, String PubTalkContent, String GetImageUrls,String TopicNames) {
		VomitListGsonModel.VomitRetrunValueList m = MethedUtils.getVomitRetrunValueList(DynamicID, PubTalkContent, GetImageUrls,TopicNames);
		Intent intent = new Intent();
		intent.putExtra("VomitRetrunValueList", m);
		// The caller receives the new entry built from the sent data.
		setResult(RESULT_OK, intent);
		finish();
	}
	@Event(R.id.titlebar_left_back)
	private void titlebar_left_back(View v) {
		// Title bar back acts like the hardware back key.
		setSavePopupWindow();// 退出
	}
	@Event(R.id.titlebar_left_title_ok)
	private void titlebar_left_title_ok(View v) {
		// Sends whatever text is in the box; initData does the empty check.
		initData(publication_editText.getText().toString());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case CAMERA:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[0].equals(Manifest.permission.CAMERA)) {
					tempFile = FileUtils.getFileFromName(context,
							FileUtils.getPhotoFileName());
					// 指定开启系统相机的Action
					Uri imageUri = Uri.fromFile(tempFile);
					Intent intentFromCapture  = GetPhotoUtils.takePicture(imageUri);
					startActivityForResult(intentFromCapture, TAKE_A_PICTURE);
				}
			}
			break;
		case WRITE_EXTERNAL_STORAGE:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					tempFile = FileUtils.getFileFromName(context,
							FileUtils.getPhotoFileName());
					Intent intent = new Intent(this, PhotoWallActivity.class);
					intent.putExtra("resultCode", SELECT_A_PICTURE);
					intent.putExtra("limitNum", 9);
					startActivityForResult(intent, SELECT_A_PICTURE);
				}
			}else{
				UIHelper.ToastMessage("获取权限失败");
			}
			break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Nochat_btn_photo:
			showMenuWindow();
			break;
		case R.id.Nochat_btn_huati:
			setTagPopupWindow();
			break;
		case R.id.Nochat_text_huaming:
			// Any exception while building or showing the alias popup is printed and ignored.
			try{
			setColectPopupWindow(Nochat_text_huaming);
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 显示选择菜单窗口
	 */
	private void showMenuWindow() {
		if (menuWindow == null) {
			menuWindow = UIHelper.getSelectPopupWindow(this, itemsOnClick);
		}
		// The popup is anchored using the edit text and R.id.id_menu.
		UIHelper.showPopWindow(menuWindow, this, R.id.id_menu, publication_editText);
	}

	/**
	 * Each choice checks its permission first; if missing, it requests it and
	 * onRequestPermissionsResult continues the flow.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_photo_pop:
				menuWindow.dismiss();
				if (ContextCompat.checkSelfPermission(context,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(VomitPublicationActivity.this,
							new String[]{Manifest.permission.CAMERA}, CAMERA);
				} else {
					tempFile = FileUtils.getFileFromName(context,
							FileUtils.getPhotoFileName());
					// 指定开启系统相机的Action
					Uri imageUri = Uri.fromFile(tempFile);
					Intent intentFromCapture  = GetPhotoUtils.takePicture(imageUri);
					startActivityForResult(intentFromCapture, TAKE_A_PICTURE);
				}
				break;
			case R.id.btn_pick_photo_pop:
				menuWindow.dismiss();
				if (ContextCompat.checkSelfPermission(context,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(VomitPublicationActivity.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
				} else {
					tempFile = FileUtils.getFileFromName(context,
							FileUtils.getPhotoFileName());
					// Picker is told the 9-image limit and how to tag its result.
					Intent intent = new Intent(VomitPublicationActivity.this, PhotoWallActivity.class);
					intent.putExtra("resultCode", SELECT_A_PICTURE);
					intent.putExtra("limitNum", 9);
					startActivityForResult(intent, SELECT_A_PICTURE);
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressWarnings("unused")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancel is handled; the camera case adds tempFile's path when fewer
		// than 9 images exist, otherwise shows the limit toast.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case TAKE_A_PICTURE: // 相机
				String path = tempFile.getAbsolutePath();
					if (imagePathList.size() < 9){
							imagePathList.add(path);
					}else {
						Utility.showToast(this, "最多可添加" + 9
								+ "张图片。");
					}
				upPhotoDataView();
				break;
				case SELECT_A_PICTURE:// gallery
			    // Picked paths are merged by addPic, which skips duplicates.
			    takePaths = data.getStringArrayListExtra("paths");
	            addPic(takePaths);
					break;
			}
		}
	}
	/**
	 * Skips paths already present, stops at 9 with a toast, and rebuilds thumbnails only if
	 * something was added.
	 */
	private void addPic(ArrayList<String> paths) {
		boolean hasUpdate = false;
		for (String path : paths) {
			if (imagePathList.contains(path)) {
				continue;
			}
			if (imagePathList.size() == 9) {
				Utility.showToast(this, "最多可添加" + 9
						+ "张图片。");
				break;
			}
			imagePathList.add(path);
			hasUpdate = true;
		}
		if (hasUpdate) {
			upPhotoDataView();
		}
	}
	/**
	 * All three callbacks are empty, so typing triggers nothing.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
}
