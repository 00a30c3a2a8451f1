/*
 * Shows a company's profile screen and lets the user edit it. It covers department tags, benefit
 * tags, a photo album, a logo and a business licence, each keyed by the company id held in
 * UserManager. initData creates the three lists and their adapters, and initView wires the clicks
 * and starts four separate server loads whose success callbacks fill those adapters. Tags go to
 * MyJNtagActivity and come back as serializable lists under result codes 40 and 41, while album
 * edits in MePicActivity trigger a reload on result code 50. Logo and licence actions share the
 * uploadType field: a click sets it, and openGallery, previewImages, onActivityResult and
 * uploadImage all read it again to pick the path, view and server action.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.api.request2.CompanyImageUploadRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyComIdRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyComRequest;
import cn.belbevia.myjjoobb.http.glide.GlideImageEngine;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.ui.company.http.response.ResumeTagsBean;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MePicActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyJNtagActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLgrfcAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLjiNengAdapter;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.widget.layout.WrapRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.hjq.http.listener.HttpCallback;

public final class ComInfoActivity extends MyActivity {

    @BindView(R.id.rv_bmsz)
    WrapRecyclerView rv_bmsz;
    @BindView(R.id.rv_flbq)
    WrapRecyclerView rv_flbq;
    @BindView(R.id.rv_qyfc)
    WrapRecyclerView rv_qyfc;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_zhizhao)
    ImageView iv_zhizhao;
    /**
     * Shows the department entries; its data is always the current deptTags list, replaced whole
     * by the server load or by the editor's result.
     */
    private JLjiNengAdapter deptAdapter;
    private List<ResumeBean.TagsListValues> deptTags = new ArrayList<>();
    private JLjiNengAdapter tagAdapter;
    /**
     * The company's own tags; commonTags below comes from the same GetComTagInfo response and is
     * only passed to the editor as "HOTtag", never shown here.
     */
    private List<ResumeBean.TagsListValues> tagList = new ArrayList<>();
    private List<ResumeBean.TagsListValues> commonTags = new ArrayList<>();
    private JLgrfcAdapter picAdapter;
    //照片选择器
    private List<LocalMedia> logoMedia = new ArrayList<>();
    private List<LocalMedia> licenseMedia = new ArrayList<>();
    /**
     * An empty licensePath or logoPath means no image is known yet, so tapping the image opens the
     * picker instead of the preview; otherwise it holds either a server URL or a local file path
     * from the picker.
     */
    private String licensePath = "";
    private String logoPath = "";
    // 1 = business licence, 2 = company logo
    private int uploadType;
    /**
     * Album entries from GetPicList; previewPic builds its preview list from these, and
     * MePicActivity receives them as its starting data.
     */
    private List<ResumeBean.AlbumListValues> albumList = new ArrayList<>();

    /**
     * Fetches the company's departments with the GetComDepartMent action and, on success, replaces
     * deptTags and hands it to the adapter; there is no failure override, so on error the list
     * keeps whatever it showed before.
     */
    public void loadDepartments() {
        showDialog();
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(new CompanyComRequest().setAction("GetComDepartMent").setComId(UserManager.getInstance().getComId()))
                .request(new HttpCallback<ApiResult<List<ResumeBean.TagsListValues>>>(this) {
                    @Override
                    public void onSucceed(ApiResult<List<ResumeBean.TagsListValues>> result) {
                        deptTags = result.getReturnValue();
                        deptAdapter.setData(deptTags);
                    }
                });
    }

    /**
     * One GetComTagInfo request returns both the company's tags (MyTags) and the suggested tags
     * (CommonTags), so a single call fills both fields.
     */
    public void loadTags() {
        showDialog();
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(new CompanyComIdRequest().setAction("GetComTagInfo").setComId(UserManager.getInstance().getComId()))
                .request(new HttpCallback<ApiResult<ResumeTagsBean>>(this) {
                    @Override
                    public void onSucceed(ApiResult<ResumeTagsBean> result) {
                        tagList = result.getReturnValue().MyTags;
                        tagAdapter.setData(tagList);
                        commonTags = result.getReturnValue().CommonTags;
                    }
                });
    }

    /**
     * Loads the album, clearing the adapter before setting the new list so a reload after
     * MePicActivity shows only the server's current photos and none twice.
     */
    public void loadPics() {
        showDialog();
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(new CompanyComIdRequest().setAction("GetPicList").setComId(UserManager.getInstance().getComId()))
                .request(new HttpCallback<ApiResult<List<ResumeBean.AlbumListValues>>>(this) {
                    @Override
                    public void onSucceed(ApiResult<List<ResumeBean.AlbumListValues>> result) {
                        picAdapter.clearData();
                        albumList = result.getReturnValue();
                        picAdapter.setData(albumList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Clearing on failure too means a failed reload leaves the grid empty
                        // rather than showing photos that may have been removed.
                        super.onFail(e);
                        picAdapter.clearData();
                    }
                });
    }

    /**
     * Sends one picked image to the server, choosing file and action from uploadType, e.g.
     * uploadType 1 with licensePath "/x/a.jpg" uploads a.jpg under "uploadLicense" with the
     * extension from CommonUtils.getFileExtensionOf; any other value uploads logoPath under
     * "UploadComLogo".
     */
    public void uploadImage() {
        File file;
        String action;
        if (uploadType == 1) {
            file = new File(licensePath);
            action = "uploadLicense";
        } else {
            file = new File(logoPath);
            action = "UploadComLogo";
        }
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(new CompanyImageUploadRequest().setAction(action).setComId(UserManager.getInstance().getComId()).setExtend(CommonUtils.getFileExtensionOf(file)).setImgfile(file))
                .request(new HttpCallback<ApiResult>(this) {

                    @Override
                    public void onSucceed(ApiResult result) {
                        toast(result.getContent());
                        // uploadType is read again when the response arrives; for a logo, the
                        // returned value is stored in UserManager so the next loadLicense shows
                        // the new logo without a request.
                        if (uploadType == 2) {
                            UserManager.getInstance().setComLogo(result.getReturnValue().toString());
                        }
                    }
                });
    }

    /**
     * Fills both images: the logo comes straight from the cached UserManager value with no
     * request, while the licence is fetched with getComLicense.
     */
    public void loadLicense() {
        showLoading();
        if (!isEmpty(UserManager.getInstance().getComLogo())) {
            logoPath = UserManager.getInstance().getComLogo();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(logoPath);
            logoMedia.add(localMedia);
            CommonUtils.loadRoundedImage(this, iv_logo, logoPath, 7);
        }

        RequestBuilders.getDownloadRequest(this).api(new CompanyComIdRequest().setAction("getComLicense").setComId(UserManager.getInstance().getComId()))
                .request(new HttpCallback<ApiResult>(this) {

                    @Override
                    public void onSucceed(ApiResult result) {
                        // The return value is used through toString(); when it is empty,
                        // licensePath stays "" and a tap on the licence image opens the picker.
                        if (!isEmpty(result.getReturnValue().toString())) {
                            CommonUtils.loadRoundedImage(ComInfoActivity.this, iv_zhizhao, result.getReturnValue().toString(), 7);
                            licensePath = result.getReturnValue().toString();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(licensePath);
                            licenseMedia.add(localMedia);
                        }
                    }
                });
    }


    /**
     * Opens a full-screen preview, with downloading turned off, of the licence or the logo, as
     * uploadType selects.
     */
    public void previewImages() {
        if (uploadType == 1) {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, licenseMedia);
        } else {
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideImageEngine.getInstance())
                    .openExternalPreview(0, logoMedia);
        }
    }

    /**
     * Picks exactly one image, from the gallery or the camera, cropped to a 1:1 square and
     * compressed. PictureConfig.CHOOSE_REQUEST is the request code that onActivityResult matches.
     */
    public void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .isCamera(true)
                .minimumCompressSize(100)
                .minSelectNum(1).maxSelectNum(1)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The four loads run at the same time and each updates only its own list and view, so their
     * order of completion does not matter.
     */
    @Override
    protected void initView() {
        setOnClickListener(R.id.ll_ziliao, R.id.ll_bmsz, R.id.ll_flbq, R.id.ll_loc, R.id.iv_zhizhao, R.id.iv_logo, R.id.ll_qyfc, R.id.ll_logo, R.id.ll_zhizhao);

        loadDepartments();
        loadTags();
        loadLicense();
        loadPics();
    }

    /**
     * Each tag list gets its own FlexboxLayoutManager because a RecyclerView LayoutManager can be
     * attached to only one RecyclerView; rows wrap and are left-aligned.
     */
    @Override
    protected void initData() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_bmsz.setLayoutManager(layoutManager);
        deptAdapter = new JLjiNengAdapter(this);
        deptAdapter.setShowDept(true);
        // The tapped position is ignored: any department opens the editor with the whole list,
        // under "from" = "bm".
        deptAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            Intent intent = new Intent(this, MyJNtagActivity.class);
            intent.putExtra("resumeBean", (Serializable) deptTags);
            intent.putExtra("from", "bm");
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 40) {
                    if (data != null) {
                        // The old list is emptied and then swapped for the list the editor
                        // returned, so the adapter ends up showing just that result.
                        deptTags.clear();
                        deptAdapter.clearData();
                        deptTags = (List<ResumeBean.TagsListValues>) data.getSerializableExtra("resumeBean");
                        deptAdapter.setData(deptTags);
                    }
                }
            });
        });
        rv_bmsz.setAdapter(deptAdapter);

        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this);
        layoutManager2.setFlexDirection(FlexDirection.ROW);
        layoutManager2.setFlexWrap(FlexWrap.WRAP);
        layoutManager2.setJustifyContent(JustifyContent.FLEX_START);
        rv_flbq.setLayoutManager(layoutManager2);
        tagAdapter = new JLjiNengAdapter(this);
        tagAdapter.setShowTag(true);
        // Same flow as departments, but under "from" = "bq", with the suggested tags added as
        // "HOTtag" and result code 41 marking a returned edit.
        tagAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            Intent intent = new Intent(this, MyJNtagActivity.class);
            intent.putExtra("resumeBean", (Serializable) tagList);
            intent.putExtra("HOTtag", (Serializable) commonTags);
            intent.putExtra("from", "bq");
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 41) {
                    if (data != null) {
                        tagList.clear();
                        tagAdapter.clearData();
                        tagList = (List<ResumeBean.TagsListValues>) data.getSerializableExtra("resumeBean");
                        tagAdapter.setData(tagList);
                    }
                }
            });

        });
        rv_flbq.setAdapter(tagAdapter);

        // Album photos are laid out in a vertical grid of three columns.
        rv_qyfc.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        picAdapter = new JLgrfcAdapter(this);
        picAdapter.setUsePid(true);
        picAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            previewPic(position);
        });
        rv_qyfc.setAdapter(picAdapter);
    }

    /**
     * Builds a new preview list from albumList, turning each getimgurl into a full URL with
     * CommonUtils.toHttpUrl, and opens it at the tapped photo, e.g. tapping the third photo opens
     * at position 2 of the full album.
     */
    public void previewPic(int position) {
        List<LocalMedia> lm = new ArrayList<>();
        for (int i = 0; i < albumList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(CommonUtils.toHttpUrl(albumList.get(i).getimgurl));
            lm.add(localMedia);
        }
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .openExternalPreview(position, lm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_info;
    }

    /** 这个界面没有状态布局（不是 HintView），加载中只由加载对话框表示 */
    @Override
    public void showLoading() {
    }

    /**
     * Handles only a successful image pick (RESULT_OK with CHOOSE_REQUEST); the editor screens
     * report back through the lambdas passed to startActivityForResult instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (uploadType == 1) {
                        // The picker allows one image, so only index 0 is used; when compressed,
                        // its path is swapped for the compressed file so display and upload both
                        // use the smaller file.
                        licenseMedia = PictureSelector.obtainMultipleResult(data);
                        if (licenseMedia.get(0).isCompressed()) {
                            licenseMedia.get(0).setPath(licenseMedia.get(0).getCompressPath());
                        }
                        CommonUtils.loadRoundedImage(this, iv_zhizhao, licenseMedia.get(0).getPath(), 7);
                        licensePath = licenseMedia.get(0).getPath();
                    } else {
                        logoMedia = PictureSelector.obtainMultipleResult(data);
                        if (logoMedia.get(0).isCompressed()) {
                            logoMedia.get(0).setPath(logoMedia.get(0).getCompressPath());
                        }
                        CommonUtils.loadRoundedImage(this, iv_logo, logoMedia.get(0).getPath(), 7);
                        logoPath = logoMedia.get(0).getPath();
                    }
                    // Uploads right after the pick, and licensePath or logoPath is already set, so
                    // uploadImage reads the new file.
                    uploadImage();
                    break;
            }
        }
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Tapping an image previews it when a path is known and otherwise picks one, whereas the
        // ll_logo and ll_zhizhao rows always open the picker so the image can be replaced.
        switch (v.getId()) {
            case R.id.ll_bmsz:
                Intent it = new Intent(this, MyJNtagActivity.class);
                it.putExtra("resumeBean", (Serializable) deptTags);
                it.putExtra("from", "bm");
                // Result code 40 with data replaces the department list, the same as tapping a
                // department entry.
                startActivityForResult(it, (resultCode, data) -> {
                    if (resultCode == 40) {
                        if (data != null) {
                            deptTags.clear();
                            deptAdapter.clearData();
                            deptTags = (List<ResumeBean.TagsListValues>) data.getSerializableExtra("resumeBean");
                            deptAdapter.setData(deptTags);
                        }
                    }
                });
                break;
            case R.id.ll_flbq:
                Intent it2 = new Intent(this, MyJNtagActivity.class);
                it2.putExtra("resumeBean", (Serializable) tagList);
                it2.putExtra("HOTtag", (Serializable) commonTags);
                it2.putExtra("from", "bq");
                startActivityForResult(it2, (resultCode, data) -> {
                    if (resultCode == 41) {
                        if (data != null) {
                            tagList.clear();
                            tagAdapter.clearData();
                            tagList = (List<ResumeBean.TagsListValues>) data.getSerializableExtra("resumeBean");
                            tagAdapter.setData(tagList);
                        }
                    }
                });
                break;
            case R.id.ll_qyfc:
                Intent it3 = new Intent(this, MePicActivity.class);
                it3.putExtra("from", "com");
                it3.putExtra("resumeBean", (Serializable) albumList);
                // MePicActivity reports changes with result code 50, after which the album is
                // reloaded from the server instead of being read from the returned Intent.
                startActivityForResult(it3, (resultCode, data) -> {
                    if (resultCode == 50) loadPics();
                });
                break;
            case R.id.ll_loc:
                // Opens the company map page in BrowserActivity, titled "map", with the company id
                // and the user's token added as query parameters.
                BrowserActivity.start(this, "https://www.company.example/Mobile/ComMap.aspx?comId=" + UserManager.getInstance().getComId() + "&token=" + UserManager.getInstance().getToken(), "map");
                break;
            case R.id.iv_zhizhao:
                // uploadType must be set before openGallery or previewImages, since both, and the
                // later result and upload, decide between licence and logo from it.
                uploadType = 1;
                if (isEmpty(licensePath)) openGallery();
                else previewImages();
                break;
            case R.id.iv_logo:
                uploadType = 2;
                if (isEmpty(logoPath)) openGallery();
                else previewImages();
                break;
            case R.id.ll_ziliao:
                startActivity(ComBaseInfoActivity.class);
                break;
            case R.id.ll_logo:
                uploadType = 2;
                openGallery();
                break;
            case R.id.ll_zhizhao:
                uploadType = 1;
                openGallery();
                break;

        }
    }

}
