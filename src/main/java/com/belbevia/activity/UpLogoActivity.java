/*
 * Lets a company user choose or shoot a logo image, crop it to 300x300 and upload it as the
 * company logo. select() shows a popup with a gallery option and a camera option. Each option
 * first checks its runtime permission; if the permission is missing, onRequestPermissionsResult
 * repeats the same launch once it is granted. Every launch first points tempFile at a new photo
 * file, which the crop step writes into and which onActivityResult then shows in logo2. The title
 * bar save button runs upLogo, which posts tempFile and, on success, stores the returned URL in
 * the user model.
 */
package com.belbevia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.SelectPicPopupWindow;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.belbevia.utils.xUtils;

import java.io.File;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 企业logo图片上传
 */

@ContentView(R.layout.com_activity_uplogo)
public class UpLogoActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.view_titlebar_right)
    private TextView right_text_three;
    @ViewInject(R.id.logo)
    private ImageView logo;
    @ViewInject(R.id.logo2)
    private ImageView logo2;
    @ViewInject(R.id.ll_up_logo)
    private LinearLayout ll_up_logo;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    private Context context;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Request codes for startActivityForResult. onActivityResult tells the gallery, crop and
     * camera results apart by these values, so they must stay distinct.
     */
    private final int SELECT_A_PICTURE = 1;
    private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
    private final int SET_PICTURE = 4;
    private final int TAKE_A_PICTURE = 5;
    /**
     * Permission request code for the camera. The storage request uses the literal 101, and
     * onRequestPermissionsResult switches on both codes.
     */
    private static final int CAMERA = 100;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        // context is read later inside listeners and callbacks: the permission checks, the photo
        // file creation and the upload post.
        context = this;
    }

    @Override
    protected void initView() {
        title.setText("上传LOGO");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        // When the user model already carries an image URL, the current logo is shown in logo2 and
        // the ll_up_logo placeholder is hidden. Otherwise the placeholder stays visible.
        if (MyUserUtils.getInstance().getUserModel() != null && MyUserUtils.getInstance().getUserModel().getUser_imurl() != null) {
            ll_up_logo.setVisibility(View.GONE);
            logo2.setVisibility(View.VISIBLE);
            xImageLoader.getInstance().displayCom(logo2, MyUserUtils.getInstance().getUserModel().getUser_imurl(), true, true);
        }
    }


    /**
     * Shared target of the whole flow. select() or the permission handler assigns a fresh file
     * before each launch, the crop intents write into it, SET_PICTURE displays it and upLogo
     * uploads it.
     */
    private File tempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop leaves the screen unchanged. tempFile still names the
        // file made at launch, and upLogo refuses that file while it is missing or empty.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case SELECT_A_PICTURE:// 相册选图返回
                    // PhotoWallActivity puts CODE_SELECTED under "code" when a pick succeeds. Because
                    // limitNum is 1, only the first path is used.
                    int code = data.getIntExtra("code", -1);
                    if (code == PhotoWallActivity.CODE_SELECTED) {
                        takePaths = data.getStringArrayListExtra("paths");
                        if (takePaths != null && takePaths.size() > 0) {
                            File f = new File(takePaths.get(0));
                            // Crops the picked image from its own path into tempFile with a
                            // 300x300 output; the result comes back under SET_PICTURE.
                            Intent intentSelect = GetPhotoUtils.cropImageUriAfterKikat(
                                    Uri.fromFile(f),
                                    Uri.fromFile(tempFile), 300, 300);
                            startActivityForResult(intentSelect, SET_PICTURE);
                        }
                    }
                    break;
                case SET_PICTURE:// 读取返回的照片
                    // The cropped image is read from tempFile, not from data, so showing it only
                    // depends on tempFile having been set before the launch.
                    if (tempFile != null) {
                        xImageLoader.getInstance().displayCom(logo2, tempFile.getAbsolutePath(), true, true);
                        ll_up_logo.setVisibility(View.GONE);
                        logo2.setVisibility(View.VISIBLE);
                    }
                    break;
                case TAKE_A_PICTURE:
                    if (tempFile != null) {
                        // The photo the camera saved to tempFile goes to the crop step at 300x300,
                        // and the result returns under SET_PICTURE.
                        Intent intent = GetPhotoUtils.cameraCropImageUri(Uri.fromFile(tempFile), 300, 300);
                        startActivityForResult(intent, SET_PICTURE);
                    }
                    break;
            }
        }
    }

    public void upLogo() {
        // Stops the upload when no image was taken or cropped: a null, absent or zero-length
        // tempFile only shows a toast and nothing is sent.
        if (tempFile == null || !tempFile.exists() || tempFile.length() == 0)
            UIHelper.ToastMessage("本地图片不存在!");
        else {
            // Posts to the company handler with action UploadComLogo, the user id as ComId, the
            // file extension from FileUtils.getExtre and the file itself as imgfile.
            RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
            params.addBodyParameter("action", "UploadComLogo");
            params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("Extend", FileUtils.getExtre(tempFile));
            params.addBodyParameter("imgfile", tempFile);
            // BaseGsonModel.class is given as the reply type, and the callback only acts on a
            // BaseGsonModel; the text argument is the upload message.
            xUtils.getInstance().doPost(context, params, "正在上传图片...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        // Status 0 means success; any other status shows the failure toast. Only a
                        // non-empty RetrunValue updates the stored user URL and the view
                        // visibility, so a success without a URL toasts but leaves the model and
                        // layout alone.
                        if (m.Status == 0) {
                            UIHelper.ToastMessage("上传成功");
                            if (m.RetrunValue != null && !m.RetrunValue.isEmpty()) {
                                MyUserUtils.getInstance().upDataUserUrl(m.RetrunValue);
                                ll_up_logo.setVisibility(View.GONE);
                                logo2.setVisibility(View.VISIBLE);
                            }
                        } else UIHelper.ToastMessage("上传失败");
                    }

                }

                // onError is empty, so a failed post adds nothing here beyond what doPost itself
                // does.
                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * The placeholder image and the shown logo both open the same chooser, so a logo can be
     * replaced after it is set.
     */
    @Event(R.id.logo)
    private void logo(View view) {
        select();
    }

    @Event(R.id.logo2)
    private void logo2(View view) {
        select();
    }

    public Uri imageUri;
    private ArrayList<String> imagePathList = new ArrayList<String>();
    /**
     * A limit of 1 is passed to PhotoWallActivity, which matches onActivityResult reading only the
     * first returned path.
     */
    private int limitNum = 1;

    private void select() {
        final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this);
        selectPicPopupWindow
                .setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {

                    @Override
                    public void onPhotoSelect(int select) {
                        // select 1 starts PhotoWallActivity and select 2 starts the camera. The
                        // popup is dismissed before the permission check in both cases.
                        if (select == 1) {
                            selectPicPopupWindow.dismiss();
                            // Without storage write permission, the request goes out under code
                            // 101 and the picker is launched from onRequestPermissionsResult after
                            // the grant. In that case tempFile is only created once the permission
                            // is held.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //if the permission has not been granted, request it
                                ActivityCompat.requestPermissions(UpLogoActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        101);
                            } else {
                                tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                                Intent intent = new Intent(UpLogoActivity.this, PhotoWallActivity.class);
                                intent.putExtra("resultCode", 1);
                                intent.putExtra("limitNum", limitNum);
                                startActivityForResult(intent, SELECT_A_PICTURE);
                            }
                        } else if (select == 2) {
                            selectPicPopupWindow.dismiss();
                            // Same pattern for the camera: a missing permission is requested under
                            // CAMERA, and the capture starts from onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                //if the permission has not been granted, request it
                                ActivityCompat.requestPermissions(UpLogoActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, CAMERA
                                );
                            } else {
                                tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                                Intent intent = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
                                startActivityForResult(intent, TAKE_A_PICTURE);
                            }
                        }
                    }
                });
        selectPicPopupWindow.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // A granted case rebuilds tempFile, starts the same activity the popup would have started
        // and returns without calling super. A denial or an empty result falls through to the
        // super call.
        switch (requestCode) {
//request codes match those passed to ActivityCompat.requestPermissions
            case CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only one permission is requested per code, so permissions[0] is the one
                    // asked for. A mismatch shows a toast instead of launching.
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {//the permission obtained successfully
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        // imageUri keeps the Uri handed to the camera; only this permission path
                        // assigns it.
                        imageUri = Uri.fromFile(tempFile);
                        Intent intent = GetPhotoUtils.takePicture(imageUri);
                        startActivityForResult(intent, TAKE_A_PICTURE);
                        return;
                    }
                    UIHelper.ToastMessage("授权失败,该功能暂不能用");
                    return;
                }
                break;
            }
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//the permission obtained successfully
                            // Mirrors the popup's gallery branch: a new tempFile, then
                            // PhotoWallActivity with the same extras and request code.
                            tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                            Intent intent = new Intent(this, PhotoWallActivity.class);
                            intent.putExtra("resultCode", 1);
                            intent.putExtra("limitNum", limitNum);
                            startActivityForResult(intent, SELECT_A_PICTURE);
                            return;
                        }
                        UIHelper.ToastMessage("获取权限失败");
                    }
                    return;
                }
                break;
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Holds the paths returned by PhotoWallActivity; only index 0 is read.
     */
    private ArrayList<String> takePaths = new ArrayList<String>();

    /**
     * The save button shown in initView starts the upload.
     */
    @Event(R.id.view_titlebar_right)
    private void right_text_three(View view) {
        upLogo();
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        finish();
    }
}
