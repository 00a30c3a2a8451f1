/*
 * Loads the industry list from the dictionary API and lets the user pick industries in one of two
 * modes, chosen by the "from" intent extra. In company mode ("com"), a tap returns that industry's
 * name and id with result code 101 and closes the screen. Otherwise, taps toggle items in and out
 * of the adapter's selection list, up to 3 items, and the right title button returns that list
 * with result code 10. The load callback fills the adapter created in initView, so loading needs
 * initView to have run first.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.DictActionRequest;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.hangyeAdapter;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.toast.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import com.hjq.http.listener.HttpCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选择行业
 */
public final class SelectHyActivity extends MyActivity implements HintView, d_2 {

    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;

    private hangyeAdapter adapter;
    /**
     * Holds the last list the server returned; it is replaced on each successful load and is
     * separate from the adapter's selection list.
     */
    private List<IndustryBean> industryList = new ArrayList<>();
    /**
     * Set only from the launching intent in initView; it decides both the tap behaviour and the
     * adapter's style.
     */
    private boolean companyMode = false;

    public void loadIndustries() {
        showDialog();
        // Each success clears the adapter before setting the new list, so a retry or a repeated
        // load replaces rows instead of appending duplicates.
        RequestBuilders.getDownloadRequest(this).api(
                new DictActionRequest().setAction("GetIndustry")
        ).request(new HttpCallback<ApiResult<List<IndustryBean>>>(this) {
            @Override
            public void onSucceed(ApiResult<List<IndustryBean>> result) {
                clearHint();
                industryList = result.getReturnValue();
                adapter.clearData();
                adapter.setData(industryList);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The retry handler calls loadIndustries again, so a failed load can be retried
                // any number of times.
                showError(v -> {
                    loadIndustries();
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hangye;
    }

    @Override
    protected void initView() {
        // Objects.equals tolerates a missing extra: null compares unequal to "com", so the screen
        // stays in personal mode.
        if (Objects.equals(getIntent().getStringExtra("from"), "com")) {
            companyMode = true;
        }
        if (companyMode) {
            // In company mode a tap returns at once, so the right title is given empty text.
            setRightTitle("");
        }
        mRefreshLayout.a(this);
        adapter = new hangyeAdapter(this);
        adapter.setBlueStyle(companyMode);
        adapter.setOnItemClickListener((view, itemView, position) -> {
            // company side picks a single industry and returns it at once
            if (companyMode) {
                // Reads from getData, the loaded list, at the tapped position; the caller receives
                // the industry's name under "name" and its id under "id".
                setResult(101, new Intent().putExtra("name", adapter.getData().get(position).IndustryName).putExtra("id", adapter.getData().get(position).IndustryId));
                finish();
            } else if (adapter.getItem(position).isSelect) {
                adapter.getItem(position).setSelect(false);
                adapter.getList().remove(adapter.getItem(position));
                adapter.notifyItemChanged(position);
            } else {
                // With three items already chosen, a fourth tap shows the hint with 3 formatted
                // into it and leaves the item unselected.
                if (adapter.getList().size() >= 3) {
                    ToastUtils.show(String.format(getString(R.string.select_max_hint), 3));
                } else {
                    adapter.getItem(position).setSelect(true);
                    adapter.getList().add(adapter.getItem(position));
                    adapter.notifyItemChanged(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadIndustries();
    }

    @Override
    public void onRightClick(View v) {
        // An empty selection always ends in the toast, whatever the mode.
        if (adapter.getList().size() > 0) {
            if (!companyMode) {
                // The selection list is cast to Serializable so it can travel as the
                // "industryList" extra.
                setResult(10, new Intent().putExtra("industryList", (Serializable) adapter.getList()));
                finish();
            }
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
        // Does not reload the industries; it only calls h on the refresh layout.
        mRefreshLayout.h();
    }
}
