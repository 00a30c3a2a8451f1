/*
 * Shows a company's stored licence image and lets the user replace it with one picked from a
 * gallery screen or taken with the camera, then upload it. initCreate calls downLoadCharter, which
 * posts getComLicense and displays the returned image. Tapping the image opens a popup: option 1
 * starts the gallery picker, option 2 the camera, and option 4 a large view. Options 1 and 2 first
 * check storage or camera permission, and when it is missing they resume in
 * onRequestPermissionsResult. onActivityResult previews the result, and the save button hands
 * tempFile to upLogo. tempFile and url are the state these steps share.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.SelectPicPopupLargeWindow;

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

@ContentView(R.layout.activity_up_charter)
public class UpCharterActivity extends BaseActivity {
    @ViewInject(R.id.view_titlebar_right)
    private TextView right_text_three;//保存
    @ViewInject(R.id.charter)
    private ImageView charter;
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;//默认视图
    /**
     * The local image to preview, enlarge and upload. It gets a freshly generated name each time
     * the gallery or camera is launched, and the gallery result then replaces it with the picked
     * path.
     */
    private File tempFile;//保存图片地址
    /**
     * Server address of the full-size licence image; it stays null until downLoadCharter succeeds,
     * and the large view falls back to it when there is no local file with content.
     */
    private String url;//网址
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * SELECT_A_PICTURE, SET_PICTURE and TAKE_A_PICTURE are 1, 4 and 5, so they never collide.
     */
    private final int SELECT_A_PICTURE =  1;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private  final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
    private final int SET_PICTURE = 4;
    public Uri imageUri;
    private final int TAKE_A_PICTURE = 5;
    private ArrayList<String> imagePathList = new ArrayList<String>();
    /**
     * Passed to the picker as limitNum, so only one image is expected; onActivityResult reads just
     * the first returned path.
     */
    private int limitNum= 1;//限制数量
    private ArrayList<String> takePaths = new ArrayList<String>();
    private Context context;
    /**
     * Permission request codes that onRequestPermissionsResult matches to decide whether to launch
     * the camera or the picker.
     */
    private static final int CAMERA=100;//相机照相权限
    private static final int tuku=101;//储存权限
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
        // context must be assigned before downLoadCharter, which passes it to doPost.
        context=UpCharterActivity.this;
        downLoadCharter();
    }

    @Override
    protected void initView() {
        title.setText("验证执照");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }
    private String downLoadCharter(){
        RequestParams params=xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "getComLicense");
        params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
        xUtils.getInstance().doPost(context, params, "正在获取营业执照...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel m= (BaseGsonModel) obj;
                    if(m.Status==0){
                        // The reply carries the path of the small image; removing every "small_"
                        // yields the full-size path, e.g. ".../small_a.jpg" becomes ".../a.jpg".
                        // It is kept in url for the large view.
                        url=m.RetrunValue.replace("small_", "");
                        xImageLoader.getInstance().displayCom(charter, url,true,false);
                    }else{
                        // On a non-zero status only the message is shown; url keeps its previous
                        // value.
                        UIHelper.ToastMessage(m.Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
        return url;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera changes nothing on screen.
        if(resultCode!=RESULT_CANCELED){
            switch (requestCode) {
                case SELECT_A_PICTURE:
                    // The picker result counts only when its "code" extra is CODE_SELECTED. tempFile then
                    // points at the picked image instead of the name generated before the picker
                    // opened.
                    if(data.getIntExtra("code",-1)==PhotoWallActivity.CODE_SELECTED) {
                        takePaths = data.getStringArrayListExtra("paths");
                        // Only the first path is used, which matches the limit of one image
                        // requested from the picker.
                        xImageLoader.getInstance().displayCom(charter,takePaths.get(0),true,false);
                        tempFile=new File(takePaths.get(0));
                    }
                    break;
                case SET_PICTURE:
                    if(tempFile!=null) {
                        xImageLoader.getInstance().displayCom(charter, tempFile.getAbsolutePath(),true,true);
                    }
                    break;
                // The camera wrote its photo to the file URI built from tempFile, so the preview
                // reads from that same path.
                case TAKE_A_PICTURE:
                    if(tempFile!=null) {
                        xImageLoader.getInstance().displayCom(charter, tempFile.getAbsolutePath(),true,false);
                        tempFile=new File(tempFile.getAbsolutePath());
                    }
                    break;
                default:break;
            }
        }
    }
    /**
     * Uploads tempFile together with its extension. A null tempFile, or one with nothing written
     * to it, is refused. tempFile is
     * assigned as soon as the gallery or camera is opened, before any result arrives.
     */
    public void upLogo(){
        // File.length() is 0 for a file that does not exist, so a name generated for a camera or
        // picker launch that never produced an image is refused here too.
        if(tempFile==null||tempFile.length()==0){
            UIHelper.ToastMessage("本地图片不存在!");
        }else{
            RequestParams params=xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
            params.addBodyParameter("action", "uploadLicense");
            params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("Extend", FileUtils.getExtre(tempFile));
            params.addBodyParameter("imgfile", tempFile);
            xUtils.getInstance().doPost(UpCharterActivity.this,params, "正在上传图片...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if(obj instanceof BaseGsonModel){
                        BaseGsonModel m= (BaseGsonModel) obj;
                        // Both outcomes only show the server's message; the screen stays open
                        // after a successful upload.
                        if(m.Status==0){
                            UIHelper.ToastMessage(m.Content);
                            if(m.RetrunValue!=null&&!m.RetrunValue.isEmpty()){
                            }
                        }else{
                            UIHelper.ToastMessage(m.Content);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }
    @Event(value = {
            R.id.charter
    })
    private void charter(View v) {
        final SelectPicPopupLargeWindow selectPicPopupWindow = new SelectPicPopupLargeWindow(this);
        selectPicPopupWindow.setOnPhotoSelectListener(new SelectPicPopupLargeWindow.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelect(int select) {
                if (select == 1) {
                    selectPicPopupWindow.dismiss();
                    // Without storage permission only the request is made. The picker is launched
                    // from onRequestPermissionsResult under code tuku once it is granted, and that
                    // path also generates a new tempFile first.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UpCharterActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, tuku);
                    }else{
                        tempFile= FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        Intent intent = new Intent(UpCharterActivity.this, PhotoWallActivity.class);
                        intent.putExtra("resultCode", 1);
                        intent.putExtra("limitNum", limitNum);
                        startActivityForResult(intent, SELECT_A_PICTURE);
                    }
                }  else if (select == 2) {
                    selectPicPopupWindow.dismiss();
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(UpCharterActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                    }else{
                        tempFile= FileUtils.getFileFromName(context,FileUtils.getPhotoFileName());
                        // The camera is given a file URI for tempFile as its output target, which
                        // is why TAKE_A_PICTURE previews tempFile.
                        Intent intent = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
                        startActivityForResult(intent, TAKE_A_PICTURE);
                    }
                } else if (select == 4) {
                    selectPicPopupWindow.dismiss();
                    Intent intent=new Intent(UpCharterActivity.this,LargeCharterActivity.class);
                    // The large view shows the local image when one with content exists, otherwise
                    // the server url, which is null if the download has not succeeded.
                    if(tempFile==null||tempFile.length()==0) {
                        intent.putExtra("url", url);
                    }else{
                        intent.putExtra("url", tempFile.getAbsolutePath());
                    }
                    startActivity(intent);
                }
            }
        });
        selectPicPopupWindow.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA: {
                // Only the first permission's result and name are checked, since each request asks
                // for exactly one permission.
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    if(permissions[0].equals(Manifest.permission.CAMERA)){
                        tempFile=FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        imageUri = Uri.fromFile(tempFile);
                        Intent intent = GetPhotoUtils.takePicture(imageUri);
                        startActivityForResult(intent, TAKE_A_PICTURE);
                    }else{
                        UIHelper.ToastMessage("授权失败,该功能暂不能用");
                    }
                    // A handled grant returns early; a denial falls through to break and reaches
                    // the super call.
                    return;
                }
                break;
            }
            case tuku:{
                if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Same launch as option 1 in the popup, repeated here because the
                            // picker could not start until permission was granted.
                            tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                            Intent intent = new Intent(UpCharterActivity.this, PhotoWallActivity.class);
                            intent.putExtra("resultCode", 1);
                            intent.putExtra("limitNum", limitNum);
                            startActivityForResult(intent, SELECT_A_PICTURE);
                        } else {
                            UIHelper.ToastMessage("获取权限失败");
                        }
                    }
                    return;
                }
                break;
            }
        }
        // Denied requests and unknown codes are passed on to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * 注解的方式触发事件。
     */
    @Event(value = {
            R.id.view_titlebar_right
    })
    private void right_text_three(View v) {
        // The save button uploads the current tempFile; the upload is refused when no local image
        // with content exists.
        upLogo();
    }
    @Event(value = {
            R.id.back_lin
    })
    private void back_lin(View v) {
        // Back closes the screen without uploading anything.
        this.finish();
    }
}
