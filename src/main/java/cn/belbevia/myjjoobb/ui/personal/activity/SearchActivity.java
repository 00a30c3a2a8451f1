/*
 * Runs the candidate-side position search screen: free text brings up live keyword suggestions,
 * and a chosen keyword (typed, suggested, from the hot list or from saved history) starts a paged
 * position search. The job-type tabs and the filter popup write into shared filter fields.
 * buildPosListRequest reads those fields together with keyword and endPosId. The three panels
 * ll_default, rv_search and ll_result are switched so that only one of them is meant to show at a
 * time. initView must build screenPopup and the adapters before any listener or response can touch
 * them.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request.DictActionRequest;
import cn.belbevia.myjjoobb.api.request.PositionActionRequest;
import cn.belbevia.myjjoobb.api.request.PositionKeywordRequest;
import cn.belbevia.myjjoobb.api.request.PositionSearchRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobFunc;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.popup.ScreenPopup;
import cn.belbevia.myjjoobb.ui.personal.adapter.PositionListAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.SearchHistoryAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.SearchKeyAdapter;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements e_2 through the a and b overrides below, which page the result list, and the IME
 * listener that turns a search key press on et_search into a search.
 */
public final class SearchActivity extends MyActivity implements e_2, TextView.OnEditorActionListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_qz)
    TextView tv_qz;
    @BindView(R.id.tv_jz)
    TextView tv_jz;
    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.tv_shixi)
    TextView tv_shixi;

    private int unusedCount;

    /**
     * Replaced as a whole by the result of loadIndustry and handed on to the filter popup as its
     * industry options.
     */
    private List<IndustryBean> industryList = new ArrayList<>();
    private PositionListAdapter positionAdapter;
    private String lastKeyword;
    @BindView(R.id.rv_tj_tag)
    WrapRecyclerView rv_tj_tag;
    @BindView(R.id.rv_search)
    WrapRecyclerView rv_search;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.rv_ls)
    WrapRecyclerView rv_ls;
    @BindView(R.id.ll_lishi)
    RelativeLayout ll_lishi;

    /**
     * Created in initFilterOptions; resetFilters, showFilterPopup and the loadIndustry result
     * handler all use it.
     */
    private ScreenPopup screenPopup;
    /**
     * The four option lists are built from paired string-array resources, with the first entry of
     * each marked selected.
     */
    private List<IndustryBean> workYearList = new ArrayList<>();
    private List<IndustryBean> salaryList = new ArrayList<>();
    private List<IndustryBean> educationList = new ArrayList<>();
    private List<IndustryBean> tagList = new ArrayList<>();
    /**
     * A value of 1 means the first page. It is not sent with the request; it only decides whether
     * results replace or extend the list and which refresh-finish call runs.
     */
    private int pageIndex = 1;
    /**
     * Incremented once per position request so that a response can tell whether a newer request
     * has been issued since it was sent.
     */
    private int searchSeq = 0;
    /**
     * Cursor sent as EndPosID: 0 for the first page, otherwise the EndPosID returned by the
     * previous response.
     */
    private int endPosId = 0;
    /**
     * 100 means no experience filter; the popup OK handler compares the selected year id against
     * "100" for the same reason.
     */
    private int workYearId = 100; // 经验
    private int salaryId = 0; // 薪资
    /**
     * An empty string means no industry filter, which is how the popup OK handler counts it.
     */
    private String industryId = "";
    private int educationId = 0;
    private int jobType = 0; // 牛人端职位类型：1 全职  2  兼职 3 实习生
    private int tagId = 0; // 职位标签 ID
    private String tagIds = "";
    private String keyword = "";
    /**
     * Only a scratch counter for the popup label; it is set back to 0 once the label has been
     * written.
     */
    private int filterCount = 0;

    private SearchKeyAdapter keyAdapter;
    private SearchHistoryAdapter jobFunAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Rebuilt from stored history on each loadSearchHistory call; its items only carry text in
     * JobFuncName.
     */
    private List<JobFunc> historyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        CommonUtils.showSoftInputDelayed(this, et_search);
        tv_city.setText(UserManager.getInstance().getCityName());
        setOnClickListener(R.id.ll_city, R.id.tv_cancel, R.id.tv_clear, R.id.tv_qz, R.id.tv_jz, R.id.tv_sx, R.id.tv_shixi);


        // Order matters: initFilterOptions creates screenPopup, and initAdapters creates the
        // adapters that loadJobFunTop, loadSearchHistory and the text watcher use.
        loadIndustry();
        initFilterOptions();
        initAdapters();

        loadJobFunTop();
        loadSearchHistory();

        et_search.setOnEditorActionListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit, including setText from an item click, clears all filters and
                // job-type tabs, so a new query always starts unfiltered.
                resetFilters(); // 重置筛选
                // Clearing the text returns to the default panel. Any other text shows the
                // suggestion list and hides the results. The keyword field itself is only changed
                // on submit or an item click.
                if (isEmpty(charSequence.toString())) {
                    rv_search.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    ll_result.setVisibility(View.GONE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    ll_default.setVisibility(View.GONE);
                    ll_result.setVisibility(View.GONE);
                    // 加载搜索引导词
                    keyAdapter.setKeyword(charSequence.toString());
                    loadSearchKeyWords(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                // A result code of 9 with a non-null Intent carries the chosen city name in the
                // "city" extra.
                startActivityForResult(new Intent(this, LocationActivity.class), (resultCode, data) -> {
                    if (data != null && resultCode == 9) {
                        // The search is rerun only when the city name changes and a keyword is
                        // already set. The request takes its city id from UserManager, not from
                        // tv_city, so the label update that follows does not affect it.
                        if (!tv_city.getText().toString().equals(data.getStringExtra("city")) && !isEmpty(keyword)) {
                            // 重新触发搜索职位接口
                            startSearch();
                        }
                        tv_city.setText(data.getStringExtra("city"));
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                // Empties the in-memory list, hides the history section and clears the stored
                // history.
                historyList.clear();
                ll_lishi.setVisibility(View.GONE);
                CommonUtils.clearSearchHistory(this);
                break;
            case R.id.tv_qz:
                CommonUtils.hideSoftInput(this);
                // Tapping the tab that is already active does nothing beyond hiding the keyboard.
                // A tab cannot be turned off here; only resetFilters sets jobType back to 0.
                if (jobType == 1)
                    return;
                jobType = 1;
                updateTabColors();
                startSearch();
                break;
            case R.id.tv_jz:
                CommonUtils.hideSoftInput(this);
                if (jobType == 2)
                    return;
                jobType = 2;
                updateTabColors();
                startSearch();
                break;
            case R.id.tv_shixi:
                CommonUtils.hideSoftInput(this);
                if (jobType == 3)
                    return;
                jobType = 3;
                updateTabColors();
                startSearch();
                break;
            case R.id.tv_sx:
                showFilterPopup();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchText = et_search.getText().toString().trim();
            // Text that is empty after trimming is consumed with a toast and does not change
            // keyword.
            if (isEmpty(searchText)) {
                toast("请输入搜索内容");
                return true;
            }
            // The trimmed text becomes keyword, so for example "  java " searches for "java".
            keyword = searchText;
            startSearch();
            CommonUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.b.j refreshLayout) {
        // Asks for the next page. The request continues from the stored endPosId cursor, and
        // pageIndex > 1 makes the response append.
        pageIndex++;
        requestPosList();
    }

    @Override
    public void b(@NonNull com.scwang.smartrefresh.layout.b.j refreshLayout) {
        // Starts over at page 1, which clears the list and resets endPosId in requestPosList.
        pageIndex = 1;
        requestPosList();
    }

    private void initAdapters() {

        // 热搜
        jobFunAdapter = new SearchHistoryAdapter(this);
        // 历史记录
        historyAdapter = new SearchHistoryAdapter(this);
        // 搜索关键字列表adapter
        keyAdapter = new SearchKeyAdapter(this);
        keyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // setText fires the text watcher, which resets filters and issues a suggestion
                // request. startSearch then switches to the result panel and requests page 1 with
                // the filters already reset.
                keyword = keyAdapter.getData().get(position).Word;
                et_search.setText(keyword);
                et_search.setSelection(keyword.length());
                startSearch();
                // Runs after the request has been built, so it only clears the filter state and
                // the tab and label appearance for later searches.
                resetFilters();
            }
        });
        keyAdapter.setSearchType("person");
        rv_search.setAdapter(keyAdapter);

        // Both tag lists use a wrapping row layout so that keyword chips flow onto new lines.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_tj_tag.setLayoutManager(flexboxLayoutManager);

        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(this);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        rv_ls.setLayoutManager(flexboxLayoutManager1);

        jobFunAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Hot items and history items both feed JobFuncName into the same keyword path as
                // the suggestion list.
                keyword = jobFunAdapter.getData().get(position).JobFuncName;
                et_search.setText(keyword);
                et_search.setSelection(keyword.length());
                startSearch();
                resetFilters();
            }
        });

        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                keyword = historyAdapter.getData().get(position).JobFuncName;
                et_search.setText(keyword);
                et_search.setSelection(keyword.length());
                startSearch();
                resetFilters();
            }
        });
        rv_ls.setAdapter(historyAdapter);

        rv_tj_tag.setAdapter(jobFunAdapter);

        positionAdapter = new PositionListAdapter(this);
        mRecyclerView.setAdapter(positionAdapter);

        mRefreshLayout.a(this);

    }

    private void initFilterOptions() {
        screenPopup = new ScreenPopup(this);
        // Names and ids come from parallel arrays matched by index, so each id array must be at
        // least as long as its name array or get(i) throws.
        List<String> tempWorkList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYear));
        List<String> tempWorkIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYearId));
        for (int i = 0; i < tempWorkList.size(); i++) {
            IndustryBean industryBean = new IndustryBean();
            industryBean.setIndustryId(tempWorkIdList.get(i));
            industryBean.setIndustryName(tempWorkList.get(i));
            // Index 0 is preselected so that the popup opens with its first option marked in each
            // group.
            if (i == 0)
                industryBean.setSelect(true);
            workYearList.add(industryBean);
        }
        screenPopup.setYearList(workYearList);

        List<String> tempSalaryList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.salary));
        List<String> tempSalaryIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.salaryId));
        for (int i = 0; i < tempSalaryList.size(); i++) {
            IndustryBean industryBean = new IndustryBean();
            industryBean.setIndustryId(tempSalaryIdList.get(i));
            industryBean.setIndustryName(tempSalaryList.get(i));
            if (i == 0)
                industryBean.setSelect(true);
            salaryList.add(industryBean);
        }
        screenPopup.setXinziList(salaryList);

        List<String> tempXueliList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.education));
        List<String> tempXueliIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.educationId));
        for (int i = 0; i < tempXueliList.size(); i++) {
            IndustryBean industryBean = new IndustryBean();
            industryBean.setIndustryId(tempXueliIdList.get(i));
            industryBean.setIndustryName(tempXueliList.get(i));
            if (i == 0)
                industryBean.setSelect(true);
            educationList.add(industryBean);
        }
        screenPopup.setXueliList(educationList);

        List<String> tempBiaoqianList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.TagName));
        List<String> tempBiaoqianIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.TagId));
        for (int i = 0; i < tempBiaoqianList.size(); i++) {
            IndustryBean industryBean = new IndustryBean();
            industryBean.setIndustryId(tempBiaoqianIdList.get(i));
            industryBean.setIndustryName(tempBiaoqianList.get(i));
            if (i == 0)
                industryBean.setSelect(true);
            tagList.add(industryBean);
        }
        screenPopup.setBiaoqianList(tagList);
    }

    private void loadIndustry() {
        RequestBuilders.getDownloadRequest(this)
                .a(new DictActionRequest().setAction("GetIndustry"))
                .a(new d.f.a.j.a<ApiResult<List<IndustryBean>>>(this) {
                    @Override
                    public void b(ApiResult<List<IndustryBean>> result) {
                        // The handler dereferences screenPopup, which initFilterOptions creates
                        // right after this request is issued in initView.
                        industryList = result.getReturnValue();
                        screenPopup.setHangyeList(industryList);
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }

    private void requestPosList() {

        // History is saved on every request with a keyword, including load-more pages, and the
        // on-screen history is reloaded right away.
        if (!isEmpty(keyword)) {
            CommonUtils.saveSearchHistory(keyword, this);
            loadSearchHistory();
        }

        // On the first page the list is emptied before the request, so the old results disappear
        // while the new ones load.
        if (pageIndex == 1) {
            positionAdapter.clearData();
            endPosId = 0;
        }

        showDialog();
        // The sequence number is captured per request; when two searches overlap, only the
        // response of the later one reaches the list.
        final int seq = ++searchSeq;
        RequestBuilders.getDownloadRequest(this)
                .a(buildPosListRequest())
                .a(new d.f.a.j.a<ApiResult<PositionList>>(this) {
                    @Override
                    public void b(ApiResult<PositionList> result) {
                        // A stale response skips the refresh-finish and list update, but the
                        // b(Call) override below still hides the dialog.
                        if (seq != searchSeq)
                            return;
                        finishRefreshSuccess();

                        // EndPosID arrives as a string and is parsed, so the next page continues
                        // from it, for example "1523" becomes 1523.
                        endPosId = Integer.valueOf(result.getReturnValue().EndPosID);
                        // The pageIndex read here matches the one this request was sent with,
                        // because any new request would have changed searchSeq first.
                        if (pageIndex == 1) {
                            positionAdapter.setData(result.getReturnValue().PosList);
                        } else {
                            positionAdapter.addData(result.getReturnValue().PosList);
                        }
                    }

                    @Override
                    public void b(Call call) {
                        hideDialog();
                        super.b(call);
                    }

                    @Override
                    public void a(Exception e) {
                        // Lets the refresh layout leave its loading state; the list itself is left
                        // as it was.
                        finishRefreshFailed();
                        super.a(e);
                    }
                });
    }

    public d.f.a.i.a buildPosListRequest() {
        PositionSearchRequest request = new PositionSearchRequest();
        // Numeric filters are sent as strings by appending "". With defaults the request carries
        // WorkYearID "100", SalaryID "0", DegreeID "0", JobTypeID "0", PosTags "0" and EndPosID
        // "0" on page 1.
        request.setAction("GetSearchPosList")
                .setUserId(UserManager.getInstance().getUserId())
                .setEndPosID(endPosId + "")
                .setLocationC(UserManager.getInstance().getCityId())
                .setWorkYearID(workYearId + "")
                .setSalaryID(salaryId + "")
                .setJobFunIDs(industryId)
                .setDegreeID(educationId + "")
                .setJobTypeID(jobType + "")
                .setPosTags(tagId + "")
                .setKeyWords(keyword)
                .setJobFuncID(tagIds);
        return request;
    }

    private void loadSearchKeyWords(String keywords) {
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionKeywordRequest().setAction("GetSearchKeyWords").setKeyWords(keywords))
                .a(new d.f.a.j.a<ApiResult<List<JobFunc.SearchKeyword>>>(this) {
                    @Override
                    public void b(ApiResult<List<JobFunc.SearchKeyword>> result) {
                        // Drops suggestions whose query no longer equals the current text, such as
                        // a late response for "ja" after the user has typed "jav".
                        if (!keywords.equals(et_search.getText().toString()))
                            return;
                        keyAdapter.setData(result.getReturnValue());
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }

    private void finishRefreshSuccess() {
        if (mRefreshLayout == null)
            return;

        // Page 1 and later pages end with different refresh-layout calls, matching which of a or b
        // started the load.
        if (pageIndex == 1) {
            mRefreshLayout.h();
        } else {
            mRefreshLayout.b();
        }
    }

    private void finishRefreshFailed() {
        if (mRefreshLayout == null)
            return;

        if (pageIndex == 1) {
            mRefreshLayout.d(false);
        } else {
            mRefreshLayout.d();
        }
    }

    private void loadJobFunTop() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionActionRequest().setAction("GetJobFunTopList"))
                .a(new d.f.a.j.a<ApiResult<List<JobFunc>>>(this) {
                    @Override
                    public void b(ApiResult<List<JobFunc>> result) {
                        // Fills the hot keyword chips shown in the default panel.
                        jobFunAdapter.setData(result.getReturnValue());
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }

    private void startSearch() {
        showDialog();
        // The result panel is shown even when there is no keyword, for example after a tab tap
        // before any search has been made.
        ll_default.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        pageIndex = 1;
        // With no keyword the dialog is closed and nothing is requested. pageIndex is still reset
        // to 1, and the existing list is not cleared because clearing happens only inside
        // requestPosList.
        if (isEmpty(keyword)) {
            hideDialog();
            return;
        }

        requestPosList();
    }

    private void updateTabColors() {
        // All three tabs are first set to the neutral color, then only the tab matching jobType is
        // highlighted; jobType 0 leaves none of them highlighted.
        tv_qz.setTextColor(getResources().getColor(R.color.text_3));
        tv_jz.setTextColor(getResources().getColor(R.color.text_3));
        tv_shixi.setTextColor(getResources().getColor(R.color.text_3));
        switch (jobType) {
            case 1:
                tv_qz.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case 2:
                tv_jz.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case 3:
                tv_shixi.setTextColor(getResources().getColor(R.color.mainColor));
                break;

        }
    }

    private void resetFilters() {
        // These defaults match the sentinels that the popup OK handler treats as "not filtered".
        workYearId = 100;
        salaryId = 0;
        industryId = "";
        educationId = 0;
        jobType = 0;
        tagId = 0;
        tagIds = "";
        tv_qz.setTextColor(getResources().getColor(R.color.text_3));
        tv_jz.setTextColor(getResources().getColor(R.color.text_3));
        tv_shixi.setTextColor(getResources().getColor(R.color.text_3));
        tv_sx.setTextColor(getResources().getColor(R.color.text_1));
        tv_sx.setText("筛选");

        filterCount = 0;
        // Also resets the popup's own selections, so it matches the cleared fields the next time
        // it opens.
        screenPopup.resetFilters();

    }

    private void showFilterPopup() {
        CommonUtils.hideSoftInput(this);
        screenPopup.showPopupWindow();
        // The OK listener is set each time the popup is shown and reads the popup's current
        // selections when pressed.
        screenPopup.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopup.dismiss();
                // Popup ids are parsed with Integer.valueOf, so each must be a numeric string. The
                // year id goes into workYearId, which is sent as WorkYearID.
                workYearId = Integer.valueOf(screenPopup.getSelectedYearId());
                salaryId = Integer.valueOf(screenPopup.getSelectedXinziId());
                educationId = Integer.valueOf(screenPopup.getSelectedXueliId());
                tagId = Integer.valueOf(screenPopup.getSelectedBiaoqianId());
                industryId = screenPopup.getSelectedHangyeId();
                // The search starts before the count below is worked out, so the label is updated
                // after the request has been sent.
                startSearch();

                // For example, year "100", salary "3", education "0", tag "5" and industry ""
                // count to 2, and the label becomes "筛选 2".
                if (!screenPopup.getSelectedYearId().equals("100"))
                    filterCount++;
                if (!screenPopup.getSelectedXinziId().equals("0"))
                    filterCount++;
                if (!screenPopup.getSelectedXueliId().equals("0"))
                    filterCount++;
                if (!screenPopup.getSelectedBiaoqianId().equals("0"))
                    filterCount++;
                if (!isEmpty(screenPopup.getSelectedHangyeId()))
                    filterCount++;
                if (filterCount > 0) {
                    tv_sx.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_sx.setText("筛选 " + filterCount);
                    // Reset so that the next OK press counts from zero; in the else branch it is
                    // already 0.
                    filterCount = 0;
                } else {
                    tv_sx.setTextColor(getResources().getColor(R.color.text_1));
                    tv_sx.setText("筛选");
                }
            }
        });
    }

    public void loadSearchHistory() {
        // Cleared first so that repeated calls from requestPosList do not duplicate entries.
        historyList.clear();
        List<String> searchHistories = CommonUtils.getSearchHistory(this);
        // An empty store hides the history section without touching the adapter, which may still
        // hold earlier items.
        if (searchHistories.size() > 0) {
            for (int i = 0; i < searchHistories.size(); i++) {
                JobFunc jobFunc = new JobFunc();
                jobFunc.setJobFuncName(searchHistories.get(i));
                historyList.add(jobFunc);
            }
            ll_lishi.setVisibility(View.VISIBLE);
            // Each stored string is wrapped in a JobFunc so that history uses the same adapter
            // type and click path as the hot list.
            historyAdapter.setData(historyList);
        } else {
            ll_lishi.setVisibility(View.GONE);
        }
    }
}
