/*
 * Each instance serves one home tab, chosen by type, and pages through positions from the server
 * into a PositionListAdapter. Pull-to-refresh, load-more and EventBus filter events all set page
 * and then call loadData. loadData builds a request from the current filter fields and endPosId,
 * then either replaces or appends the list. The filter fields are shared state: Event writes them,
 * resetFilters restores them and buildRequest reads them. The adapter is created in initView and
 * is written to by the load callbacks.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.PositionNearbyRequest;
import cn.belbevia.myjjoobb.api.request.PositionSearchRequest;
import cn.belbevia.myjjoobb.api.request.RecommendPositionRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.http.response.JobSearchParams;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.PositionListAdapter;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import d.f.a.j.a;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Position list for one home tab. Type 0 loads recommended positions. Other tabs run a search, or
 * a nearby search when nearbyMode is set.
 */
public final class FragmentPosition extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener, HintView {
    private String extra = "";
    /**
     * Keeps only the text before the first slash as the search keyword, so "a/b" becomes "a". type
     * is later compared with each event's tab index.
     */
    public static FragmentPosition newInstance(String cate, int type) {
        if (cate.contains("/")) {
            cate = cate.substring(0, cate.indexOf("/"));
        }

        FragmentPosition fragmentPosition = new FragmentPosition();
        fragmentPosition.type = type;
        fragmentPosition.category = cate;
        return fragmentPosition;
    }

    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;

    private PositionListAdapter adapter;

    /**
     * Page 1 calls d(false) on the refresh layout and later pages call d(), which mirrors how
     * finishLoad splits its calls by page.
     */
    private void finishLoadFailed() {
        if (mRefreshLayout != null) {
            if (page == 1) {
                mRefreshLayout.d(false);
            } else {
                mRefreshLayout.d();
            }
        }
    }

    private void finishLoad() {
        if (mRefreshLayout != null) {
            if (page == 1) {
                mRefreshLayout.h();
            } else {
                mRefreshLayout.b();
            }
        }
    }

    /**
     * Puts every filter back to its field default, including workYearId 100 rather than 0. It also
     * turns nearby mode off, so the next request on a non-recommend tab goes through
     * PositionSearchRequest.
     */
    private void resetFilters() {
        workYearId = 100;
        salaryId = 0;
        jobFunIds = "";
        degreeId = 0;
        jobType = 0;
        posTags = 0;
        area = "";
        city = "";
        nearbyMode = false;
    }

    private void loadData() {
        showLoading();
        // Paging is driven by endPosId, not by page. Page 1 sends 0, and each result's EndPosID is
        // sent with the next load-more. For example, a first page ending at 523 makes the second
        // request send 523. parseInt throws if EndPosID is not numeric.
        if (page == 1) endPosId = 0;

        RequestBuilders.getDownloadRequest(this).a(buildRequest()).a(new a<ApiResult<PositionList>>(getAttachActivity()) {
            @Override
            public void b(ApiResult<PositionList> data) {
                clearHint();
                finishLoad();
                endPosId = Integer.parseInt(data.getReturnValue().EndPosID);
                // Page 1 replaces the whole list and later pages append to it, so a refresh drops
                // the rows loaded by earlier pages.
                if (page == 1) {
                    adapter.clearData();
                    adapter.setData(data.getReturnValue().PosList);
                } else {
                    adapter.addData(data.getReturnValue().PosList);
                }

            }

            @Override
            public void a(Exception e) {
                // Only a failed first page shows the empty hint, and its retry resets page to 1
                // and reloads. A failed load-more keeps the rows that are already shown.
                if (page == 1)
                    showEmpty((view) -> {
                        isfristLoad = true;
                        page = 1;
                        loadData();
                    });
                finishLoadFailed();
                super.a(e);
            }
        });
    }

