/*
 * Form for adding one additional-information entry to the resume, either as plain text or with one
 * image. The title comes from a picker over two resource arrays, or is typed when the custom item
 * ID 100 is chosen. The image option opens a popup that picks from the photo wall or takes a
 * camera shot, asking for storage or camera permission first when it is missing. Picture results
 * fill takePaths and switch the form to image mode through changeView, and a cancelled result
 * switches it back to text mode. Saving validates the form in checkData, posts AddAdded with the
 * image as a Base64 string, and on Status 0 returns the unchanged resume with result code 1.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.LocationResUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.SelectPicPopupWindow;

import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加附加信息
 */
@ContentView(R.layout.activity_change_add_add_item)
public class ChangeAddAddItemActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.change_add_item_title)
    private TextView change_add_item_title;
    @ViewInject(R.id.change_add_item_content)
    private LinearLayout change_add_item_content;
    @ViewInject(R.id.change_add_item_content_my)
    private MyTextView change_add_item_content_my;
    @ViewInject(R.id.change_add_item_im)
    private LinearLayout change_add_item_im;
    @ViewInject(R.id.change_add_item_im_my)
    private MyTextView change_add_item_im_my;
    @ViewInject(R.id.list_change_item_add_content)
    private EditText list_change_item_add_content;
    @ViewInject(R.id.list_change_item_add_content_edit)
    private EditText list_change_item_add_content_edit;
    @ViewInject(R.id.list_change_item_add_content_im)
    private ImageView list_change_item_add_content_im;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    /**
     * Values for the AddAdded request. initData sets the defaults: ID 0, ItemID 100 for a custom
     * title, and type txt. The picker and checkData overwrite ItemName, ItemID and AddedContent,
     * while the posted image data and extension are computed in checkData.
     */
    private String ID, ItemID, ItemName, AddedContent, ItemType, ImgFile, Extend;
    /**
     * Only carried through and sent back on success; this screen never changes it.
     */
    private ResumeGsonModel models;
    private Context context;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Request code for the photo wall, handled as case 1 in onActivityResult.
     */
    private final int SELECT_A_PICTURE = 1; // 选择图片
    private final int SELECET_A_PICTURE_AFTER_KIKAT = 2; // 选择图片
    private final int SET_PICTURE = 4; // 设置图片
    /**
     * Request code for the camera, whose picture is written to tempFile.
     */
    private final int TAKE_A_PICTURE = 5;

    /**
     * Target file for the camera. changeView(1) clears it, and a camera result is ignored while it
     * is null.
     */
    private File tempFile;
    private ArrayList<String> imagePathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Starts in text mode, which also sets ItemType to txt and clears tempFile and imageUri.
        changeView(1);
    }

    private void initView() {
        context = this;
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
        models = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
        title.setText("附加信息");
    }

    /**
     * ItemID 100 is the custom item, whose title must be typed into list_change_item_add_content;
     * checkData enforces this.
     */
    private void initData() {
        ID = "0";
        ItemID = "100";
        ItemName = "自定义";
        AddedContent = "";
        ItemType = "txt";
        ImgFile = "";
        Extend = "";
        change_add_item_title.setText(ItemName);
    }

    /**
     * Checks in order: a typed title for item 100, a picked image in img mode, then non-empty
     * content. Each failure shows a toast and returns null, which sendData treats as "do not
     * post". For img, MethedUtils encodes urlList to Base64 and Extend is taken from the first
     * path only. Text entries send both values as empty strings.
     */
    private RequestParams checkData(ArrayList<String> urlList) {
        RequestParams params = null;
        if (ItemID.equals("100")) {
            ItemName = list_change_item_add_content.getText().toString().trim();
            if (ItemName.isEmpty()) {
                UIHelper.ToastMessage("请填写附加标题");
                return params;
            }
        }
        if (ItemType.equals("img")) {
            if (takePaths == null || takePaths.size() == 0) {
                UIHelper.ToastMessage("请选择图片");
                return params;
            }
        }
        AddedContent = list_change_item_add_content_edit.getText().toString().trim();
        if (AddedContent.isEmpty()) {
            UIHelper.ToastMessage("请填写附加信息内容");
        } else {
            params = xUtils.getParams("Person/MyResumeCenter.ashx");
            params.addBodyParameter("action", "AddAdded");
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("ID", ID);
            params.addBodyParameter("ItemID", ItemID);
            params.addBodyParameter("ItemName", ItemName);
            params.addBodyParameter("AddedContent", AddedContent);
            params.addBodyParameter("ItemType", ItemType);
            if (ItemType.equals("img")) {
                String Base64StringFile = MethedUtils.getBase64StringFromSrcFile(this, urlList);
                params.addBodyParameter("ImgFile", Base64StringFile);
                params.addBodyParameter("Extend", FileUtils.getExtre(urlList.get(0)));
            } else {
                params.addBodyParameter("ImgFile", "");
                params.addBodyParameter("Extend", "");
            }
        }
        return params;
    }

    /**
     * Only Status 0 finishes the screen with result code 1, which ChangeAddActivity treats as a
     * save and answers with a refetch. Other statuses show the server message and leave the form
     * open.
     */
    private void sendData(ArrayList<String> urlList) {
        RequestParams params = checkData(urlList);
        if (params != null) {
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        if (m.Status == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("ResumeGsonModel", models);
                            setResult(1, intent);
                            finish();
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
     * Paths of the chosen images. The photo wall fills it, a camera shot replaces it, and the save
     * button sends it.
     */
    private ArrayList<String> takePaths = new ArrayList<String>();
    /**
     * The photo wall is told to allow a single image, so only takePaths.get(0) is previewed and
     * its extension sent.
     */
    private int limitNum = 1;
    public Uri imageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, from the photo wall or the camera, drops image mode.
        if (resultCode == RESULT_CANCELED) {
            changeView(1);
            return;
        }
        switch (requestCode) {
            case 1:
                // The photo wall marks a real selection with code 100 and puts the files under
                // "paths"; without that code nothing changes. An empty or missing list falls back
                // to text mode.
                if (data.getIntExtra("code", -1) == 100) {
                    takePaths = data.getStringArrayListExtra("paths");
                    if (takePaths == null || takePaths.size() == 0) {
                        changeView(1);
                    } else {
                        xImageLoader.getInstance().display(list_change_item_add_content_im, takePaths.get(0), true, R.drawable.ic_job_default_loding, R.drawable.ic_job_default_loding);
                        changeView(2);
                    }
                }
                break;
            case TAKE_A_PICTURE:
                // The camera writes to tempFile, so that path replaces any earlier selection and is
                // previewed. Without tempFile, nothing is added.
                if (tempFile != null) {
                    takePaths = new ArrayList<String>();
                    takePaths.add(tempFile.getAbsolutePath());
                    if (takePaths == null || takePaths.size() == 0) {
                        changeView(1);
                    } else {
                        xImageLoader.getInstance().display(list_change_item_add_content_im, tempFile.getAbsolutePath(), true, R.drawable.ic_job_default_loding, R.drawable.ic_job_default_loding);
                        changeView(2);
                    }
                }
                break;
        }
    }

    /**
     * 1 selects text mode and forgets the camera target. Any other value selects image mode, shows
     * the preview and highlights the image option. Text mode leaves takePaths as it is, but
     * checkData sends images only when ItemType is img.
     */
    private void changeView(int type) {
        if (type == 1) {
            ItemType = "txt";
            list_change_item_add_content_im.setVisibility(View.GONE);
            change_add_item_content_my.setTextColor(getResources().getColor(R.color.job_color_title));
            change_add_item_im_my.setTextColor(getResources().getColor(R.color.grey));
            tempFile = null;
            imageUri = null;
        } else {
            ItemType = "img";
            list_change_item_add_content_im.setVisibility(View.VISIBLE);
            change_add_item_content_my.setTextColor(getResources().getColor(R.color.grey));
            change_add_item_im_my.setTextColor(getResources().getColor(R.color.job_color_title));
        }
    }

    @Event(R.id.change_add_item_title)
    private void change_add_item_title(View v) {
        // names and ids are parallel resource arrays, and the picked index reads both, so they
        // must keep the same length and order.
        final ArrayList<String> names = LocationResUtils.getListStringArray(this, R.array.addtag);
        final ArrayList<String> ids = LocationResUtils.getListStringArray(this, R.array.addtagId);
        OptionsPickerView pop = new OptionsPickerView<String>(this);
        pop.setPicker(names);
        pop.setCyclic(false);
        pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ItemName = names.get(options1);
                ItemID = ids.get(options1);
                change_add_item_title.setText(ItemName);
                // Only the custom item 100 shows the free-text title field; any other item uses
                // the picked name as ItemName.
                if (ItemID.equals("100")) {
                    list_change_item_add_content.setVisibility(View.VISIBLE);
                } else {
                    list_change_item_add_content.setVisibility(View.GONE);
                }
            }
        });
        pop.ShowPop(list_change_item_add_content);
    }

    @Event(R.id.change_add_item_content)
    private void change_add_item_content(View v) {
        changeView(1);
    }

    private final static int CAMERA = 100;

    /**
     * After the user answers a permission request, this continues the action that asked for it. A
     * granted CAMERA request launches the camera into a new tempFile, and a granted
     * WRITE_EXTERNAL_STORAGE request opens the photo wall. A denied request does nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        // Unlike the direct camera path in change_add_item_im, imageUri is not set
                        // here; the result handler only uses tempFile.
                        Intent intentFromGallery = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
                        startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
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

    /**
     * Request code for the storage permission, separate from CAMERA (100).
     */
    private final static int WRITE_EXTERNAL_STORAGE = 101;
    private final static int FINE_LOCATION = 100;

    @Event(R.id.change_add_item_im)
    private void change_add_item_im(View v) {
        // Option 1 opens the photo wall and needs storage permission; option 2 opens the camera
        // and needs camera permission. When the permission is missing, the request is made and
        // onRequestPermissionsResult continues the action.
        final SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(this);
        selectPicPopupWindow.setOnPhotoSelectListener(new SelectPicPopupWindow.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelect(int select) {
                if (select == 1) {
                    selectPicPopupWindow.dismiss();
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ChangeAddAddItemActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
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
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ChangeAddAddItemActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                CAMERA);
                    } else {
                        // Each shot gets a new file name. Its URI goes into the camera intent so
                        // the picture is written to tempFile.
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        imageUri = Uri.fromFile(tempFile);
                        Intent intentFromGallery = GetPhotoUtils.takePicture(imageUri);
                        startActivityForResult(intentFromGallery, TAKE_A_PICTURE);
                    }
                }
            }
        });
        selectPicPopupWindow.show();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View v) {
        // takePaths is passed as the upload list, and checkData ignores it unless the form is in
        // image mode.
        sendData(takePaths);
    }

    @Event(R.id.back_lin)
    private void back_lin(View v) {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and does not refetch.
        finish();
    }

}
