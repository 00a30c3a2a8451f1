/*
 * Shows and edits the signed-in user's resume on one screen. loadResumeInfo fetches the whole
 * ResumeBean, keeps it in resumeBean and passes it to showResume, which fills the header text
 * views and six section adapters. Pull-to-refresh and the error view's retry both call
 * loadResumeInfo again. Each section row opens another activity through startActivityForResult
 * with a result lambda, and the returned code decides whether one section is fetched again, one
 * item is replaced, or one item is dropped. Long-pressing an item goes through confirmDelete to a
 * per-section delete request that removes the entry from resumeBean by position. Item clicks read
 * resumeBean's lists with adapter positions, so the loaders and showResume store each list in
 * resumeBean and give that same list to its adapter.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.api.request.ResumeEvaluationRequest;
import cn.belbevia.myjjoobb.api.request.ResumeAddedIdsRequest;
import cn.belbevia.myjjoobb.api.request.EducationIdsRequest;
import cn.belbevia.myjjoobb.api.request.TrainIdsRequest;
import cn.belbevia.myjjoobb.api.request.WorkIdsRequest;
import cn.belbevia.myjjoobb.api.request.ResumeUserRequest;
import cn.belbevia.myjjoobb.api.request.ResumeRequest;
import cn.belbevia.myjjoobb.http.glide.GlideImageEngine;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLPeiXAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLfjxxAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLgrfcAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLjiNengAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLjiaoYuAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.JLworkAdapter;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑简历
 *
 */
