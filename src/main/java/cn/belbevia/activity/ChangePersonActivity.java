/*
 * Lets the user view, upload and delete photos in the personal album of a resume passed in through
 * the intent. initData fetches the album list from the server, and initModel copies it into that
 * model, which the grid adapter also reads. The title's right button uploads, or deletes selected
 * photos when the adapter is in delete mode; the adapter reports that mode through callBack, which
 * relabels the button. Uploads come from the photo wall or the camera, after runtime permission
 * checks, and end in sendImageData. When the user leaves, the edited model is handed back through
 * setResult.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangePersonAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.AlbumGsonModel;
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

/**
 * The xUtils annotations inject this layout and the views below, and bind the Event methods, so
 * those fields are only usable after super.onCreate has run.
 */
@ContentView(R.layout.activity_change_person)
public class ChangePersonActivity extends BaseActivity {

    @ViewInject(R.id.change_person_grid)
    private CustomGridView change_person_grid;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    /**
     * Kept so the anonymous listeners and callbacks can reach the activity without writing
     * ChangePersonActivity.this.
     */
    private Context context;
    // 首先，声明一个权限申请code
    private static final int FINE_LOCATION = 100;
    /**
     * Request code for the storage permission, checked again in onRequestPermissionsResult before
     * the photo wall is opened.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 101;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Value 1 is also the request code used when starting PhotoWallActivity and
     * ChangeTrainItemActivity, so both of their results land in this case of onActivityResult.
     */
    private final int SELECT_A_PICTURE = 1;
    private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
    private final int SET_PICTURE = 4;
    /**
     * Request code for the camera intent; its result is read from tempFile rather than from the
     * returned Intent.
     */
    private final int TAKE_A_PICTURE = 5;

    private ArrayList<String> imagePathList = new ArrayList<>();
    private int limitNum = 1;// 限制选择图片的张数
    /**
     * Uri of tempFile that the camera intent is told to write into.
     */
    public Uri imageUri;
    /**
     * Target file for a camera shot; saved and restored across recreation so onActivityResult can
     * still find the photo.
     */
    private File tempFile;
    private ResumeChangePersonAdapter adapter;

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;

    /**
     * The resume model received from the caller; its AlbumList is rebuilt in place by initModel
     * and returned on exit.
     */
    private ResumeGsonModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Restores the camera target path saved in onSaveInstanceState, so a TAKE_A_PICTURE result
        // can still be uploaded after the activity is recreated.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path string is stored, since a File cannot go into the Bundle directly.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    private void initView() {
        title.setText("个人风采");
        right_text_three.setText("上传");
        right_text_three.setVisibility(View.VISIBLE);
        // May be null when the extra is missing, in which case initModel does nothing and no
        // adapter is created.
        model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    /**
     * The adapter calls this with a Boolean delete-mode flag: true relabels the button to delete,
     * false back to upload, and right_text_three reads the mode through getIsShowDel.
     */
    private xUtilsCallBack callBack = new xUtilsCallBack() {

        @Override
        public void onSuccess(Object obj) {
            if ((Boolean) obj) {
                right_text_three.setText("删除");
            } else {
                right_text_three.setText("上传");
            }
        }

        @Override
        public void onError() {
        }
    };

