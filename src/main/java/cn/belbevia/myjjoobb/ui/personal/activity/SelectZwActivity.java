/*
 * Loads job-function groups from the dictionary API into a list. Tapping a group opens
 * ZwChildPopup with that group's child names, and taps in the popup toggle children into
 * selectedJobFuncs. The total across all groups is capped at 3, and each group row shows its
 * popup's selected count, or empty text when the count is zero. The right title button returns the
 * selected children with result code 11 under "JobFuncName", or shows a toast when nothing is
 * chosen. One popup, created in initView, is reused for every group.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.DictActionRequest;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.popup.ZwChildPopup;
import cn.belbevia.myjjoobb.ui.personal.adapter.ZhiweiAdapter;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import com.hjq.http.listener.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位
 */
public final class SelectZwActivity extends MyActivity implements HintView, d_2, BaseAdapter.d_2 {

    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;

    private ZhiweiAdapter adapter;
    /**
     * The group-tap handler reads titles and children from this list by position, while counts are
     * written to the adapter's data at the same position; both come from the same load.
     */
    private List<JobFunBean> jobFunList = new ArrayList<>();
    private ZwChildPopup childPopup;
    /**
     * Holds the very child objects taken from the popup's list, so the deselect path removes the
     * same instance it added; selections persist while the user switches between groups.
     */
    private List<JobFunBean.JobFuncName> selectedJobFuncs = new ArrayList<>();

    public void loadJobFuncs() {
        showDialog();
        // Each success clears the adapter before setting the new groups, so a retry replaces the
        // rows instead of appending to them.
        RequestBuilders.getDownloadRequest(this).api(
                new DictActionRequest().setAction("GetAllJobFunList")
        ).request(new HttpCallback<ApiResult<List<JobFunBean>>>(this) {
            @Override
            public void onSucceed(ApiResult<List<JobFunBean>> result) {
                clearHint();
                jobFunList = result.getReturnValue();
                adapter.clearData();
                adapter.setData(jobFunList);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The retry handler calls loadJobFuncs again, so a failed load can be retried any
                // number of times.
                showError(v -> {
                    loadJobFuncs();
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhiwei_list;
    }

    @Override
    protected void initView() {
        childPopup = new ZwChildPopup(this);
        mRefreshLayout.a(this);
        adapter = new ZhiweiAdapter(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadJobFuncs();
    }

    @Override
    public void onRightClick(View v) {
        if (selectedJobFuncs.size() > 0) {
            // Cast to Serializable so the list of selected children can travel as an intent extra.
            setResult(11, new Intent().putExtra("JobFuncName", (Serializable) selectedJobFuncs));
            finish();
        } else {
            toast("最少选择一项");
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Does not reload the groups; it only calls h on the refresh layout.
        mRefreshLayout.h();
    }

    @Override
    public void a(RecyclerView recyclerView, View itemView, int position) {
        childPopup.setTitleText(jobFunList.get(position).JobFunBigName);
        childPopup.setJobFuncNames(jobFunList.get(position).JobFuncName);
        childPopup.showPopupWindow();
        childPopup.setItemSelectListener(new ZwChildPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                // A child that is already selected gets deselected, redrawn and removed from the
                // shared selection; removal is never blocked by the cap.
                if (childPopup.getJobFuncNames().get(pos).isSelect) {
                    childPopup.getJobFuncNames().get(pos).setSelect(false);
                    childPopup.refreshItem(pos);
                    selectedJobFuncs.remove(childPopup.getJobFuncNames().get(pos));
                    // the parent row shows how many of its children are selected
                    if (childPopup.adapter.getSelectCount() == 0) {
                        adapter.getData().get(position).setSelectCount("");
                        adapter.notifyItemChanged(position);
                    } else {
                        adapter.getData().get(position).setSelectCount("" + childPopup.adapter.getSelectCount());
                        adapter.notifyItemChanged(position);
                    }
                } else {
                    // The cap checks the total across all groups, not this group's count: with one
                    // child picked in each of three groups, a fourth tap anywhere shows the toast
                    // and changes nothing.
                    if (selectedJobFuncs.size() >= 3) {
                        toast("最多只能选择3项");
                    } else {
                        childPopup.getJobFuncNames().get(pos).setSelect(true);
                        childPopup.refreshItem(pos);
                        selectedJobFuncs.add(childPopup.getJobFuncNames().get(pos));
                        // After an add the row is refreshed from the popup's count, the same way
                        // as in the deselect branch.
                        if (childPopup.adapter.getSelectCount() == 0) {
                            adapter.getData().get(position).setSelectCount("");
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.getData().get(position).setSelectCount("" + childPopup.adapter.getSelectCount());
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });
    }

}
