/*
 * Lets the user pick up to three certification images, preview them or a fixed sample image, save
 * that sample to the gallery, and submit the picks to the server. The field certType is the shared
 * state linking the steps: onClick sets it before opening the picker or the preview, and both
 * onActivityResult and previewImages read it to choose which list, path and ImageView to use.
 * Submitting needs only zhizhaoPath to be non-empty. Saving checks permission and works out the
 * MIME type on the calling thread, downloads on a cached pool thread, then reports through
 * onSuccessful.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.api.request2.CompanyCertificateRequest;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.glide.GlideImageEngine;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;
import com.luck.picture.lib.PictureMediaScannerConnection;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.tools.ValueOf;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okio.BufferedSource;
import okio.Okio;

/**
 * @Description: 企业认证
 */
public final class ComRzActivity extends MyActivity {

    @BindView(R.id.iv_zhizhao)
    ImageView iv_zhizhao;
    @BindView(R.id.iv_id)
    ImageView iv_id;
    @BindView(R.id.iv_sqs)
    ImageView iv_sqs;
    @BindView(R.id.iv_mb)
    ImageView iv_mb;

    /**
     * These start empty; isEmpty on them decides whether tapping an image view opens the picker or
     * the preview, and submitCertification needs zhizhaoPath set.
     */
    private String sqsPath = "", idPath = "", zhizhaoPath = "";
    /**
     * Each list holds the latest picker result for its slot and is handed whole to the external
     * preview, which opens at index 0.
     */
    private List<LocalMedia> zhizhaoList = new ArrayList<>();
    private List<LocalMedia> idList = new ArrayList<>();
    private List<LocalMedia> sqsList = new ArrayList<>();
    private List<LocalMedia> mbList = new ArrayList<>();
    /**
     * The one remote sample image; it fills mbList for preview and is the source that saveImage
     * downloads.
     */
    private LocalMedia sampleMedia;
    /**
     * 1, 2 and 3 select the zhizhao, id and sqs slots, and 4 selects the sample; it must stay
     * unchanged while the picker is open, because the result handler reads it afterwards.
     */
    private int certType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_rz;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.ll_zhizhao, R.id.ll_id, R.id.ll_sqs, R.id.iv_mb, R.id.tv_ck, R.id.tv_load,
                R.id.iv_sqs, R.id.iv_id, R.id.iv_zhizhao, R.id.tv_ok);
        sampleMedia = new LocalMedia();
        sampleMedia.setPath("https://static.recruit.example/images/sq.jpg");
        // mbList only ever holds this sample, so slot 4 always previews it.
        mbList.add(sampleMedia);
        // The explanation dialog appears 700 ms after the view is set up.
        postDelayed(this::showCertificationDialog, 700);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving the earlier image and path
        // untouched.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // A certType of 4 or 0 matches no case, so nothing is stored.
            switch (certType) {
                case 1:
                    // The picker is limited to one image (min and max select 1), so index 0 is the
                    // pick.
                    zhizhaoList = PictureSelector.obtainMultipleResult(data);
                    // 压缩过的图片使用压缩后的路径
                    if (zhizhaoList.get(0).isCompressed()) {
                        // Overwriting the path here means both the stored path below and a later
                        // preview of this list use the compressed file.
                        zhizhaoList.get(0).setPath(zhizhaoList.get(0).getCompressPath());
                    }
                    CommonUtils.loadRoundedImage(this, iv_zhizhao, zhizhaoList.get(0).getPath(), 7);
                    // Once this path is non-empty, a tap on iv_zhizhao previews instead of picking
                    // again.
                    zhizhaoPath = zhizhaoList.get(0).getPath();
                    break;
                case 2:
                    idList = PictureSelector.obtainMultipleResult(data);
                    if (idList.get(0).isCompressed()) {
                        idList.get(0).setPath(idList.get(0).getCompressPath());
                    }
                    CommonUtils.loadRoundedImage(this, iv_id, idList.get(0).getPath(), 7);
                    idPath = idList.get(0).getPath();
                    break;
                case 3:
                    sqsList = PictureSelector.obtainMultipleResult(data);
                    if (sqsList.get(0).isCompressed()) {
                        sqsList.get(0).setPath(sqsList.get(0).getCompressPath());
                    }
                    CommonUtils.loadRoundedImage(this, iv_sqs, sqsList.get(0).getPath(), 7);
                    sqsPath = sqsList.get(0).getPath();
                    break;
            }
        }
    }

    /**
     * 显示企业认证弹出窗
     */
    private void showCertificationDialog() {
        new MessageDialog.Builder(this)
                .setTitle("企业认证")
                .setMessage("至少上传一张营业执照照片,完成企业认证可以免费发布职位。上传的资料越多,认证成功几率越大,获取的企业特权越多")
                // 确定按钮文本
                .setConfirm("我知道了")
                .setCancel((CharSequence) null)
                .setListener(new MessageDialog.DialogListener() {
                    // Confirm only closes the dialog; cancel does nothing.
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 选择图片 单个
     */
    public void openGallery2() {
        // Images only, with a camera entry, exactly one pick and compression on; the result comes
        // back to onActivityResult under CHOOSE_REQUEST, where certType picks the slot.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .isCamera(true)
                .minimumCompressSize(100)// 小于xxkb的图片不进行压缩
                .minSelectNum(1)// 最小选择图片数量
                .maxSelectNum(1)// 最大图片选择数量
                .enableCrop(false)
                .circleDimmedLayer(false)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 预览照片
     */
    public void previewImages() {
        // Each branch opens the same preview style on a different list; any other certType opens
        // nothing.
        if (certType == 1) {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, zhizhaoList);
        } else if (certType == 2) {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, idList);
        } else if (certType == 3) {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, sqsList);
        } else if (certType == 4) {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, mbList);
        }
    }

    /**
     * 提交认证
     */
    public void submitCertification() {
        // Only the business licence is required; idPath and sqsPath may still be empty strings
        // when wrapped in File objects below.
        if (isEmpty(zhizhaoPath)) {
            toast("请添加营业执照");
            return;
        }
        // The loading dialog opens before the upload starts.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(
                        new CompanyCertificateRequest()
                                .setAction("DataReview")
                                .setComId(UserManager.getInstance().getComId())
                                .setBusinessLicense(new File(zhizhaoPath))
                                .setIDCard(new File(idPath))
                                .setAuthorizationfile(new File(sqsPath))
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        setResult(110);
                        finish();
                    }
                });
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right button shows the same explanation dialog again.
        showCertificationDialog();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The ll_ rows always open the picker, even when an image is already chosen, so they
            // act as "replace".
            case R.id.ll_zhizhao:
                certType = 1;
                openGallery2();
                break;
            case R.id.ll_id:
                certType = 2;
                openGallery2();
                break;
            case R.id.ll_sqs:
                certType = 3;
                openGallery2();
                break;
            // The sample thumbnail and tv_ck both preview the sample list.
            case R.id.iv_mb:
            case R.id.tv_ck:
                certType = 4;
                previewImages();
                break;
            case R.id.tv_load:
                // Saves the sample's remote path, not a picked image.
                saveImage(sampleMedia.getPath());
                break;
            // Tapping an image view picks when its slot is empty and previews otherwise; certType
            // is set first because both paths read it.
            case R.id.iv_sqs:
                certType = 3;
                if (isEmpty(sqsPath)) {
                    openGallery2();
                    break;
                }
                previewImages();
                break;
            case R.id.iv_id:
                certType = 2;
                if (isEmpty(idPath)) {
                    openGallery2();
                    break;
                }
                previewImages();
                break;
            case R.id.iv_zhizhao:
                certType = 1;
                if (isEmpty(zhizhaoPath)) {
                    openGallery2();
                    break;
                }
                previewImages();
                break;
            case R.id.tv_ok:
                submitCertification();
                break;
        }
    }

    /**
     * Read once when the activity is built; it selects the MediaStore insert path or the plain
     * file path in showLoadingImage.
     */
    private boolean isAndroidQ = SdkVersionUtils.checkedAndroid_Q();
    /**
     * Set in saveImage before the background task starts; createOutImageUri and showLoadingImage
     * read it on the worker thread.
     */
    private String mimeType;

    private void saveImage(String path) {
        showDialog();
        // Without write permission the method asks for it with request code 1 and returns without
        // saving, so the user must tap again after granting.
        boolean checkedWriteExternalPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkedWriteExternalPermission) {
            String suffix = "";
            // The suffix comes from sampleMedia rather than the path argument: from its URL when
            // it is http, otherwise from its stored MIME type.
            if (PictureMimeType.isHttp(path)) {
                suffix = PictureMimeType.getImageMimeType(sampleMedia.getPath());
            } else {
                suffix = sampleMedia.getMimeType();
            }

            // A JPG suffix becomes "image/jpeg"; any other value is used as the MIME type as-is.
            mimeType = PictureMimeType.isJPG(suffix) ? "image/jpeg" : suffix;
        } else {
            PermissionChecker.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            hideDialog();
            return;
        }
        PictureThreadUtils.executeByCached(new PictureThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                // Runs off the main thread and returns the saved path or null, which onSuccess
                // passes on.
                return showLoadingImage(path);
            }

            @Override
            public void onSuccess(String result) {
                // The cached pool is cancelled once the result arrives.
                PictureThreadUtils.cancel(PictureThreadUtils.getCachedPool());
                onSuccessful(result);
            }
        });
    }

    /**
     * is save success
     *
     * @param result
     */
    private void onSuccessful(String result) {
        // Closes the loading dialog opened in saveImage, for both success and failure.
        hideDialog();
        if (!TextUtils.isEmpty(result)) {
            try {
                // Below Android Q the image was written as a plain file, so it is inserted into
                // MediaStore and scanned here to make it show in the gallery; on Q and later the
                // MediaStore insert already did that.
                if (!SdkVersionUtils.checkedAndroid_Q()) {
                    File file = new File(result);
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),
                            file.getName(), null);
                    new PictureMediaScannerConnection(this, file.getAbsolutePath(), () -> {

                    });
                }
                // The toast appends the saved path on a new line.
                toast(getString(R.string.picture_save_success) + "\n" + result);
            } catch (Exception e) {
                // Failures while registering the file are only logged, so no success toast appears
                // then.
                e.printStackTrace();
            }
        } else {
            toast(getString(R.string.picture_save_error));
        }
    }

    /**
     * Create a path to Uri
     *
     * @return Uri
     */
    private Uri createOutImageUri() {
        // Builds a MediaStore row named with an "IMG_" prefix, stamped with the current time,
        // typed with mimeType and placed under DCIM/Camera; RELATIVE_PATH needs Android Q, which
        // is the only case that calls this.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, DateUtils.getCreateFileName("IMG_"));
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, ValueOf.toString(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        return getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Download the image and save it to the gallery
     *
     * @return the saved path, or null on failure
     */
    public String showLoadingImage(String urlPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        Uri outImageUri = null;
        BufferedSource bufferedSource = null;
        try {
            // On Q and later the output is a new MediaStore row; otherwise it is a file in the
            // public DCIM directory when storage is mounted, else the app's own Pictures
            // directory.
            if (isAndroidQ) {
                outImageUri = createOutImageUri();
            } else {
                String ofSuffix = PictureMimeType.getLastImgSuffix(mimeType);
                String state = Environment.getExternalStorageState();
                // The mounted check runs twice with the same state, once for the root and once for
                // the folder, so the two choices always agree.
                File rootDir = state.equals(Environment.MEDIA_MOUNTED)
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (rootDir != null) {
                    if (!rootDir.exists()) {
                        boolean isCreated = rootDir.mkdirs();
                    }
                    // For example, mounted storage gives the DCIM path plus "/Camera/", while
                    // unmounted storage uses the app Pictures directory itself with no Camera
                    // folder.
                    String folderPath = !state.equals(Environment.MEDIA_MOUNTED)
                            ? rootDir.getAbsolutePath() : rootDir.getAbsolutePath() +
                            File.separator + "Camera" + File.separator;
                    File folderDir = new File(folderPath);
                    if (!folderDir.exists()) {
                        boolean isCreated = folderDir.mkdirs();
                    }
                    // The file name is the generated "IMG_" name plus the extension derived from
                    // mimeType.
                    String fileName = DateUtils.getCreateFileName("IMG_") + ofSuffix;
                    File file = new File(folderDir, fileName);
                    outImageUri = Uri.fromFile(file);
                }
            }
            // A null URI (no row inserted or no root directory) returns null, which onSuccessful
            // reports as a save error.
            if (outImageUri == null) {
                return null;
            }
            // A null output stream throws here and is handled by the catch block like any other
            // failure.
            outputStream = Objects.requireNonNull(getContentResolver().openOutputStream(outImageUri));
            URL url = new URL(urlPath);
            inputStream = url.openStream();
            bufferedSource = Okio.buffer(Okio.source(inputStream));
            // If the copy reports false, control falls through to the final null return.
            if (PictureFileUtils.bufferCopy(bufferedSource, outputStream)) {
                return PictureFileUtils.getPath(this, outImageUri);
            }
        } catch (Exception e) {
            // On Q and later the failed MediaStore row is deleted so no empty entry is left; on
            // older versions a partly written file stays on disk.
            if (outImageUri != null && isAndroidQ) {
                getContentResolver().delete(outImageUri, null, null);
            }
        } finally {
            // All three streams are closed on every exit, including the early returns inside the
            // try.
            PictureFileUtils.close(inputStream);
            PictureFileUtils.close(outputStream);
            PictureFileUtils.close(bufferedSource);
        }
        return null;
    }
}
