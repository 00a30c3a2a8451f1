/*
 * Searches resumes through the "SearchResume" request. Typing shows keyword suggestions.
 * Submitting a keyword switches the screen to a paged result list; the keyword can come from the
 * keyboard, a suggestion, a hot job tag or a history tag. The filter and location choices live in
 * this activity's fields: the area popup and the filter popup write into them, and
 * buildSearchRequest reads them each time a page is requested. doSearch resets to page 1 and calls
 * loadResumes, which records the keyword in history, sends the request and fills resumeAdapter.
 * The refresh handlers b and a reuse loadResumes with a changed pageNo. initView creates the
 * popups and adapters that every other method relies on.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.annotation.SuppressLint;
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

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CityDictRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeActionRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeKeywordRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeSearchRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeSearchRequest2;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobFunc;
import cn.belbevia.myjjoobb.popup.AreaPopup;
import cn.belbevia.myjjoobb.popup.ComSxPopup;
import cn.belbevia.myjjoobb.ui.company.adapter.ResumeAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.ApplyResumeBean;
import cn.belbevia.myjjoobb.ui.company.http.response.GovPosBean;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.SearchHistoryAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.SearchKeyAdapter;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself on mRefreshLayout in initAdapters and on et_search in initView, so the
 * overridden b, a and onEditorAction below receive their events.
 */
public final class ComSearchActivity extends MyActivity
        implements e_2, TextView.OnEditorActionListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_near)
    TextView tv_near;
    @BindView(R.id.tv_sx)
    TextView tv_sx;
    @BindView(R.id.rv_tj_tag)
    WrapRecyclerView rv_tj_tag;
    @BindView(R.id.rv_ls)
    WrapRecyclerView rv_ls;
    @BindView(R.id.ll_lishi)
    RelativeLayout ll_lishi;
    @BindView(R.id.rv_search)
    WrapRecyclerView rv_search;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;

    private AreaPopup areaPopup;

    private ComSxPopup sxPopup;

    /**
     * Each list holds one IndustryBean per option, with the first option preselected; the lists
     * are filled by initFilterPopup and then handed to sxPopup.
     */
    private List<IndustryBean> workYearList = new ArrayList<>();
    private List<IndustryBean> educationList = new ArrayList<>();
    private List<IndustryBean> sexList = new ArrayList<>();
    private List<IndustryBean> ageList = new ArrayList<>();
    private List<IndustryBean> photoList = new ArrayList<>();


    /**
     * 1-based page index sent as PgIndex. doSearch and the b handler set it back to 1, and the a
     * handler increments it.
     */
    private int pageNo = 1;


    /**
     * Values sent with every search; resetFilter restores exactly these starting values.
     */
    private String industryId = "";
    private String maxAge = "";
    private String minAge = "";
    private int educationId = 0;
    /**
     * For the sex and photo ids and the age strings, "-1" is treated as no filter, and education
     * "0" likewise, when showFilterPopup counts active filters.
     */
    private int sexId = -1;
    private int workYearId = -1;
    private int photoId = -1;
    /**
     * These are the location ids actually sent. buildSearchRequest overwrites them on each call,
     * either from the pending ids or with -1 in nearby mode.
     */
    private int locationId = -1;
    private int subLocationId = -1;

    private String keyword;

    /**
     * Fetches the area list for the user's current city id. On a reply it clears the popup's
     * selection before replacing its list, so no selection from a previous city survives. onClick
     * calls it again after the city changes.
     */
    private void loadCities() {

        RequestBuilders.getDownloadRequest(this)
                .a(new CityDictRequest()
                        .setAction("GetCityGov")
                        .setCityid(UserManager.getInstance().getCityId()))

                .a(new d.f.a.j.a<ApiResult<List<GovPosBean>>>(this) {
                    @Override
                    public void b(ApiResult<List<GovPosBean>> result) {
                        areaPopup.resetSelection();
                        areaPopup.setAreaList(result.getReturnValue());
                    }
                });

    }


    private List<JobFunc> historyList = new ArrayList<>();
    private SearchHistoryAdapter hotTagAdapter, historyAdapter;
    private SearchKeyAdapter searchKeyAdapter;
    private ResumeAdapter resumeAdapter;


    /**
     * Requests the top job function list and shows it as tappable hot tags.
     */
    private void loadHotJobs() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeActionRequest()
                        .setAction("GetJobFunTopList"))

                .a(new d.f.a.j.a<ApiResult<List<JobFunc>>>(this) {
                    @Override
                    public void b(ApiResult<List<JobFunc>> result) {
                        hotTagAdapter.setData(result.getReturnValue());
                    }
                });

    }


    /**
     * Wires up the four lists: suggestions, hot tags, history tags and results. The three keyword
     * lists share the same tap behaviour.
     */
    private void initAdapters() {

        hotTagAdapter = new SearchHistoryAdapter(this);
        historyAdapter = new SearchHistoryAdapter(this);

        searchKeyAdapter = new SearchKeyAdapter(this);
        searchKeyAdapter.setSearchType("com");
        searchKeyAdapter.setOnItemClickListener((adapter, itemView, position) -> {

            keyword = searchKeyAdapter.getItem(position).SearchKey;
            // setText fires the text watcher, which resets the filters, shows the suggestion list
            // and requests suggestions. doSearch then hides that list and shows the results.
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());


            doSearch();

            resetFilter();


        });
        rv_search.setAdapter(searchKeyAdapter);


        //求职标签布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);

