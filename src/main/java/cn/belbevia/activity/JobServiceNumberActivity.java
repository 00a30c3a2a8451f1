/*
 * Shows the signed-in user's QR code and lets them save it, then opens an external app. On create,
 * the header is set up and a POST asks the server for the code image for the current user id. The
 * reply's RetrunValue string is Base64-decoded into the shared bytes and bitmap fields and
 * displayed. Tapping the save text writes both the bitmap (to the media store) and the raw bytes
 * (to a fixed file under DCIM/Camera), toasts the outcome, and then launches a hard-coded launcher
 * component.
 */
package cn.belbevia.activity;

import Decoder.BASE64Decoder;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人端微信服务开通
 */
@ContentView(R.layout.activity_job_service_number)
public class JobServiceNumberActivity extends BaseActivity {

	@ViewInject(R.id.job_QRCode)
	private ImageView job_QRCode;
	@ViewInject(R.id.tv_saveQRCode)
	private TextView tv_saveQRCode;
	@ViewInject(R.id.my_titlebar_title)
	private TextView title;

	private Context context;
	private Bitmap bitmap;
	private String imgUrl;
	private byte[] bytes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because it sets context, which initData passes to the request
		// helper.
		initView();
		initData();
	}

	private void initView() {
		context = this;
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_bind);
		ImageView img = (ImageView) findViewById(R.id.img);
		// When the caller passes result=true, the bind section is hidden and the image is shown
		// instead; a missing or false extra leaves the layout as inflated.
		if (getIntent().hasExtra("result")) {
			boolean result = getIntent().getBooleanExtra("result", false);
			if (result) {
				layout.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
			}
		}
		title.setText("开通微信服务");
	}

	private void initData() {
		RequestParams params = xUtils.getParams("Mobile/Res/GetImgHandler.ashx");
		params.addBodyParameter("action", "getQcImg");
		params.addBodyParameter("flag", "1");
		params.addBodyParameter("id", WholeObject.getInstance().getUserModel().getUser_id());

		// Errors are ignored here, so a failed request just leaves the QR view empty.
		xUtils.doPost(context, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			@Override
			public void onError() {
			}

			@Override
			public void onSuccess(Object obj) {

				// Only a BaseGsonModel reply is used, and its RetrunValue is treated as Base64
				// image data.
				if (obj != null && obj instanceof BaseGsonModel) {
					BaseGsonModel myModel = (BaseGsonModel) obj;
					imgUrl = myModel.RetrunValue;
					LoadPicture(imgUrl);
				}
			}

		});

	}

	// 加载图片（Base64 编码的二维码）
	private boolean LoadPicture(String imgUrl) {
		// Set to true once decoding and display succeed; a null string or an IOException from the
		// decoder leaves it false and the view unchanged. The decoded bytes and bitmap stay in
		// fields for the save step.
		boolean success = false;
		BASE64Decoder decoder;
		if (imgUrl != null) {
			decoder = new BASE64Decoder();
			try {
				bytes = decoder.decodeBuffer(imgUrl);
				for (int i = 0; i < bytes.length; ++i) {
					if (bytes[i] < 0) {// 调整异常数据
						bytes[i] += 256;
					}
				}
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				job_QRCode.setImageBitmap(bitmap);
				success = true;
			} catch (IOException e) {
			}

		}
		return success;
	}

	// 保存图片到本地
	private boolean DownLoadPicture(String imgUrl) {
		// Success needs a non-null imgUrl and no exception from either write; any exception, such
		// as missing storage access, yields false.
		boolean success = false;
		// 二维码图片保存到相册目录
        if (imgUrl != null) {
                try {
                        // The same image is stored twice: the bitmap through the media store, and
                        // the decoded bytes as jobAPP.jpg, which each save overwrites.
                        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "description");
                        java.io.OutputStream out = new FileOutputStream(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera/" + "jobAPP.jpg");
                        try {
                                out.write(bytes);
                                out.flush();
                        } finally {
                                out.close();
                        }
                        success = true;
                } catch (Exception e) {
                }
        }
		return success;
	}

	/**
	 * 打开微信
	 */
	private void LoadingWX() {
		try {
			// Targets one package's launcher activity explicitly, and NEW_TASK starts it in its
			// own task. If the package is absent, startActivity throws ActivityNotFoundException
			// and a toast asks the user to install it.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UIHelper.ToastMessage("检查到您手机没有安装微信，请安装后使用该功能");
		}
	}

	@Event(R.id.tv_saveQRCode)
	private void setTv_saveQRCode(View v) {
		if (DownLoadPicture(imgUrl)) {
			Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
		}
		// The app is opened after the toast whether or not the save succeeded.
		LoadingWX();
	}

	@Event(2131690053)
	private void Back(View v) {
		finish();
	}
}