    //下次切换时重置筛选条件
    private boolean pendingReset = false;

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base setting, so this fragment's status bar handling is the opposite of
        // MyFragment's default.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_position;
    }


    @Override
    protected void initView() {
        // Registering here lets Event receive JobSearchParams posts, and ThreadMode.MAIN runs the
        // handler on the main thread.
        registerEventBus();
        adapter = new PositionListAdapter(getAttachActivity());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JobSearchParams searchParams) {

        // Every tab receives each event, so only the tab whose type equals the event's tab index
        // applies it.
        if (searchParams.getTabIndex() != type) return;


        // A jobLoc of 2 switches to the nearby search request; any other value switches back to
        // the plain search.
        if (searchParams.getJobLoc() == 2) {
            nearbyMode = true;
        } else {
            nearbyMode = false;
        }
        // buildRequest sends each one back under its matching key. parseInt throws on empty or
        // non-numeric ids.
        jobType = searchParams.getJobType();

        workYearId = Integer.parseInt(searchParams.getWorkYearId());
        salaryId = Integer.parseInt(searchParams.getSalaryId());
        degreeId = Integer.parseInt(searchParams.getDegreeId());
        posTags = Integer.parseInt(searchParams.getPosTags());
        jobFunIds = searchParams.getJobFunIDs();

        // A side event reloads only in two cases. If a reset is pending, filters are cleared and
        // page 1 is loaded; if the city changed, filters are cleared and page 1 is loaded again.
        // Any other event keeps the new filters, reloads page 1 and marks a reset for the next
        // side event.
        if (searchParams.isSide()) {
            if (pendingReset) {
                pendingReset = false;
                resetFilters();
                isfristLoad = true;
                page = 1;
                loadData();
            }
            if (searchParams.isChangeCity()) {
                resetFilters();
                isfristLoad = true;
                page = 1;
                loadData();
            }

        } else {
            isfristLoad = true;
            pendingReset = true;
            page = 1;
            loadData();
        }

    }

    @Override
    @SingleClick
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarting at page 1 also makes loadData reset endPosId to 0.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The incremented page only marks this load as an append; the position in the server's
        // list comes from endPosId.
        page++;
        loadData();
    }


    private String category;
    private int type;//0 为推荐职位

    private int endPosId = 0;//分页用的最后一条职位ID
    private int page = 1;

    private int workYearId = 100;
    private int salaryId = 0;
    private String jobFunIds = "";
    private int degreeId = 0;
    private int jobType = 0;
    private int posTags = 0;
    private String area = "";
    private String city = "";
    private boolean nearbyMode = false;

    /**
     * Type 0 ignores all filters and sends only the user, the coordinates and endPosId. Other tabs
     * send every filter as a string, with category as the keywords. They use PositionNearbyRequest
     * when nearbyMode is on and PositionSearchRequest otherwise.
     */
    public d.f.a.i.a buildRequest() {
        return type == 0 ? new RecommendPositionRequest().setUserId(UserManager.getInstance().getUserId()).setXpoint(UserManager.getInstance().getLongitude()).setYpoint(UserManager.getInstance().getLatitude()).setEndPosID(endPosId + "") : nearbyMode ? new PositionNearbyRequest().setAction("GetNearSearchPosList").setUserId(UserManager.getInstance().getUserId()).setEndPosID(endPosId + "").setLocationC(UserManager.getInstance().getCityId()).setWorkYearID(workYearId + "").setSalaryID(salaryId + "").setJobFunIDs(jobFunIds).setDegreeID(degreeId + "").setJobTypeID(jobType + "").setPosTags(posTags + "").setKeyWords(category).setXpoint(UserManager.getInstance().getLongitude()).setYpoint(UserManager.getInstance().getLatitude()) : new PositionSearchRequest().setAction("GetSearchPosList").setUserId(UserManager.getInstance().getUserId()).setEndPosID(endPosId + "").setLocationC(UserManager.getInstance().getCityId()).setWorkYearID(workYearId + "").setSalaryID(salaryId + "").setJobFunIDs(jobFunIds).setDegreeID(degreeId + "").setJobTypeID(jobType + "").setPosTags(posTags + "").setKeyWords(category).setJobFuncID(city);
    }

}