//jutifyContent:项目在主轴上的对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rv_tj_tag.setLayoutManager(flexboxLayoutManager);

        //历史标签布局
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(this);
        flexboxLayoutManager1.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager1.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        rv_ls.setLayoutManager(flexboxLayoutManager1);


        // A hot tag runs a search for its JobFuncName, exactly as a suggestion tap does.
        hotTagAdapter.setOnItemClickListener((adapter, itemView, position) -> {

            keyword = hotTagAdapter.getItem(position).JobFuncName;
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());


            doSearch();

            resetFilter();


        });


        historyAdapter.setOnItemClickListener((adapter, itemView, position) -> {

            keyword = historyAdapter.getItem(position).JobFuncName;
            et_search.setText(keyword);
            et_search.setSelection(keyword.length());


            doSearch();

            resetFilter();


        });

        rv_ls.setAdapter(historyAdapter);


        rv_tj_tag.setAdapter(hotTagAdapter);


        resumeAdapter = new ResumeAdapter(this);
        mRecyclerView.setAdapter(resumeAdapter);

        // Hooks the refresh layout to this activity's b (reload page 1) and a (next page)
        // handlers.
        mRefreshLayout.a(this);

    }


    /**
     * Builds the five option lists from paired name and id string arrays. Each call appends to the
     * lists, so it is run once, from initView.
     */
    private void initFilterPopup() {
        sxPopup = new ComSxPopup(this);


        List<String> workYearNames = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYear));
        List<String> workYearIds = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYearId));
        // Names and ids are paired by index, so the id array needs at least as many entries as the
        // name array; the sex loop below is sized by its ids instead.
        for (int i = 0; i < workYearNames.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(workYearIds.get(i));
            bean.setIndustryName(workYearNames.get(i));
            if (i == 0)
                bean.setSelect(true);
            workYearList.add(bean);
        }

        sxPopup.setYearList(workYearList);


        List<String> degreeNames = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.education));
        List<String> degreeIds = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.educationId));
        for (int i = 0; i < degreeNames.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(degreeIds.get(i));
            bean.setIndustryName(degreeNames.get(i));
            if (i == 0)
                bean.setSelect(true);
            educationList.add(bean);
        }

        sxPopup.setEducationList(educationList);


        List<String> sexIds = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.sexIds));
        List<String> sexNames = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.sexNames));
        for (int i = 0; i < sexIds.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(sexIds.get(i));
            bean.setIndustryName(sexNames.get(i));
            if (i == 0)
                bean.setSelect(true);
            sexList.add(bean);
        }

        sxPopup.setSexList(sexList);


        List<String> ageId = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.agesId));
        List<String> ageName = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.agesName));
        for (int i = 0; i < ageName.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(ageId.get(i));
            bean.setIndustryName(ageName.get(i));
            if (i == 0)
                bean.setSelect(true);
            ageList.add(bean);
        }

        sxPopup.setAgeList(ageList);


        List<String> photoId = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.isphotoID));
        List<String> photoName = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.isphotoName));
        for (int i = 0; i < photoName.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(photoId.get(i));
            bean.setIndustryName(photoName.get(i));
            if (i == 0)
                bean.setSelect(true);
            photoList.add(bean);
        }

        sxPopup.setPhotoList(photoList);

    }


    /**
     * Switches the screen to the result view and restarts from page 1. With an empty keyword it
     * only closes the dialog and sends no request.
     */
    private void doSearch() {

        showDialog();
        ll_default.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);


        pageNo = 1;
        if (!isEmpty(keyword)) {
            loadResumes();
        } else {
            hideDialog();
        }

    }

    /**
     * Loads the page in pageNo using the current filter fields.
     */
    private void loadResumes() {

        if (!isEmpty(keyword)) {
            // The keyword is saved on every page load, including load-more, and the history tags
            // are then rebuilt from storage.
            CommonUtils.saveSearchHistory(keyword, this);
            loadHistory();
        }

        // Clearing before the request means a new search never shows rows left over from the
        // previous one.
        if (pageNo == 1) {
            resumeAdapter.clearData();
        }

        showDialog();
        // Each request takes the next sequence number. A reply whose number is no longer the
        // latest is dropped.
        final int seq = ++searchSeq;
        RequestBuilders.getDownloadRequest(this)
                .a(buildSearchRequest())

                .a(new d.f.a.j.a<ApiResult<List<ApplyResumeBean>>>(this) {
                    @Override
                    public void b(ApiResult<List<ApplyResumeBean>> result) {

                        // This runs before the staleness check, so the refresh layout is finished
                        // even for a reply that is then ignored.
                        finishRefreshOk();
                        // Only the reply to the latest request is used: page 1 replaces the
                        // data, and later pages append.
                        if (seq != searchSeq) {
                            return;
                        }
                        // pageNo is read when the reply arrives, not when the request was sent.
                        if (pageNo == 1) {
                            resumeAdapter.setData(result.getReturnValue());
                        } else {
                            resumeAdapter.addData(result.getReturnValue());
                        }

                    }

                    @Override
                    public void b(Call call) {
                        hideDialog();
                        super.b(call);
                    }

                    @Override
                    public void a(Exception e) {
                        finishRefreshWithError();
                        super.a(e);
                    }
                });

    }

    /**
     * Splits on pageNo like finishRefreshOk: page 1 and later pages call different methods on
     * mRefreshLayout.
     */
    private void finishRefreshWithError() {
        if (mRefreshLayout != null) {
            if (pageNo == 1)
                mRefreshLayout.d(false);
            else
                mRefreshLayout.d();
        }
    }

    private void finishRefreshOk() {
        if (mRefreshLayout != null) {
            if (pageNo == 1)
                mRefreshLayout.h();
            else
                mRefreshLayout.b();
        }
    }


    /**
     * Also clears the pending area ids and nearby mode and resets the labels. The text watcher
     * calls it on every edit, so typing always starts a search from default filters.
     */
    private void resetFilter() {

        industryId = "";
        maxAge = "";
        minAge = "";
        educationId = 0;
        sexId = -1;
        workYearId = -1;
        photoId = -1;
        locationId = -1;
        subLocationId = -1;
        pendingLocationId = -1;
        pendingSubLocationId = -1;
        nearbyMode = false;
        areaPopup.resetSelection();

        tv_location.setTextColor(getResources().getColor(R.color.mainBlue));
        tv_location.setText("全城");
        tv_near.setTextColor(getResources().getColor(R.color.text_3));
        tv_sx.setTextColor(getResources().getColor(R.color.text_1));
        tv_sx.setText("筛选");

        filterCount = 0;
        sxPopup.reset();

    }


    @SuppressLint("SetTextI18n")
    private void showFilterPopup() {
        CommonUtils.hideSoftInput(this);
        sxPopup.showPopupWindow();
        sxPopup.setOkClick(menuPopup -> {
            sxPopup.dismiss();

            // The popup ids are parsed as ints, so they must be numeric strings.
            workYearId = Integer.parseInt(sxPopup.getYearId());
            educationId = Integer.parseInt(sxPopup.getEducationId());
            sexId = Integer.parseInt(sxPopup.getSexId());
            photoId = Integer.parseInt(sxPopup.getPhotoId());


            String ages = sxPopup.getAgeId();

            // Any age id other than "-1" must contain a comma. For example, "20,30" gives minAge
            // "20" and maxAge "30", using the text before the first comma and after the last one.
            if (ages.equals("-1")) {
                minAge = "-1";
                maxAge = "-1";
            } else {
                minAge = ages.substring(0, ages.indexOf(","));
                maxAge = ages.substring(ages.lastIndexOf(",") + 1);
            }

            // The search runs with the values parsed just above; the label is updated after it.
            doSearch();


            // Counts the filters that differ from their unset value. For example, year "3",
            // education "0", sex "1", age "-1" and photo "-1" give 2, so the label reads "筛选 2".
            int filterCount = 0;

            if (!sxPopup.getYearId().equals("100")) {
                filterCount++;
            }
            if (!sxPopup.getEducationId().equals("0")) {
                filterCount++;
            }
            if (!sxPopup.getSexId().equals("-1")) {
                filterCount++;
            }
            if (!sxPopup.getAgeId().equals("-1")) {
                filterCount++;
            }
            if (!sxPopup.getPhotoId().equals("-1")) {
                filterCount++;
            }

            if (filterCount > 0) {
                tv_sx.setTextColor(getResources().getColor(R.color.mainBlue));
                tv_sx.setText("筛选 " + filterCount);

                this.filterCount = 0;
            } else {
                tv_sx.setTextColor(getResources().getColor((R.color.text_1)));
                tv_sx.setText("筛选");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_com;
    }

    @Override
    protected void initView() {

        // Must exist before loadCities, whose reply writes into it.
        areaPopup = new AreaPopup(this);
        CommonUtils.showSoftInputDelayed(this, et_search);
        tv_city.setText(UserManager.getInstance().getCityName());

        setOnClickListener(R.id.ll_city, R.id.tv_cancel, R.id.tv_clear, R.id.tv_location, R.id.tv_near, R.id.tv_sx);


        // The popups are built before initAdapters and the watcher because resetFilter, reached
        // from taps and edits, uses both popups.
        loadCities();

        initFilterPopup();

        initAdapters();

        loadHotJobs();

        loadHistory();

        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty text restores the default view of hot tags and history. Any other text
                // shows suggestions for that text.
                resetFilter();

                if (isEmpty(charSequence.toString())) {
                    rv_search.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                    ll_result.setVisibility(View.GONE);
                } else {
                    rv_search.setVisibility(View.VISIBLE);
                    ll_default.setVisibility(View.GONE);
                    ll_result.setVisibility(View.GONE);


                    searchKeyAdapter.setKeyword(charSequence.toString());


                    loadKeywordSuggestions(charSequence.toString());
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // An area pick only sets the pending ids; buildSearchRequest copies them into the sent ids
        // unless nearby mode is on.
        areaPopup.setOnAreaSelectedListener((gov, pos, name) -> {
            nearbyMode = false;
            // A gov of "-1" means the whole city. Otherwise both ids are parsed as ints.
            if (gov.equals("-1")) {
                pendingLocationId = -1;
                pendingSubLocationId = -1;
            } else {

                pendingLocationId = Integer.parseInt(gov);
                pendingSubLocationId = Integer.parseInt(pos);
            }
            tv_location.setText(name);

            doSearch();

            areaPopup.dismiss();

        });

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Clicks are routed by view id.
        switch (view.getId()) {
            case R.id.ll_city:
                startActivityForResult(new Intent(this, LocationActivity.class), (resultCode, data) -> {
                    if (data != null) {
                        // Only resultCode 9 with a "city" extra is handled. If the city differs
                        // from the label, the areas are reloaded, the filters are reset, and an
                        // existing keyword is searched again.
                        if (resultCode == 9) {
                            if (!tv_city.getText().toString().equals(data.getStringExtra("city"))) {

                                loadCities();
                                resetFilter();

                                if (!isEmpty(keyword)) {

                                    doSearch();

                                }

                            }

                            // The label is set even when the city did not change.
                            tv_city.setText(data.getStringExtra("city"));
                        }

                    }
                });
                break;
            case R.id.tv_cancel:
                finish();

                break;
            case R.id.tv_clear:
                // Clears the in-memory list, the history section and the stored history together.
                historyList.clear();
                ll_lishi.setVisibility(View.GONE);
                CommonUtils.clearSearchHistory(this);
                break;
            case R.id.tv_location:
                CommonUtils.hideSoftInput(this);

                tv_location.setTextColor(getResources().getColor(R.color.mainBlue));
                tv_near.setTextColor(getResources().getColor(R.color.text_3));
                // If nearby mode is on, this leaves it and searches again with the pending area.
                // Otherwise it opens the area popup.
                if (nearbyMode) {
                    nearbyMode = false;
                    doSearch();
                } else
                    areaPopup.showPopupWindow(tv_location);

                break;
            case R.id.tv_near:
                tv_near.setTextColor(getResources().getColor(R.color.mainBlue));
                tv_location.setTextColor(getResources().getColor(R.color.text_3));
                CommonUtils.hideSoftInput(this);

                // Nearby mode makes buildSearchRequest send coordinates and ignore the chosen
                // area.
                nearbyMode = true;
                doSearch();
                break;
            case R.id.tv_sx:
                showFilterPopup();

                break;
        }
    }

    /**
     * Besides building the request, it sets the sent location ids and the adapter's list type (3
     * for nearby, 7 otherwise). It is called for every page.
     */
    public d.f.a.i.a buildSearchRequest() {
        if (nearbyMode) {
            // Only the sent ids are cleared; the pending ids stay, so leaving nearby mode restores
            // the chosen area.
            locationId = -1;
            subLocationId = -1;
            resumeAdapter.setListType(3);

            return new ResumeSearchRequest()
                    .setAction("SearchResume")
                    .setKeyWord(keyword)
                    .setComUserId(UserManager.getInstance().getComUserId())
                    .setArea(UserManager.getInstance().getCityId())
                    .setJobfunIds(industryId)
                    .setAgeh(maxAge)
                    .setAgel(minAge)
                    .setDegree("" + educationId)
                    .setGender("" + sexId)
                    .setWorkyear("" + workYearId)
                    .setPhoto("" + photoId)
                    .setPgIndex("" + pageNo)
                    .setLocgov("" + locationId)
                    .setLocpos("" + subLocationId)
                    .setXpoint(UserManager.getInstance().getLongitude())
                    .setYpoint(UserManager.getInstance().getLatitude());
        }

        // Int fields are sent as strings, so sexId -1 becomes "-1".
        locationId = pendingLocationId;
        subLocationId = pendingSubLocationId;
        resumeAdapter.setListType(7);

        return new ResumeSearchRequest2()
                .setAction("SearchResume")
                .setKeyWord(keyword)
                .setComUserId(UserManager.getInstance().getComUserId())
                .setArea(UserManager.getInstance().getCityId())
                .setJobfunIds(industryId)
                .setAgeh(maxAge)
                .setAgel(minAge)
                .setDegree("" + educationId)
                .setGender("" + sexId)
                .setWorkyear("" + workYearId)
                .setPhoto("" + photoId)
                .setPgIndex("" + pageNo)
                .setLocgov("" + locationId)
                .setLocpos("" + subLocationId);


    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the search action, using the trimmed text. Any other action returns false
        // so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索功能
            String search = et_search.getText().toString().trim();
            if (isEmpty(search)) {
                toast("请输入搜索内容");
                // An empty search is consumed with a toast and sends no request.
                return true;
            }
            keyword = search;
            doSearch();

            CommonUtils.hideSoftInput(this);
            return true;
        }

        return false;
    }


    /**
     * The parameter shadows the field keyword, so only the suggestion text is used here.
     */
    private void loadKeywordSuggestions(String keyword) {

        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeKeywordRequest()
                        .setAction("getKeywordTotal")
                        .setKeyWord(keyword))

                .a(new d.f.a.j.a<ApiResult<List<JobFunc.SearchKeyword>>>(this) {
                    @Override
                    public void b(ApiResult<List<JobFunc.SearchKeyword>> result) {
                        // A reply is dropped if the box no longer holds the text it was requested
                        // for, so slow replies can't overwrite newer suggestions.
                        if (!keyword.equals(et_search.getText().toString())) {
                            return;
                        }
                        searchKeyAdapter.setData(result.getReturnValue());
                    }
                });

    }


    private int filterCount = 0;
    /**
     * Incremented per request in loadResumes; compared in its reply handler.
     */
    private int searchSeq = 0;
    /**
     * True after the nearby tab is chosen; cleared by resetFilter, area picks and the location
     * tab.
     */
    private boolean nearbyMode = false;
    /**
     * Area ids chosen in the area popup, held until buildSearchRequest applies them.
     */
    private int pendingLocationId = -1;
    private int pendingSubLocationId = -1;

    /**
     * Rebuilds historyList from stored history and hides the section when nothing is stored.
     */
    public void loadHistory() {


        historyList.clear();
        List<String> ls = CommonUtils.getSearchHistory(this);

        if (ls.size() > 0) {
            for (int i = 0; i < ls.size(); i++) {
                JobFunc bean = new JobFunc();
                bean.setJobFuncName(ls.get(i));
                historyList.add(bean);
            }

            ll_lishi.setVisibility(View.VISIBLE);

            //历史搜索
            historyAdapter.setData(historyList);


        } else {
            //历史搜索隐藏数据
            ll_lishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        pageNo = 1;
        loadResumes();
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        pageNo++;
        loadResumes();
    }


}