public final class EditResumeActivity extends MyActivity implements OnRefreshListener,
        HintView {


    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_yx)
    TextView tv_yx;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_emal)
    TextView tv_emal;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_zw)
    TextView tv_zw;
    @BindView(R.id.tv_xinzi)
    TextView tv_xinzi;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_zwjs)
    TextView tv_zwjs;
    @BindView(R.id.rv_gzjl_list)
    WrapRecyclerView rv_gzjl_list;
    @BindView(R.id.rv_jybj_list)
    WrapRecyclerView rv_jybj_list;
    @BindView(R.id.rv_pxjl_list)
    WrapRecyclerView rv_pxjl_list;
    @BindView(R.id.rv_grfc_list)
    WrapRecyclerView rv_grfc_list;
    @BindView(R.id.rv_jineng_list)
    WrapRecyclerView rv_jineng_list;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rv_fjxx_list)
    WrapRecyclerView rv_fjxx_list;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The resume from loadResumeInfo, or the copy returned by the base-info screen. Item clicks,
     * previewAlbum and the ll_grjn and ll_grfc rows read its lists, and the delete methods remove
     * entries from them. It must be set before any of those run.
     */
    private  ResumeBean resumeBean;
    /**
     * One adapter per resume section. All six are created in initData and filled by showResume and
     * by the per-section loaders.
     */
    private  JLfjxxAdapter attachmentAdapter;
    private  JLworkAdapter workAdapter;
    private  JLjiaoYuAdapter educationAdapter;
    private  JLPeiXAdapter trainAdapter;
    private  JLgrfcAdapter albumAdapter;
    private  JLjiNengAdapter skillAdapter;
    /**
     * A single popup, reused each time the self-introduction is edited. submitEvaluation reads its
     * text both when it builds the request and again when the response arrives.
     */
    private  InputTextPopup inputPopup;

    /**
     * Both this and finishRefresh return without doing anything when mRefreshLayout is null.
     */
    private void stopRefresh() {
        if (mRefreshLayout != null)
            mRefreshLayout.d(false);
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold every id bound by the @BindView fields and every row id registered
        // in initView.
        return R.layout.activity_bjjl;
    }

    private void finishRefresh() {
        if (mRefreshLayout != null)
            mRefreshLayout.h();
    }



    /**
     * 获取附加信息列表
     */
    public void loadAddedList() {
        // Fetches only the additional-info section again, after AddResumeTagActivity returns code
        // 15. The handler clears the adapter, stores the returned list in resumeBean.AddedList and
        // gives the same list to the adapter. That keeps resumeBean.AddedList.get(p) in the item
        // click in line with the rows on screen.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("GetAddedList")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<ResumeBean.AddedListValues>>>(this) {

                    @Override
                    public void b(ApiResult<List<ResumeBean.AddedListValues>> result) {
                        attachmentAdapter.clearData();
                        resumeBean.AddedList = result.getReturnValue();
                        attachmentAdapter.setData(result.getReturnValue());
                    }
                });
    }


    /**
     * 获取个人相册列表
     */
    public void loadAlbumList() {
        // Called when MePicActivity returns code 50. Unlike the other section loaders, it calls
        // hideDialog before showDialog, and it also overrides the exception handler.
        hideDialog();
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("GetAlbumList")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<ResumeBean.AlbumListValues>>>(this) {

                    @Override
                    public void b(ApiResult<List<ResumeBean.AlbumListValues>> result) {
                        albumAdapter.clearData();
                        resumeBean.AlbumList = result.getReturnValue();
                        albumAdapter.setData(result.getReturnValue());
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                        // On failure only the grid is cleared. resumeBean.AlbumList keeps whatever
                        // it held before.
                        albumAdapter.clearData();
                    }
                });
    }


    /**
     * 获取教育背景列表
     */
    public void loadEducationList() {
        // Runs when the education row's editor returns code 13. It follows the same clear, store,
        // set order as the other loaders.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("GetEduList")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<ResumeBean.EducationListValues>>>(this) {

                    @Override
                    public void b(ApiResult<List<ResumeBean.EducationListValues>> result) {
                        educationAdapter.clearData();
                        resumeBean.EducationList = result.getReturnValue();
                        educationAdapter.setData(result.getReturnValue());
                    }
                });
    }

    /**
     * 获取培训经历列表
     */
    public void loadTrainList() {
        // Runs when the training row's editor returns code 14.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("GetTrainList")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<ResumeBean.TrainListValues>>>(this) {

                    @Override
                    public void b(ApiResult<List<ResumeBean.TrainListValues>> result) {
                        trainAdapter.clearData();
                        resumeBean.TrainList = result.getReturnValue();
                        trainAdapter.setData(result.getReturnValue());

                    }
                });
    }

    /**
     * 获取工作经历列表
     */
    public void loadWorkList() {
        // Runs when the work row's editor returns code 12.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("GetWorkList")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<ResumeBean.WorkListValues>>>(this) {

                    @Override
                    public void b(ApiResult<List<ResumeBean.WorkListValues>> result) {
                        workAdapter.clearData();
                        resumeBean.WorkList = result.getReturnValue();
                        workAdapter.setData(result.getReturnValue());
                    }
                });
    }

    /**
     * 获取简历信息
     */
    public void loadResumeInfo() {
        // Loads the whole screen. It is called from initView, from onRefresh and from the retry
        // view. Its result replaces resumeBean entirely, and showResume redraws every section from
        // it.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeRequest().setAction("GetEditInfo")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<ResumeBean>>(this) {

                    // The result moves the refresh header through finishRefresh and takes away
                    // any error view. The error path below uses stopRefresh and shows an error
                    // view whose click retries this load.
                    @Override
                    public void b(ApiResult<ResumeBean> result) {
                        finishRefresh();
                        clearHint();
                        // Assigned before showResume so that later clicks and deletes work on the
                        // new object.
                        resumeBean = result.getReturnValue();
                        showResume(resumeBean);
                    }

                    @Override
                    public void a(Exception e) {
                        stopRefresh();
                        // The retry lambda calls this method again, which builds a new request
                        // each time.
                        showError(view -> loadResumeInfo());
                        super.a(e);
                    }
                });
    }


    /**
     * 保存自我介绍
     */
    public void submitEvaluation() {
        // Sends the popup's current text as the evaluation. The handler puts that text into
        // tv_zwjs and shows the result's content as a toast. The popup is dismissed in onClick
        // right after this call, so the label shows whatever text the popup still holds when the
        // response arrives.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeEvaluationRequest()
                        .setAction("EditEvaluation")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setEvaluation(inputPopup.getInputText()))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        tv_zwjs.setText(inputPopup.getInputText());
                        toast(result.getContent());
                    }
                });
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // First load of the resume. showResume in its handler uses all six adapters, so initData
        // must have created them before the response arrives.
        loadResumeInfo();
        // Nine section rows are registered here, and each one needs a matching case in onClick.
        setOnClickListener(R.id.ll_base_info, R.id.ll_qzyx, R.id.ll_gzjl
                , R.id.ll_jybj, R.id.ll_pxjl, R.id.ll_grjn, R.id.ll_zwjs, R.id.ll_grfc, R.id.ll_fjxx);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each case except ll_zwjs opens another screen with a result lambda. Each lambda acts
        // only on the result code it checks and ignores all others, so a screen that closes
        // without that code leaves this one unchanged.
        switch (v.getId()) {
            case R.id.ll_qzyx:
                // The hope-job screen is opened with type BJ. On code 1 with data, the extras zw,
                // hy and xz are read.
                startActivityForResult(new Intent(this, HopeJobActivity.class)
                        .putExtra("type", "BJ"),(resultCode, data)->{
                    if (data != null)
                        if (resultCode == 1) {
                            tv_zw.setText(data.getStringExtra("zw"));
                            String hangye = data.getStringExtra("hy");
                            String xz = data.getStringExtra("xz");
                            tv_xinzi.setText(xz);
                            // Salary and industry are only ever made visible here. A blank value
                            // leaves the view's visibility as it was, and an industry equal to 不限
                            // is not shown.
                            if (!isEmpty(xz)) {
                                tv_xinzi.setVisibility(View.VISIBLE);
                            }
                            if (!isEmpty(hangye) && !hangye.equals("不限")) {
                                tv_hangye.setVisibility(View.VISIBLE);
                                tv_hangye.setText(hangye);
                            }
                        }
                });
                break;
            case R.id.ll_base_info:
                // The whole resume is passed along. On code 11 with data, the returned copy
                // replaces resumeBean and showResume redraws every field and list.
                startActivityForResult(new Intent(this, ChanggeBaseInfoActivity.class)
                        .putExtra("resumeBean", resumeBean),(resultCode, data)->{
                    if (data != null) {
                        if (resultCode == 11) {
                            resumeBean = (ResumeBean) data.getSerializableExtra("resumeBean");
                            showResume(resumeBean);
                        }
                    }
                });

                break;
            case R.id.ll_gzjl:
                // Section rows open AddResumeTagActivity with type true and a from key that names
                // the section. Each section has its own reply code that reloads just that list:
                // work 12, education 13, training 14, additional info 15.
                startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                        .putExtra("from", "work")
                        .putExtra("type", true),(resultCode, data)->{
                    if (resultCode == 12) {
                        loadWorkList();
                    }

                });
                break;
            case R.id.ll_jybj:
                startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                        .putExtra("from", "education")
                        .putExtra("type", true),(resultCode, data)->{
                    if (resultCode == 13) {
                        loadEducationList();
                    }

                });
                break;
            case R.id.ll_pxjl:
                startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                        .putExtra("from", "train")
                        .putExtra("type", true),(resultCode, data)->{
                    if (resultCode == 14) {
                        loadTrainList();
                    }
                });
                break;
            case R.id.ll_grjn:
                // Skills are edited as one whole list. TagsList goes out, and on code 40 with data
                // the returned list replaces both resumeBean.TagsList and the adapter contents.
                // The skill item click in initData repeats this same flow.
                startActivityForResult(new Intent(EditResumeActivity.this, MyJNtagActivity.class)
                        .putExtra("resumeBean", (Serializable) resumeBean.TagsList)
                        .putExtra("from", "person"),(resultCode, data)->{
                    if (resultCode == 40) {
                        if (data != null) {
                            skillAdapter.clearData();
                            resumeBean.TagsList = (List) data.getSerializableExtra("resumeBean");
                            skillAdapter.setData(resumeBean.TagsList);
                        }
                    }
                });

                break;
            case R.id.ll_grfc:
                // On code 50 the returned data is not read; the album list is fetched again
                // instead.
                startActivityForResult(new Intent(this, MePicActivity.class)
                        .putExtra("from", "person")
                        .putExtra("resumeBean", (Serializable) resumeBean.AlbumList),(resultCode, data)->{
                    if (resultCode == 50) {
                        loadAlbumList();
                    }
                });
                break;
            case R.id.ll_fjxx:
                startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                        .putExtra("from", "add")
                        .putExtra("type", true),(resultCode, data)->{
                    if (resultCode == 15) {
                        loadAddedList();
                    }
                });
                break;
            case R.id.ll_zwjs:
                // The popup is prefilled only when the label already has text.
                inputPopup.setTitleAndHint("自我介绍");
                if (!isEmpty(tv_zwjs.getText().toString()))
                    inputPopup.setInputText(tv_zwjs.getText().toString());
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(view -> {
                    // An empty input shows a toast built from the label's current text and leaves
                    // the popup open.
                    if (isEmpty(inputPopup.getInputText()))
                        toast("请填写" + tv_zwjs.getText().toString());
                    else {
                        // Submission starts before dismiss, and submitEvaluation reads the popup
                        // text again in its handler.
                        submitEvaluation();
                        inputPopup.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onStart() {
        // The avatar is loaded before super.onStart from the photo name stored in UserManager.
        // showResume updates that name, so coming back to this screen shows the latest stored
        // avatar without a reload.
        if (iv_head != null)
            CommonUtils.loadAvatar(this, iv_head, UserManager.getInstance().getPhotoName());
        super.onStart();
    }

    @Override
    protected void initData() {
        // Builds the popup and the six section adapters with their listeners. Item clicks use the
        // adapter position p both as the index extra and in resumeBean's list get(p), so adapter
        // rows and resumeBean lists must stay in the same order.
        inputPopup = new InputTextPopup(this);
        //设置工作经历适配器
        workAdapter = new JLworkAdapter(this);

        // Opens the editor for one work entry with type false. Code 22 returns the edited entry,
        // which overwrites position p in the adapter data and redraws that row. For example, with
        // three entries and a tap on the second, p is 1 and element 1 is replaced. Code 32 returns
        // an index that is removed from resumeBean.WorkList before the whole list is redrawn;
        // without an index extra, getIntExtra gives 0.
        workAdapter.setOnItemClickListener((r, v, p) -> startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                .putExtra("from", "work").putExtra("type", false).putExtra("index", p).putExtra("resumeBean", resumeBean.WorkList.get(p)),(resultCode, data)->{
            if (data != null)
                if (resultCode == 22) {
                    workAdapter.getData().set(p,
                            (ResumeBean.WorkListValues) data.getSerializableExtra("resumeBean"));
                    workAdapter.notifyItemChanged(p);
                } else if (resultCode == 32) {
                    resumeBean.WorkList.remove(data.getIntExtra("index", 0));
                    workAdapter.notifyDataSetChanged();
                }
        }));
        // A long press asks for confirmation. The title string must match a case in confirmDelete
        // exactly, or nothing is deleted. The position i is captured now and used later when the
        // deletion succeeds.
        workAdapter.setOnItemLongClickListener((p, v, i) -> {
            confirmDelete("工作经历", workAdapter.getData().get(i).ID,i);
            return true;
        });
        rv_gzjl_list.setAdapter(workAdapter);

        //设置教育背景适配器
        educationAdapter = new JLjiaoYuAdapter(this);
        // Same edit flow as for work entries, with code 23 to replace and code 33 to remove.
        educationAdapter.setOnItemClickListener((r, v, p) -> startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                .putExtra("from", "education").putExtra("type", false).putExtra("index", p).putExtra("resumeBean", resumeBean.EducationList.get(p)),(resultCode, data)->{
            if (data != null)
                if (resultCode == 23) {
                    educationAdapter.getData().set(p,
                            (ResumeBean.EducationListValues) data.getSerializableExtra("resumeBean"));
                    educationAdapter.notifyItemChanged(p);
                } else if (resultCode == 33) {
                    resumeBean.EducationList.remove(data.getIntExtra("index", 0));
                    educationAdapter.notifyDataSetChanged();
                }
        }));
        educationAdapter.setOnItemLongClickListener((p, v, i) -> {
            confirmDelete("教育背景", educationAdapter.getData().get(i).ID,i);
            return true;
        });
        rv_jybj_list.setAdapter(educationAdapter);

        //设置培训经历适配器
        trainAdapter = new JLPeiXAdapter(this);
        // Same edit flow, with code 24 to replace and code 34 to remove from resumeBean.TrainList.
        trainAdapter.setOnItemClickListener((r, v, p) -> startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                .putExtra("from", "train").putExtra("type", false).putExtra("index", p).putExtra("resumeBean", resumeBean.TrainList.get(p)),(resultCode, data)->{
            if (data != null)
                if (resultCode == 24) {
                    trainAdapter.getData().set(p,
                            (ResumeBean.TrainListValues) data.getSerializableExtra("resumeBean"));
                    trainAdapter.notifyItemChanged(p);
                } else if (resultCode == 34) {
                    resumeBean.TrainList.remove(data.getIntExtra("index", 0));
                    trainAdapter.notifyDataSetChanged();
                }
        }));
        trainAdapter.setOnItemLongClickListener((p, v, i) -> {
            confirmDelete("培训经历", trainAdapter.getData().get(i).ID,i);
            return true;
        });
        rv_pxjl_list.setAdapter(trainAdapter);

        //设置附加信息适配器
        attachmentAdapter = new JLfjxxAdapter(this);
        // Same edit flow, with code 25 to replace and code 35 to remove from resumeBean.AddedList.
        attachmentAdapter.setOnItemClickListener((r, v, p) -> startActivityForResult(new Intent(this, AddResumeTagActivity.class)
                .putExtra("from", "add")
                .putExtra("type", false)
                .putExtra("index", p).putExtra("resumeBean", resumeBean.AddedList.get(p)),(resultCode, data)->{
            if (data != null)
                if (resultCode == 25) {
                    attachmentAdapter.getData().set(p,
                            (ResumeBean.AddedListValues) data.getSerializableExtra("resumeBean"));
                    attachmentAdapter.notifyItemChanged(p);
                } else if (resultCode == 35) {
                    resumeBean.AddedList.remove(data.getIntExtra("index", 0));
                    attachmentAdapter.notifyDataSetChanged();
                }
        }));
        attachmentAdapter.setOnItemLongClickListener((p, v, i) -> {
            confirmDelete("附加信息", attachmentAdapter.getData().get(i).ID,i);
            return true;
        });
        rv_fjxx_list.setAdapter(attachmentAdapter);


        //设置技能适配器
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //方向 横向
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴上的对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        // Set before the adapter so tags wrap across rows instead of stacking one per line.
        rv_jineng_list.setLayoutManager(flexboxLayoutManager);
        skillAdapter = new JLjiNengAdapter(this);
        // Tapping any tag opens the same whole-list editor as the ll_grjn row; p is not used.
        skillAdapter.setOnItemClickListener((r, v, p) -> startActivityForResult(new Intent(this, MyJNtagActivity.class)
                .putExtra("resumeBean", (Serializable) resumeBean.TagsList)
                .putExtra("from", "person"),(resultCode, data)->{
            if (resultCode == 40)
                if (data != null) {
                    skillAdapter.clearData();
                    resumeBean.TagsList = (List) data.getSerializableExtra("resumeBean");
                    skillAdapter.setData(resumeBean.TagsList);
                }
        }));
        rv_jineng_list.setAdapter(skillAdapter);



        //设置个人相册适配器
        rv_grfc_list.setLayoutManager(new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false));
        // Album photos sit in the three-column grid set just above. For example, seven photos take
        // three rows, with one photo in the last row.
        albumAdapter = new JLgrfcAdapter(this);
        // Tapping a photo opens the full-screen preview at that photo.
        albumAdapter.setOnItemClickListener((r, v, p) -> {
            previewAlbum(p);
        });

        rv_grfc_list.setAdapter(albumAdapter);
    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole resume, not just one section.
        loadResumeInfo();
    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }




    /**
     * 预览相册
     */
    public void previewAlbum(int position) {
        // Converts every album entry's ImageUrl with CommonUtils.toHttpUrl into a LocalMedia path,
        // keeping the album order so position still points at the tapped photo. With five photos
        // and a tap on the third, position 2 opens the third of five.
        List<LocalMedia> picList = new ArrayList<>();
        for (int i = 0; i < resumeBean.AlbumList.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(CommonUtils.toHttpUrl(resumeBean.AlbumList.get(i).ImageUrl));
            picList.add(localMedia);
        }

        // The preview uses picture_default_style and loads images through GlideImageEngine.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .openExternalPreview(position, picList);
    }


    /**
     * 删除培训经历
     */
    public void deleteTrain(String nid, int position) {
        // Sends the entry id as trainids. Only the response handler removes the entry, taking it
        // out of resumeBean.TrainList at the position captured at long-press time and then
        // redrawing the list.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new TrainIdsRequest()
                        .setAction("DeleteTrain")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setTrainids(nid))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        resumeBean.TrainList.remove(position);
                        trainAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除工作经历
     */
    public void deleteWork(String nid, int position) {
        // Same pattern for work entries: the id is sent as workids, and the handler removes the
        // entry at position from resumeBean.WorkList.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new WorkIdsRequest()
                        .setAction("DeleteWork")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setWorkids(nid))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        resumeBean.WorkList.remove(position);
                        workAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除教育背景
     */
    public void deleteEducation(String nid, int position) {
        // Same pattern for education: the id is sent as educIDs, and the handler removes the entry
        // at position from resumeBean.EducationList.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new EducationIdsRequest()
                        .setAction("DeleteEdu")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setEducIDs(nid))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        resumeBean.EducationList.remove(position);
                        educationAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * 删除附加简历信息
     */
    public void deleteAdded(String nid, int position) {
        // Same pattern for additional info: the id is sent as addedids, and the handler removes
        // the entry at position from resumeBean.AddedList.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeAddedIdsRequest()
                        .setAction("DelAdded")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setAddedids(nid))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        resumeBean.AddedList.remove(position);
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Draws a whole ResumeBean: the name, avatar, info line, contact fields, job wishes,
     * self-introduction and all six lists. At the end it saves the photo name in UserManager for
     * onStart.
     */
    public void showResume(ResumeBean resumeBean) {
        tv_name.setText(resumeBean.MyName);
        // Only Sex values 1 and 2 change the icon; any other value leaves the current image.
        if (resumeBean.Sex == 1) {
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.jl_man));
        } else if (resumeBean.Sex == 2) {
            iv_sex.setImageDrawable(getResources().getDrawable(R.mipmap.jl_women));
        }
        String photoName = resumeBean.PhotoName;
        // An empty photo name keeps the avatar already shown.
        if (!isEmpty(photoName)) CommonUtils.loadAvatar(this, iv_head, photoName);

        tv_yx.setText(resumeBean.CurrentStateName);
        String WorkName = resumeBean.WorkName;
        String Address = resumeBean.Address;
        String Age = resumeBean.Age;
        String DegreeName = resumeBean.DegreeName;
        // Each blank part becomes empty, and a WorkName of 不限 is dropped, but all three separators
        // remain. For example, Age 28 with the other three parts blank gives 28 followed by
        // fifteen spaces.
        if (isEmpty(Address)) Address = "";
        if (isEmpty(Age)) Age = "";
        if (isEmpty(DegreeName)) DegreeName = "";
        if (isEmpty(WorkName)) WorkName = "";
        if (WorkName.equals("不限")) WorkName = "";
        tv_info.setText(Age + "     " + WorkName + "     " + DegreeName + "     " + Address);
        tv_phone.setText(resumeBean.MobilePhone);
        tv_emal.setText(resumeBean.Email);
        tv_qq.setText(resumeBean.Tencentqq);
        tv_wx.setText(resumeBean.WeChart);

        String HopePosName = resumeBean.HopePosName;
        if (isEmpty(HopePosName))
            tv_zw.setText("");
        else
            tv_zw.setText(HopePosName);

        String HopeSalary = resumeBean.HopeSalary;
        // Salary and industry are hidden when blank and shown otherwise, which overrides any
        // visibility set by the hope-job result.
        if (isEmpty(HopeSalary))
            tv_xinzi.setVisibility(View.GONE);
        else {
            tv_xinzi.setVisibility(View.VISIBLE);
            tv_xinzi.setText(HopeSalary);
        }


        if (isEmpty(resumeBean.IndustrysName))
            tv_hangye.setVisibility(View.GONE);
        else {
            tv_hangye.setVisibility(View.VISIBLE);
            tv_hangye.setText(resumeBean.IndustrysName);
        }

        if (isEmpty(resumeBean.Evaluation))
            tv_zwjs.setText("");
        else
            tv_zwjs.setText(resumeBean.Evaluation);

        // Each adapter receives the list held in resumeBean, the same lists that the item click
        // handlers index into.
        workAdapter.setData(resumeBean.WorkList);
        educationAdapter.setData(resumeBean.EducationList);
        trainAdapter.setData(resumeBean.TrainList);
        skillAdapter.setData(resumeBean.TagsList);
        albumAdapter.setData(resumeBean.AlbumList);
        attachmentAdapter.setData(resumeBean.AddedList);
        UserManager.getInstance().setPhotoName(resumeBean.PhotoName);
    }
    /**
     * 确认删除弹窗
     */
    public void confirmDelete(String title, String nid, int position) {
        // The title is both part of the dialog message and the switch key in onConfirm. nid and
        // position are passed unchanged to the chosen delete method.
        new MessageDialog.Builder(this)
                .setTitle(null)
                .setMessage("确认删除这条" + title + "?")
                .setConfirm("确定")
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // A title with no matching case deletes nothing, but the dialog is still
                        // dismissed.
                        switch (title) {
                            case "工作经历":
                                deleteWork(nid, position);
                                break;
                            case "教育背景":
                                deleteEducation(nid, position);
                                break;
                            case "培训经历":
                                deleteTrain(nid, position);
                                break;
                            case "附加信息":
                                deleteAdded(nid, position);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