    private void sendData() {
        // The comma-joined id string is rebuilt here and again below; an empty result means
        // nothing is selected, so no request is sent.
        if (getStringIds().isEmpty()) {
            UIHelper.ToastMessage("请选择删除项");
        } else {
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "DelAlbum");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            // Aids is a comma-separated list, such as "3,7" when photos 3 and 7 are selected.
            params.addBodyParameter("Aids", getStringIds());
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        // Status 0 is treated as success: the selected items are dropped from the
                        // shared list and the adapter leaves delete mode.
                        if (m.Status == 0) {
                            RemoveSelect();
                            adapter.setIsShowDel(false);
                        }
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void sendImageData(ArrayList<String> urlList) {
        if (urlList == null || urlList.size() == 0) {
            UIHelper.ToastMessage("上传失败");
        } else {
            // All chosen files are turned into one string by MethedUtils and sent as imgfile; with
            // limitNum at 1 the list normally holds one path.
            String Base64StringFile = MethedUtils.getBase64StringFromSrcFile(this, urlList);
            RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "UploadAlbum");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            // The extension is taken from the first path only.
            params.addBodyParameter("Extend", FileUtils.getExtre(urlList.get(0)));
            params.addBodyParameter("imgfile", Base64StringFile);
            xUtils.doPost(this, params, "正在上传图片...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        if (m.Status == 0) {
                            // After a successful upload the whole album list is fetched again
                            // rather than patched locally.
                            initData();
                        }
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void initData() {
        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetAlbumList");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        // The request may yield either the expected AlbumGsonModel or a plain BaseGsonModel, whose
        // Content is shown as a toast.
        xUtils.doPost(this, params, null, defult_view, true, false, AlbumGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                    } else if (obj instanceof AlbumGsonModel) {
                        AlbumGsonModel m = (AlbumGsonModel) obj;
                        if (m.Status == 0) {
                            initModel(m);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initModel(AlbumGsonModel newModels) {
        // Needs model.RetrunValue to be present; a null reply list leaves the current album
        // untouched.
        if (model != null && newModels.RetrunValue != null) {
            if (model.RetrunValue.AlbumList == null) {
                model.RetrunValue.AlbumList = new ArrayList<>();
            } else {
                // Cleared in place rather than replaced, because the adapter was built with this
                // same model and reads its list.
                model.RetrunValue.AlbumList.clear();
            }
            for (AlbumGsonModel.AlbumValues newModel : newModels.RetrunValue) {
                ResumeGsonModel.ResumeRetrunValues.AlbumListValues m = new ResumeGsonModel.ResumeRetrunValues.AlbumListValues();
                m.Aid = newModel.Aid;
                m.ImageUrl = newModel.ImageUrl;
                model.RetrunValue.AlbumList.add(m);
            }
            if (adapter == null) {
                // The adapter is created on the first successful load only; later loads reuse it,
                // and setIsShowDel(false) resets it to browse mode.
                adapter = new ResumeChangePersonAdapter(this, model, callBack);
                change_person_grid.setAdapter(adapter);
            } else {
                adapter.setIsShowDel(false);
            }
        }
    }

    /**
     * Returns the Aid values of selected items joined by commas, or "" when none are selected or
     * the list is null.
     */
    private String getStringIds() {
        String ids = "";
        if (model.RetrunValue.AlbumList != null) {
            for (ResumeGsonModel.ResumeRetrunValues.AlbumListValues m : model.RetrunValue.AlbumList) {
                if (m.isSelect) {
                    ids += m.Aid + ",";
                }
            }
            // Drops the trailing comma: "3,7," becomes "3,7", while an empty string is left as is.
            ids = ids.isEmpty() ? ids : ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

    private void RemoveSelect() {
        if (this.model.RetrunValue.AlbumList != null) {
            // An explicit Iterator is used so items can be removed while walking the list without
            // a ConcurrentModificationException.
            Iterator<ResumeGsonModel.ResumeRetrunValues.AlbumListValues> sListIterator = this.model.RetrunValue.AlbumList.iterator();
            while (sListIterator.hasNext()) {
                // This local named model shadows the field, which is why the field is reached
                // through this.model above.
                ResumeGsonModel.ResumeRetrunValues.AlbumListValues model = sListIterator.next();
                if (model.isSelect) {
                    sListIterator.remove();
                }
            }
        }
    }

    @Event(R.id.change_work_add)
    private void change_work_add(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        // Flagid "1" is passed as a Serializable string for ChangeTrainItemActivity to read.
        bundle.putSerializable("Flagid", "1");
        Intent intent = new Intent(this, ChangeTrainItemActivity.class);
        intent.putExtras(bundle);
        // Request code 1 sends the result into the SELECT_A_PICTURE case, which uploads only when
        // the reply has code 100 and a paths list.
        startActivityForResult(intent, 1);
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View view) {
        // In delete mode the button submits the selected ids; otherwise it opens the picker to
        // choose the gallery (1) or the camera (2).
        if (adapter != null && adapter.getIsShowDel()) {
            sendData();
        } else {
            final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this);
            selectPicPopupWindow.setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {

                @Override
                public void onPhotoSelect(int select) {
                    if (select == 1) {
                        selectPicPopupWindow.dismiss();
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // 先判断有没有权限，如果没有就申请
                            ActivityCompat.requestPermissions(ChangePersonActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE);
                        } else {
                            // A fresh photo file name is prepared before the photo wall is opened.
                            tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                            // 跳转到图片选择的界面
                            Intent intent = new Intent(context, PhotoWallActivity.class);
                            intent.putExtra("resultCode", 1);
                            intent.putExtra("limitNum", limitNum);
                            // PhotoWallActivity is expected to reply with a code of 100 and a
                            // paths list, which SELECT_A_PICTURE reads.
                            startActivityForResult(intent, 1);
                        }
                    } else if (select == 2) {
                        selectPicPopupWindow.dismiss();
                        // The camera permission request uses code FINE_LOCATION, which
                        // onRequestPermissionsResult routes back to the camera path.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 先判断有没有权限，如果没有就申请
                            ActivityCompat.requestPermissions(ChangePersonActivity.this, new String[] { Manifest.permission.CAMERA }, FINE_LOCATION);
                        } else {
                            // 跳转到调用系统相机
                            tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                            // The camera writes into this file, and TAKE_A_PICTURE later uploads
                            // it by its path.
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

    /**
     * After a grant, this repeats the action the user first chose: the camera for code
     * FINE_LOCATION, the photo wall for WRITE_EXTERNAL_STORAGE. Only the first entry of each array
     * is checked, which matches the single permission asked for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case FINE_LOCATION:// 相机权限返回
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                    Intent intentFromGallery = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
                    startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
                }
            } else {
                UIHelper.ToastMessage("获取权限失败");
            }
            break;
        case WRITE_EXTERNAL_STORAGE:// 文件读写权限返回
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                    // 此处是跳转到图片选择的界面
                    Intent intent = new Intent(ChangePersonActivity.this, PhotoWallActivity.class);
                    intent.putExtra("resultCode", 1);
                    intent.putExtra("limitNum", limitNum);
                    startActivityForResult(intent, 1);
                }
            } else {
                UIHelper.ToastMessage("获取权限失败");
            }
            break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED means the child screen was cancelled, and nothing is uploaded.
        if (resultCode != RESULT_CANCELED) {
            ArrayList<String> paths;
            switch (requestCode) {
            case SELECT_A_PICTURE:
                // Code 100 from the child marks a completed selection; any other reply from
                // request code 1 is ignored.
                if (data.getIntExtra("code", -1) == 100) {
                    paths = data.getStringArrayListExtra("paths");
                    sendImageData(paths);
                    break;
                }
                // Returns at once, so super.onActivityResult is not called for this case.
                return;
            case TAKE_A_PICTURE:
                ArrayList<String> takePaths = new ArrayList<>();
                // The camera intent returns no path, so the file chosen before the launch is used;
                // this relies on tempFile having been set or restored.
                takePaths.add(tempFile.getAbsolutePath());
                sendImageData(takePaths);
                break;
            }
        }
        // Cancelled results and unhandled request codes reach only this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        Intent intent = new Intent();
        intent.putExtra("ResumeGsonModel", model);
        // The title-bar back button returns result code 6 with the possibly edited model.
        setResult(6, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter == null) {
                return super.onKeyDown(keyCode, event);
            } else {
                // While delete mode is on, Back only leaves that mode; otherwise it returns the
                // model with result code 2. When no adapter exists yet, Back takes the default
                // path and sets no result.
                if (adapter.getIsShowDel()) {
                    adapter.setIsShowDel(false);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("ResumeGsonModel", model);
                    setResult(2, intent);
                    finish();
                }
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
