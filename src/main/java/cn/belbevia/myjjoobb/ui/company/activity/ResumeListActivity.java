/*
 * Shows a company's paged list of resumes, where the "from" intent extra picks which list is
 * requested. initView reads that extra and sets the title, the adapter list type and the optional
 * right-title filter, and initData loads page 1. The refresh layout calls b to reload from page 1
 * and a to load the next page. Both run loadResumes, which sends the request that
 * buildResumeRequest assembles from the shared fields pageIndex, positionId, resumeStatus and
 * days. The filter pickers change those fields and reload from page 1.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request2.ResumeListRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeManageRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeManageRequest2;
import cn.belbevia.myjjoobb.ui.company.adapter.ResumeAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;
import cn.belbevia.myjjoobb.ui.company.http.response.ApplyResumeBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.ArrayList;
import java.util.List;

public final class ResumeListActivity extends MyActivity implements HintView, e_2 {


    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;

    private ResumeAdapter adapter;
    /**
     * 1-based page number, sent as a string. Page 1 replaces the adapter contents and later pages
     * append to them; it also decides which finishing call the refresh layout gets.
     */
    private int pageIndex = 1;
    /**
     * Position filter, sent only in modes "2" to "4". It comes from the intent in mode "2" or from
     * the position picker.
     */
    private String positionId = "";
    private String resumeStatus = "";
    /**
     * Filled asynchronously by loadPositions. The position picker reads it, so until the reply
     * arrives the picker shows an empty list.
     */
    private List<PosItemBean> positions = new ArrayList<>();
    private String from = "";
    /**
     * Day range sent only in modes "5" and "6". It starts at "0" and is replaced by the value
     * chosen in the day picker.
     */
    private String days = "0";

    /**
     * Asks for the company's positions and, on success, replaces the positions list. Failure is
     * left to the base callback, since no a(Exception) override is given here.
     */
    private void loadPositions() {
        RequestBuilders.getDownloadRequest(this).a(new ResumeManageRequest().setAction("GetResumeQuery").setComId(UserManager.getInstance().getComId())).a(new d.f.a.j.a<ApiResult<List<PosItemBean>>>(this) {
            @Override
            public void b(ApiResult<List<PosItemBean>> result) {
                positions = result.getReturnValue();

            }

        });
    }


    /**
     * Modes "2" and "3" build identical requests and differ only in which fields initView filled.
     * Mode "4" drops the status and modes "5" and "6" send days instead of position and status. An
     * unknown mode returns null. Example: from "5", pageIndex 2, days "7" gives GetDownResumeList
     * with PgIndex "2" and Date "7".
     */
    private d.f.a.i.a buildResumeRequest() {
        switch (from) {
            case "1":
                //来访人才
                return new ResumeListRequest().setAction("LookPosition").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "");
            case "2":
                //选择职位 未查看 已查看 等
                return new ResumeManageRequest2().setAction("GetApplyResumeList").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "").setPosId(positionId).setApplyState(resumeStatus).setDate("");
            case "3":
                // 未查看的简历
                return new ResumeManageRequest2().setAction("GetApplyResumeList").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "").setPosId(positionId).setApplyState(resumeStatus).setDate("");
            case "4":
                //收藏的简历
                return new ResumeManageRequest2().setAction("GetFavorResumeList").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "").setPosId(positionId).setApplyState("").setDate("");
            case "5":
                //下载的简历
                return new ResumeManageRequest2().setAction("GetDownResumeList").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "").setPosId("").setApplyState("").setDate(days);
            case "6":
                //邀请记录
                return new ResumeManageRequest2().setAction("GetInviteResumeList").setComId(UserManager.getInstance().getComId()).setPgIndex(pageIndex + "").setPosId("").setApplyState("").setDate(days);
            default:
                return null;
        }
    }

    private void loadResumes() {
        CommonUtils.hideSoftInput(this);
        showLoading();
        // The request is built at send time, so it carries whatever page and filters are current
        // at this moment.
        RequestBuilders.getDownloadRequest(this).a(buildResumeRequest()).a(new d.f.a.j.a<ApiResult<List<ApplyResumeBean>>>(this) {
            @Override
            public void b(ApiResult<List<ApplyResumeBean>> result) {
                clearHint();
                finishRefresh();
                // pageIndex is read when the reply arrives, not when the request was sent.
                if (pageIndex == 1) {
                    adapter.clearData();
                    adapter.setData(result.getReturnValue());
                } else {
                    adapter.addData(result.getReturnValue());
                }
            }

            @Override
            public void a(Exception e) {
                // Only a failed first page swaps the list for the empty view, whose click restarts
                // from page 1. A failed later page keeps the items already loaded.
                if (pageIndex == 1) {
                    showEmpty(v -> {
                        isfristLoad = true;
                        pageIndex = 1;
                        loadResumes();
                    });
                }
                finishLoadMore();
                super.a(e);
            }


        });
    }

    /**
     * Used only on the failure path. On page 1 it passes false; on later pages it uses the
     * no-argument form.
     */
    private void finishLoadMore() {
        if (mRefreshLayout != null) {
            if (pageIndex == 1) {
                mRefreshLayout.d(false);
            } else {
                mRefreshLayout.d();
            }
        }
    }


    /**
     * Used only on the success path. Page 1 and later pages each get a different call on the
     * refresh layout.
     */
    private void finishRefresh() {

        if (mRefreshLayout != null) {
            if (pageIndex == 1) {
                mRefreshLayout.h();
            } else {
                mRefreshLayout.b();
            }
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_list;
    }


    @Override
    protected void initView() {
        // Registers this activity as the e_2 listener, so the layout's b and a callbacks below
        // reach it.
        mRefreshLayout.a(this);
        adapter = new ResumeAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // from is stored here for use in buildResumeRequest and onRightClick. Modes "2" and "4"
        // start loading positions for the picker. Modes "1" and "3" set no right title, so they
        // get no filter.
        switch ((from = getIntent().getStringExtra("from"))) {
            case "1":
                setTitle("来访人才");
                adapter.setListType(1);
                break;
            case "2":
                loadPositions();
                setTitle("收到简历");
                // Mode "2" takes both position and status from the intent; mode "3" takes only the
                // status.
                positionId = getIntent().getStringExtra("id");
                resumeStatus = getIntent().getStringExtra("status");
                setRightTitle("筛选简历");
                adapter.setListType(2);
                break;
            case "3":
                setTitle("未查看的简历");
                resumeStatus = getIntent().getStringExtra("status");
                adapter.setListType(2);
                break;
            case "4":
                loadPositions();
                setTitle("收藏的简历");
                setRightTitle("筛选简历");
                adapter.setListType(4);
                break;
            case "5":
                setTitle("下载的简历");
                setRightTitle("筛选简历");
                adapter.setListType(5);
                break;
            case "6":
                setTitle("邀请记录");
                setRightTitle("筛选简历");
                adapter.setListType(6);
                break;
        }

    }

    @Override
    protected void initData() {
        // Loads page 1 using the mode and filters set in initView.
        loadResumes();
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Pull-to-refresh starts over from page 1, so the success path replaces the list.
        pageIndex = 1;
        loadResumes();
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // The page is advanced before the request is sent, so the reply is appended to the list.
        pageIndex = pageIndex + 1;
        loadResumes();
    }

    /**
     * Labels are added in the same order as positions, so the selected index i maps straight back
     * to positions.get(i).
     */
    private void showPositionDialog() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            list.add(positions.get(i).PosName);
        }

        new ListDialog.ListDialogBuilder(ResumeListActivity.this).setTitle((CharSequence) null).setList(list).setListener(new ListDialog.ListDialogListener<String>() {
            @Override
            public void onSelected(BaseDialog dialog, int i, String item) {
                positionId = positions.get(i).PosId;
                setRightTitle(positions.get(i).PosName);
                // Resets the inherited isfristLoad flag and the page, so the filtered results
                // replace the current list.
                isfristLoad = true;
                pageIndex = 1;
                loadResumes();
            }


            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).h();
    }


    private void showDaysDialog() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("最近一周");
        list.add("最近半月");
        list.add("最近一个月");

        // Parallel to list: label i pairs with listDays value i. For example, picking index 1 sets
        // days to "7" and shows the second label as the right title.
        List<String> listDays = new ArrayList<>();
        listDays.add("0");
        listDays.add("7");
        listDays.add("15");
        listDays.add("30");
        new ListDialog.ListDialogBuilder(ResumeListActivity.this).setTitle((CharSequence) null).setList(list).setListener(new ListDialog.ListDialogListener<String>() {
            @Override
            public void onSelected(BaseDialog dialog, int i, String item) {
                setRightTitle(list.get(i));
                days = listDays.get(i);
                isfristLoad = true;
                pageIndex = 1;
                loadResumes();
            }


            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).h();
    }


    /**
     * Modes "2" and "4" filter by position, and modes "5" and "6" filter by day range. Any other
     * mode does nothing here.
     */
    @Override
    public void onRightClick(View view) {
        if (from.equals("2") || from.equals("4")) {
            showPositionDialog();
        } else if (from.equals("5") || from.equals("6")) {
            showDaysDialog();
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
