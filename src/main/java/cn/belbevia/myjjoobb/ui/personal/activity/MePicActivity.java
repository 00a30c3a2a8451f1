/*
 * Edits a photo grid in one of two modes chosen by the "from" extra: enterprise photos keyed by
 * Pid and getimgurl, or personal album entries keyed by Aid and ImageUrl. The list arrives as a
 * serialized extra, and refreshAlbumList keeps a shared placeholder entry marked "add" at its end
 * while fewer than nine photos are present; tapping the placeholder opens the picker, and tapping
 * any other entry previews it. Picked images join the list marked "loc" with their local path, and
 * the right button uploads every "loc" path in one request. Deleting drops "loc" entries at once
 * but asks the server to remove stored ones first. An upload result or a back press sets result
 * code 50 and finishes.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.AwardIdsRequest;
import cn.belbevia.myjjoobb.api.request.PhotoUrlRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.api.request2.CompanyPhotoRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyPidsRequest;
import cn.belbevia.myjjoobb.http.glide.GlideImageEngine;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLgrfcAdapter;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import d.f.a.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MePicActivity extends MyActivity {

    /**
     * recyclerView布局
     */
    @BindView(R.id.rv_list)
    WrapRecyclerView rv_list;

    /**
     * 自定义的recylerView适配器
     */
    private JLgrfcAdapter adapter;
    /**
     * 传过来的相册列表
     */
    private List<ResumeBean.AlbumListValues> resumeAlbums = new ArrayList<>();

    /**
     * 本地相册选择，最终选择的相片集合
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 列表末尾的“添加”占位项
     */
    private ResumeBean.AlbumListValues placeholderAlbum = new ResumeBean.AlbumListValues();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic;
    }

    /**
     * Set once in initView; every later branch reads it to choose between the Pid/getimgurl fields
     * and the Aid/ImageUrl fields of each entry.
     */
    private boolean fromEnterprise = false;

    @Override
    protected void initView() {
        // Objects.equals accepts a missing extra; null keeps personal mode.
        if (Objects.equals(getIntent().getStringExtra("from"), "com")) {
            fromEnterprise = true;
            setTitle("企业风采");
        }
        // Only the id and url fields of the current mode are marked "add", because the click,
        // delete and preview code tests only those fields.
        if (fromEnterprise) {
            placeholderAlbum.setPid("add");
            placeholderAlbum.setGetimgurl("add");
        } else {
            placeholderAlbum.setAid("add");
            placeholderAlbum.setImageUrl("add");
        }
        /**
         * 布局文件rv_list适配每排item数量
         */
        rv_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        /**
         * 接收传过来的AlbumList
         */
        resumeAlbums = (List<ResumeBean.AlbumListValues>) getIntent().getSerializableExtra("resumeBean");
        /**
         * 实例化JLgrfcAdapter
         */
        adapter = new JLgrfcAdapter(this);
        adapter.setEditable(true);

        if (fromEnterprise) {
            adapter.setUsePid(true);
        }

        /**
         * JLgrfcAdapter传递接口中的onItemClick
         */
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // position indexes resumeAlbums directly, so it relies on the adapter showing that
            // list in the same order; an entry whose id is "add" opens the picker.
            if (fromEnterprise) {
                if (!resumeAlbums.get(position).Pid.equals("add")) {
                    previewPic(position);
                } else {
                    openGallery3();
                }
            } else {
                if (!resumeAlbums.get(position).Aid.equals("add")) {
                    previewPic(position);
                } else {
                    openGallery3();
                }
            }
        });
        // The id is passed for the server request, and the position for removing the entry from
        // the list.
        adapter.setListener(position -> {
            if (fromEnterprise) {
                deletePic(resumeAlbums.get(position).Pid, position);
            } else {
                deleteAlbum(resumeAlbums.get(position).Aid, position);
            }
        });
        /**
         * 设置适配器
         */
        rv_list.setAdapter(adapter);
        /**
         * 初始化adapter加载数据
         */
        adapter.setData(resumeAlbums);
        // Appends the trailing placeholder to the incoming list and refreshes the grid; an
        // incoming list of nine or more photos gets no placeholder.
        refreshAlbumList();
    }

    /***
     * 打开图片选择器
     */
    public void openGallery3() {

        // Picks exactly one image, with the camera allowed, compression on and no crop. Request
        // code PictureConfig.CHOOSE_REQUEST must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .isCamera(true)
                .minimumCompressSize(50)
                .minSelectNum(1)
                .maxSelectNum(1)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)//true：压缩上传 false：原图上传
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results with RESULT_OK are handled; a cancelled pick leaves both the list
        // and selectedMedia unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // selectedMedia is replaced rather than extended, so it holds only the latest pick;
            // onRightClick only checks that it is non-empty.
            selectedMedia = PictureSelector.obtainMultipleResult(data);

            for (int i = 0; i < selectedMedia.size(); i++) {
                ResumeBean.AlbumListValues albumListValues = new ResumeBean.AlbumListValues();

                if (fromEnterprise) {
                    // The "loc" id is what the upload and delete methods use to tell local files
                    // from server entries; the compressed path is used when the picker marked the
                    // file as compressed.
                    albumListValues.setPid("loc");
                    // 是否压缩
                    if (selectedMedia.get(i).isCompressed()) {
                        albumListValues.setGetimgurl(selectedMedia.get(i).getCompressPath());
                    } else {
                        albumListValues.setGetimgurl(selectedMedia.get(i).getPath());
                    }
                } else {
                    albumListValues.setAid("loc");
                    if (selectedMedia.get(i).isCompressed()) {
                        albumListValues.setImageUrl(selectedMedia.get(i).getCompressPath());
                    } else {
                        albumListValues.setImageUrl(selectedMedia.get(i).getPath());
                    }
                }
                // New entries are appended after the placeholder, and refreshAlbumList moves the
                // placeholder back to the end, e.g. [a, b, add, new] becomes [a, b, new, add].
                resumeAlbums.add(albumListValues);
            }
            refreshAlbumList();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // The placeholder is removed before leaving, and result code 50 is set even when nothing
        // was uploaded.
        resumeAlbums.remove(placeholderAlbum);
        setResult(50); //通过这个返回值
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // This only checks that a pick happened on this screen; the upload methods recheck for
        // "loc" entries, which catches picks that were deleted again.
        if (selectedMedia.size() == 0) {
            toast("至少添加一张照片");
            return;
        }
        if (fromEnterprise) {
            uploadPictures();
        } else {
            uploadAlbum();
        }
    }

    /**
     * Collects the local paths of every "loc" entry; the file extension sent is taken from the
     * first path only and applies to the whole encoded list.
     */
    public void uploadAlbum() {
        //图片
        List<String> imgfileList = new ArrayList<>();

        for (int i = 0; i < resumeAlbums.size(); i++) {
            if (resumeAlbums.get(i).getAid().equals("loc")) {
                imgfileList.add(resumeAlbums.get(i).getImageUrl());
            }
        }
        if (imgfileList.isEmpty()) {
            toast("至少添加一张照片");
            return;
        }
        showDialog();
        d_2.b("---------" + imgfileList.toString());
        RequestBuilders
                .getDownloadRequest(MePicActivity.this)
                .request(new PhotoUrlRequest()
                        .setAction("UploadAlbum")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setExtend(CommonUtils.getFileExtension(imgfileList.get(0)))
                        .setImgfile(CommonUtils.encodeImageList(imgfileList)))
                .request(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Uses the same result code 50 as onBackPressed, so the caller sees one
                        // code whether or not an upload happened.
                        setResult(50); //通过这个返回值
                        finish();
                    }

                });
    }

    /**
     * The enterprise counterpart of uploadAlbum: the same collection and extension rule, keyed by
     * Pid and getimgurl and sent as MulteUploadPic with the company id.
     */
    public void uploadPictures() {
        //图片
        List<String> imgfileList = new ArrayList<>();
        for (int i = 0; i < resumeAlbums.size(); i++) {
            if (resumeAlbums.get(i).getPid().equals("loc")) {
                imgfileList.add(resumeAlbums.get(i).getGetimgurl());
            }
        }
        if (imgfileList.isEmpty()) {
            toast("至少添加一张照片");
            return;
        }
        showDialog();
        d_2.b("---------" + imgfileList.toString());
        RequestBuilders
                .getDownloadRequest(MePicActivity.this)
                .request(new CompanyPhotoRequest()
                        .setAction("MulteUploadPic")
                        .setComId(UserManager.getInstance().getComId())
                        .setExtend(CommonUtils.getFileExtension(imgfileList.get(0)))
                        .setMultePic(CommonUtils.encodeImageList(imgfileList)))
                .request(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        setResult(50); //通过这个返回值
                        finish();
                    }

                });
    }

    /**
     * Keeps the placeholder last and caps the list. Example: nine photos without a placeholder get
     * it appended (size 10), the second check skips because the size is not below 10, and the last
     * check removes it again, leaving nine photos and no add slot. Eight photos end as eight plus
     * the placeholder. A list of eleven is left unchanged.
     */
    public void refreshAlbumList() {
        if (!resumeAlbums.contains(placeholderAlbum)) {
            if (resumeAlbums.size() < 10) {
                resumeAlbums.add(resumeAlbums.size(), placeholderAlbum);
            }
        }

        if (resumeAlbums.contains(placeholderAlbum)) {
            if (resumeAlbums.size() < 10) {
                resumeAlbums.remove(placeholderAlbum);
                resumeAlbums.add(resumeAlbums.size(), placeholderAlbum);
            }
        }

        if (resumeAlbums.size() == 10) {
            resumeAlbums.remove(placeholderAlbum);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * A local "loc" entry is dropped at once. A server entry is removed from the list only when
     * the DelAlbum result reaches the overridden b, using the position captured at tap time.
     */
    public void deleteAlbum(String aids, int position) {
        if (resumeAlbums.get(position).getAid().equals("loc")) {
            resumeAlbums.remove(position);
            refreshAlbumList();
        } else {
            showDialog();
            RequestBuilders
                    .getDownloadRequest(MePicActivity.this)
                    .request(new AwardIdsRequest()
                            .setAction("DelAlbum")
                            .setUserId(UserManager.getInstance().getUserId())
                            .setAids(aids))
                    .request(new d.f.a.j.a<ApiResult>(this) {

                        @Override
                        public void b(ApiResult result) {
                            toast(result.getContent());
                            resumeAlbums.remove(position);
                            refreshAlbumList();
                        }
                    });
        }
    }

    /**
     * Same flow as deleteAlbum for enterprise entries, keyed by Pid and sent as MulteDeletePic
     * with the company id.
     */
    public void deletePic(String pids, int position) {
        if (resumeAlbums.get(position).getPid().equals("loc")) {
            resumeAlbums.remove(position);
            refreshAlbumList();
        } else {
            showDialog();
            RequestBuilders
                    .getDownloadRequest(MePicActivity.this)
                    .request(new CompanyPidsRequest()
                            .setAction("MulteDeletePic")
                            .setComId(UserManager.getInstance().getComId())
                            .setPids(pids))
                    .request(new d.f.a.j.a<ApiResult>(this) {

                        @Override
                        public void b(ApiResult result) {
                            toast(result.getContent());
                            resumeAlbums.remove(position);
                            refreshAlbumList();
                        }
                    });
        }
    }

    /**
     * Builds the preview list from every entry except the placeholder, converting each url with
     * CommonUtils.toHttpUrl. Because refreshAlbumList keeps the placeholder last, the tapped
     * position still matches its image in this list.
     */
    public void previewPic(int position) {
        List<LocalMedia> localMedias = new ArrayList<>();

        if (fromEnterprise) {
            for (int i = 0; i < resumeAlbums.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                if (!resumeAlbums.get(i).getPid().equals("add")) {
                    localMedia.setPath(CommonUtils.toHttpUrl(resumeAlbums.get(i).getimgurl));
                    localMedias.add(localMedia);
                }
            }
        } else {
            for (int i = 0; i < resumeAlbums.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                if (!resumeAlbums.get(i).getAid().equals("add")) {
                    localMedia.setPath(CommonUtils.toHttpUrl(resumeAlbums.get(i).ImageUrl));
                    localMedias.add(localMedia);
                }
            }
        }

        // openExternalPreview opens the preview at position within localMedias.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .openExternalPreview(position, localMedias);
    }
}
