/*
 * Drives a personal-centre screen: it shows the current user's name and avatar and routes taps on
 * its menu rows either to a feature activity or to LoginAndRegisterActivity when WholeObject holds
 * no user model. Profile data comes from a resume-centre POST in getData; a successful reply is
 * stored through MyUserUtils and then drawn by setUIView, which onResume also calls. The avatar
 * change is a chain of activity results: a popup picks gallery or camera, a runtime permission is
 * checked, tempFile is created, and the picked or shot image is cropped to 300x300 into tempFile,
 * uploaded by sendImageData and shown. tempFile is written to and read from the saved instance
 * state so the chain still works if the fragment is recreated while another activity is in front.
 */
package cn.belbevia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.ChangeResumeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.activity.JobServiceNumberActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyShouCActivity;
import cn.belbevia.activity.MyTrackActivity;
import cn.belbevia.activity.SetActivity;
import cn.belbevia.activity.XPTActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.MyCenterGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.rong.activity.MywalletActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.SelectPicPopupWindow;

import com.tencent.stat.StatService;

import java.io.File;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyselfFragment extends Fragment {
	private View view;
	/**
	 * Latest server reply from getData; it is only assigned when the reply parses as
	 * MyCenterGsonModel.
	 */
	private MyCenterGsonModel model;
	private Context context;
	@ViewInject(R.id.my_center_Name)
	private TextView tv_name;
	@ViewInject(R.id.my_center_photo)
	private ImageView my_center_photo;
	@ViewInject(R.id.my_serviceNumber)
	private LinearLayout ll_serviceNumber;//服务号

	/**
	 * Output file for both the camera and the crop step. It is set just before the picker or
	 * camera is launched and read in onActivityResult; if it were lost on recreation, the
	 * TAKE_A_PICTURE and SET_PICTURE branches would see null and silently skip.
	 */
	private File tempFile;
	private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/**
	 * Request codes that onActivityResult switches on: 1 is the gallery pick, 4 is the crop result
	 * and 5 is the camera shot.
	 */
	private final int SELECT_A_PICTURE = 1; // 选择图片
	private final int SELECET_A_PICTURE_AFTER_KIKAT = 2; // 选择图片

	private final int SET_PICTURE = 4; // 设置图片
	private final int TAKE_A_PICTURE = 5; // 相机拍照
	private ArrayList<String> imagePathList = new ArrayList<String>();
	/**
	 * Sent to PhotoWallActivity as "limitNum"; onActivityResult only ever uses the first returned
	 * path.
	 */
	private int limitNum = 1;// 一次只可选1张图片
	/**
	 * Request code sent with the CAMERA permission request; its case in onRequestPermissionsResult
	 * starts the camera.
	 */
	private static final int FINE_LOCATION = 100;
	/**
	 * Request code for the storage permission; its case in onRequestPermissionsResult opens the
	 * gallery picker.
	 */
	private static final int WRITE_EXTERNAL_STORAGE = 101;

	@Event(value = R.id.tv_name)
	private void tv_name(View view) {
		// A null user model is treated as logged out across this class; most handlers send such
		// users to the login screen instead of the feature.
		if (WholeObject.getInstance().getUserModel() == null) {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.wo_refrash)
	private void wo_refrash(View view) {
		if (WholeObject.getInstance().getUserModel() == null) {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		} else {
			// After the server confirms the refresh, getData reloads the profile so the new state
			// is drawn; failures are ignored.
			MethedUtils.refreshResume(getActivity(), "正在刷新简历...", new xUtilsCallBack() {
				@Override
				public void onSuccess(Object obj) {
					getData();
				}

				@Override
				public void onError() {

				}
			});
		}
	}

	@Event(value = R.id.myself_set)
	private void myself_set(View view) {
		IntentUtils.Go(getActivity(), SetActivity.class);
	}

	@Event(value = R.id.wo_change_resume)
	private void wo_change_resume(View view) {
		if (WholeObject.getInstance().getUserModel() == null) {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		} else {
			IntentUtils.Go(getActivity(), ChangeResumeActivity.class);
		}
	}

	@Event(value = R.id.my_mianshi_invited)
	private void my_mianshi_invited(View view) {
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), MianShiYqActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.who_looked_me)
	private void who_looked_me(View v) {
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), MyTrackActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.my_apply_record)
	private void my_apply_record(View view) {
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), YingPInJLActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.my_Collect)
	private void my_Collect(View view) {
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), MyShouCActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.my_contact)
	private void my_contact(View view) {
		// The custom event is recorded before the login check, so taps by logged-out users are
		// counted too.
		StatService.trackCustomEvent(getActivity(), "xpt_click", "校聘通");	
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), XPTActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}

	@Event(value = R.id.my_mianshi_Hongbao)
	private void my_mianshi_Hongbao(View view) {
		StatService.trackCustomEvent(getActivity(), "woqianbao_click", "我的钱包");	
		if (WholeObject.getInstance().getUserModel() != null) {
			IntentUtils.Go(getActivity(), MywalletActivity.class);
		} else {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		}
	}
	
	@Event(value = R.id.my_serviceNumber)
	private void my_serviceNumber(View view) {
		// The boolean result is discarded, because the real answer only arrives in the
		// asynchronous callback.
		isBindJobServiceNum();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the path saved under "tempFile" so a crop or camera result delivered after
		// recreation still finds its file.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			builder.detectFileUriExposure();
		}
		// The inflated view is cached across onCreateView calls, so inflation, injection and the
		// first fetch happen only once per fragment instance.
		if (view == null) {
			// Inflate the layout for this fragment
			view = inflater.inflate(R.layout.fragment_myself, container, false);
			context = getActivity();
			x.view().inject(this, view);
			setUIView();
			getData();
		}
		// A view can have only one parent, so the cached view is detached from the old container;
		// otherwise the framework's addView would throw when the fragment is shown again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	// 获取数据
	private void getData() {
		// Nothing is fetched while logged out. The reply is parsed as MyCenterGsonModel: a
		// BaseGsonModel reply has its Content toasted, while a MyCenterGsonModel is stored and
		// drawn only when Status is 0; other statuses and errors are dropped silently.
		if (WholeObject.getInstance().getUserModel() != null) {
			RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "MyResumeCenter");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			xUtils.doPost(getActivity(), params, null, null, false, false,
					MyCenterGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
								} else if (obj instanceof MyCenterGsonModel) {
									model = (MyCenterGsonModel) obj;
									if (model.Status == 0) {
										MyUserUtils.upDataUserData(model);
										setUIView();
									}
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}
	//判断用户是否关注了服务号
	public boolean isBindJobServiceNum(){
		if (WholeObject.getInstance().getUserModel() == null) {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
			return false;
		}
		RequestParams params = xUtils.getParams("Mobile/Res/CommunalHandler.ashx");
		params.addBodyParameter("action", "isBindingWX");
		params.addBodyParameter("id", WholeObject.getInstance().getUserModel().getUser_id() );
		params.addBodyParameter("flag", "1");
		xUtils.doPost(getActivity(), params, null, null, false, false,
				BaseGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
								if(((BaseGsonModel) obj).Status==1){
									//已绑定服务号
									if (WholeObject.getInstance().getUserModel() != null) {
										IntentUtils.Go(getActivity(), JobServiceNumberActivity.class);
									} else {
										IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
									}
									
								}
								else if (WholeObject.getInstance().getUserModel() != null) {
									Intent intent= new Intent(getActivity(), JobServiceNumberActivity.class);
									intent.putExtra("result", true);
									startActivity(intent);
								} else {
									IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
								}
						}
					}

					@Override
					public void onError() {

					}
				});
		return false;
	}
	/**
	 * Called from onCreateView, after a successful getData and from onResume. It builds the name
	 * text with getMyMessageSpan from the user's name, write flag and update value, then loads the
	 * avatar; when logged out it passes nulls and removes the extra line spacing.
	 */
	public void setUIView() {
		if (WholeObject.getInstance().getUserModel() != null) {
			// Adds 10 pixels of extra spacing between lines at a multiplier of 1, because the
			// logged-in span can wrap onto several lines.
			tv_name.setLineSpacing(10, 1);
			tv_name.setText(MethedUtils.getMyMessageSpan(context,
					WholeObject.getInstance().getUserModel().getUser_name(),
					WholeObject.getInstance().getUserModel()
							.getUser_writeflag(), WholeObject.getInstance()
							.getUserModel().getUser_update()));

			xImageLoader.getInstance().displayPerson(my_center_photo,
					StringUtils.getString(WholeObject.getInstance().getUserModel().getUser_imurl()), true, true);
		} else {
			tv_name.setLineSpacing(0, 1);
			tv_name.setText(MethedUtils.getMyMessageSpan(context, null, null,
					null));
		}
	}

	private void sendImageData(final File tempFile) {
		// On success the reply's RetrunValue is shown as the new avatar address; upload errors
		// leave the old image in place.
		MethedUtils.upDataUrl(getActivity(), tempFile, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj) {
				BaseGsonModel m = (BaseGsonModel) obj;
				xImageLoader.getInstance().displayPerson(my_center_photo,
						m.RetrunValue, true, true);
			}

			@Override
			public void onError() {

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result except RESULT_CANCELED is handled, so custom result codes from
		// PhotoWallActivity also reach the switch.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case SELECT_A_PICTURE:
				// 如果是直接从相册获取

				if (data.getIntExtra("code", -1) == 100) {
					takePaths = data.getStringArrayListExtra("paths");
					if (takePaths != null && takePaths.size() > 0) {
						Intent intentSelect = GetPhotoUtils
								.cropImageUriAfterKikat(
										Uri.fromFile(new File(takePaths.get(0))),
										Uri.fromFile(tempFile), 300, 300);
						startActivityForResult(intentSelect, SET_PICTURE);
					}
				}
				break;

			case SET_PICTURE:

				// At this point tempFile holds the cropped image written by the crop activity.
				if (tempFile != null) {
					sendImageData(tempFile);
				}

				break;
			case TAKE_A_PICTURE:

				// The camera wrote the full photo into tempFile; it is now cropped in place, using
				// the same file as both input and output, before the upload step.
				if (tempFile != null) {
					Intent intentTake = GetPhotoUtils.cameraCropImageUri(
							Uri.fromFile(tempFile), 300, 300);
					startActivityForResult(intentTake, SET_PICTURE);
				}

				break;
			}
		}
	}

	/**
	 * Replaced by the list from each gallery result; it is never appended to.
	 */
	private ArrayList<String> takePaths = new ArrayList<String>();;

	@Event(value = R.id.my_center_photo)
	private void my_center_photo(View view) {
		if (WholeObject.getInstance().getUserModel() == null) {
			IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
		} else {
			final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(
					getActivity());
			selectPicPopupWindow
					.setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {
						@Override
						public void onPhotoSelect(int select) {
							// Value 1 is the gallery and 2 is the camera. If the permission is
							// missing, only the request is made, and onRequestPermissionsResult
							// repeats the same launch steps once it is granted.
							if (select == 1) {// 选择从手机获取
								selectPicPopupWindow.dismiss();
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									MyselfFragment.this
											.requestPermissions(
													new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
													WRITE_EXTERNAL_STORAGE);
								} else {
									tempFile = FileUtils
											.getFileFromName(context,
													FileUtils.getPhotoFileName());
									Intent intent = new Intent(getActivity(),
											PhotoWallActivity.class);
									intent.putExtra("resultCode", 1);
									intent.putExtra("limitNum", limitNum);
									startActivityForResult(intent,
											SELECT_A_PICTURE);
								}
							} else if (select == 2) {// 选择用相机
								selectPicPopupWindow.dismiss();
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
									MyselfFragment.this
											.requestPermissions(
													new String[] { Manifest.permission.CAMERA },
													FINE_LOCATION);
								} else {
									// A new file name is made for each attempt, so the previous
									// tempFile is not reused.
									tempFile = FileUtils
											.getFileFromName(context,
													FileUtils.getPhotoFileName());
									Intent intentFromGallery = GetPhotoUtils
											.takePicture(Uri.fromFile(tempFile));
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
		case FINE_LOCATION: {
			// Only the first grant result is checked. A denial does nothing, and the toast appears
			// only when the first permission is not the one this case expects.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (permissions[0]
						.equals(Manifest.permission.CAMERA)) {
					tempFile = FileUtils
							.getFileFromName(context,
									FileUtils.getPhotoFileName());
					Intent intentFromGallery = GetPhotoUtils
							.takePicture(Uri.fromFile(tempFile));
					startActivityForResult(intentFromGallery,
							TAKE_A_PICTURE);
				} else {
					UIHelper.ToastMessage("获取权限失败");
				}
			}
			break;
		}
		case WRITE_EXTERNAL_STORAGE: {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Repeats the gallery launch from my_center_photo, because the original tap ended
				// at the permission request.
				if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					tempFile = FileUtils
							.getFileFromName(context,
									FileUtils.getPhotoFileName());
					Intent intent = new Intent(getActivity(),
							PhotoWallActivity.class);
					intent.putExtra("resultCode", 1);
					intent.putExtra("limitNum", limitNum);
					startActivityForResult(intent,
							SELECT_A_PICTURE);
				} else {
					UIHelper.ToastMessage("获取权限失败");
				}
			}
			break;
		}
			
		}
		// The base class is called after the local handling so the fragment framework still
		// receives the result.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on every return, so changes to the user model made while another activity was in
		// front, such as a login, appear here.
		setUIView();
	}
}
