/*
 * Fetches a QR image for the signed-in user as a base64 string, decodes it into a bitmap and shows
 * it. The save button stores the image and then opens an external app. The activity extends a
 * different BaseActivity and calls the static xUtils helpers, so onCreate runs initView and
 * initData itself. bitmap and bytes are set by LoadPicture and read by DownLoadPicture, so saving
 * depends on a finished load.
 */
package com.belbevia.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.utils.MyUserUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_com_job_service_number)
public class ComJobServiceNumberActivity extends BaseActivity {
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.job_QRCode)
	private ImageView imageView;
	@ViewInject(R.id.tv_saveQRCode)
	private TextView tv;
	private Bitmap bitmap;
	private byte[] bytes;
	private Context context;
	private String imgUrl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		context = ComJobServiceNumberActivity.this;
		LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout_combind);
		ImageView img = (ImageView) this.findViewById(R.id.imageView);

		// When the "result" extra is true, layout_combind is hidden and the imageView view is
		// shown; without the extra, or when it is false, the layout stays as inflated.
		if (getIntent().hasExtra("result")) {
			boolean result = getIntent().getBooleanExtra("result", false);
			Log.i("=====", "结果：" + result);
			if (result) {
				layout.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
			}
		}
		tv_title.setText("开通微信服务");
	}

	private void initData() {
		// Requests the image with flag "0" and the user id as id.
		RequestParams params = xUtils.getParams("Mobile/Res/GetImgHandler.ashx");
		params.addBodyParameter("action", "getQcImg");
		params.addBodyParameter("flag", "0");
		params.addBodyParameter("id", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.doPost(context, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj) {
				if (obj != null && obj instanceof BaseGsonModel) {
					BaseGsonModel myModel = (BaseGsonModel) obj;
					// The response's RetrunValue carries the base64 image data that is decoded
					// below.
					imgUrl = myModel.RetrunValue;
					LoadPicture(imgUrl);
				}
			}
			@Override
			public void onError() {
			}
		});
	}


	/**
	 * Returns true once decoding completes, even if BitmapFactory yields null for bytes it cannot
	 * read. An IOException leaves the result false, and the caller ignores the return value.
	 */
	private boolean LoadPicture(String imgUrl) {
		boolean success = false;
		if (imgUrl != null) {
			BASE64Decoder decoder = new BASE64Decoder();
			try {
				bytes = decoder.decodeBuffer(imgUrl);
				for (int i = 0; i < bytes.length; ++i) {
					if (bytes[i] < 0) {
						bytes[i] += 256;
					}
				}
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				imageView.setImageBitmap(bitmap);
				success = true;
			} catch (IOException e) {
			}
		}
		return success;
	}

	/**
	 * Inserts the bitmap into the media store with a fixed title and description, then writes the
	 * raw bytes to DCIM/Camera/jobAPP.jpg, replacing any earlier file. Any exception, for example
	 * bytes still null before a load, returns false.
	 */
	private boolean DownLoadPicture(String imgUrl) {
		boolean success = false;
		if (imgUrl != null) {
			try {
				MediaStore.Images.Media.insertImage(
					this.getContentResolver(), bitmap, "title", "description");
				OutputStream out = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/jobAPP.jpg");
                out.write(bytes);
				out.flush();
				out.close();
				success = true;
			} catch (Exception e) {
			}
		}
		return success;
	}

	/**
	 * Starts the launcher activity of the named external package as a new task. If no such
	 * activity exists, ActivityNotFoundException is caught and an install prompt is shown instead.
	 */
	private void LoadingWX() {
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName(
				"com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			this.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UIHelper.ToastMessage("检查到您手机没有安装微信，请安装后使用该功能");
		}
	}

	@Event(R.id.com_view_titlebar_back_lin)
	private void BackClick(View view) {
		finish();
	}

	@Event(R.id.tv_saveQRCode)
	private void tv_saveQRCode(View view) {
        // The external app is opened after the save toast whether or not the save succeeded.
        if (DownLoadPicture(imgUrl)) {
            Toast.makeText(context, "保存成功", 1).show();
        } else {
            Toast.makeText(context, "保存失败", 1).show();
        }
        LoadingWX();
    }
}
