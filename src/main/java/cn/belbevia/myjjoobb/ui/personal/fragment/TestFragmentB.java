/*
 * Hosts a job-listing screen: a ViewPager whose tabs are "推荐" plus up to three intended positions
 * fetched from the server, above rows of job-type, area and popup filters. Every filter change,
 * tab switch or city switch mutates the single shared searchParams object and publishes it through
 * EventBus via postEvent. The screenChanged and cityChanged flags carry state between a city or
 * popup change and later tab selections, which use them to decide whether to reset filters and
 * whether to mark events as city changes. initView must create the popup in initFilterOptions
 * before loadIndustry's callback uses it, and must build the adapter in setupViewPager before
 * loadHopePositions, because refreshPages does nothing without an adapter.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request.DictActionRequest;
import cn.belbevia.myjjoobb.api.request.ResumeRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobSearchParams;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.popup.ScreenPopup;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HopeJobActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SearchActivity;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.SpUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.base.BaseFragmentAdapter;

import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment attached to HomeActivity. It renders no listings itself; it only builds tabs and
 * publishes search parameters for the tab pages to react to.
 */
public final class TestFragmentB
        extends MyFragment<HomeActivity> {

    @BindView(R.id.tv_city) //城市
    TextView tv_city;
    @BindView(R.id.tv_qz) //全职
    TextView tv_qz;
    @BindView(R.id.tv_jz) //兼职
    TextView tv_jz;
    @BindView(R.id.tv_shixi) //实习
    TextView tv_shixi;
    @BindView(R.id.tv_fj) //附近
    TextView tv_fj;
    @BindView(R.id.tv_sx) //筛选
    TextView tv_sx;
    @BindView(R.id.ll_select) //筛选
    LinearLayout ll_select;
    @BindView(R.id.tb_tab) //tab栏
    XTabLayout tb_tab;

    @BindView(R.id.view_pager) //内容
    ViewPager view_pager;

    /**
     * Stays null until setupViewPager runs, which is why refreshPages and onStart check it before
     * use.
     */
    private BaseFragmentAdapter<MyFragment> pagerAdapter;
    /**
     * Index 0 is always "推荐". Its size is read in onPageSelected to decide when the cityChanged
     * flag may be cleared.
     */
    private List<String> pageTitles = new ArrayList<>();
    /**
     * updateJobTypeTab highlights the button for values 1 to 3. Any other value, including the
     * default 0, leaves all three grey.
     */
    private int jobType = 0;  //0不选,1全职，2兼职，3实习
    private int areaType = 1; //1热荐，2附近
    /**
     * Posted as the same mutable instance every time, so each update path must set every field it
     * cares about before calling postEvent.
     */
    private JobSearchParams searchParams = new JobSearchParams();

    private List<IndustryBean> industryList = new ArrayList<>();
    /**
     * Created in initFilterOptions. loadIndustry's callback and resetFilter both dereference it,
     * so it must exist before either runs.
     */
    private ScreenPopup screenPopup;

    private List<IndustryBean> workYearOptions = new ArrayList<>(); //工作年限
    private List<IndustryBean> salaryOptions = new ArrayList<>(); //薪资选项
    private List<IndustryBean> educationOptions = new ArrayList<>(); //学历选项
    private List<IndustryBean> tagOptions = new ArrayList<>(); //标签选项

    /**
     * Set when the popup is opened or the city changes, and consumed by the next onPageSelected,
     * which then forces resetFilter.
     */
    private boolean screenChanged = false;
    /**
     * While true, every page selection posts changeCity=true. It is cleared only once the last tab
     * has been selected.
     */
    private boolean cityChanged = false; //城市是否切换过

    /**
     * Scratch counter for the popup's OK handler. It is zeroed after the label is written and also
     * by resetFilter, so each confirmation counts from scratch.
     */
    private int filterCount = 0;

    public static TestFragmentB newInstance() {
        return new TestFragmentB();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the parent's setting rather than choosing a fixed value.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_b;
    }

    @Override
    protected void initView() {

        // The label is overwritten only when a city is stored. Otherwise the layout's placeholder
        // text stays, which onClick compares against "城市".
        if (!isEmpty(UserManager.getInstance().getCityName())) {
            tv_city.setText(UserManager.getInstance().getCityName());
        }

        //加载意向工作标签页
        setupViewPager();
        // 隐藏筛选布局
        ll_select.setVisibility(View.GONE);

        //添加监听
        setOnClickListener(R.id.iv_jia, R.id.iv_search, R.id.tv_qz, R.id.tv_jz, R.id.tv_shixi, R.id.tv_city, R.id.tv_sx, R.id.tv_fj);

        // 初始化筛选条件
        initFilterOptions();
        //更新tab栏
        loadHopePositions();
        //加载行业列表
        loadIndustry();
        //初始化搜索条件
        searchParams.setJobType(jobType);
        // These defaults are the "no filter" values: workYearId "100", the other ids "0", and an
        // empty industry string. showScreenPopup counts a filter only when a value differs from
        // them, and resetFilter restores them.
        searchParams.setJobLoc(areaType);// 1.热荐工作 2.附近工作
        searchParams.setWorkYearId("100");
        searchParams.setSalaryId("0");
        searchParams.setDegreeId("0");
        searchParams.setPosTags("0");
        searchParams.setJobFunIDs("");
    }

    /**
     * 加载行业列表
     */
    private void loadIndustry() {
        // The request goes through RequestBuilders with this fragment, and the callback is bound
        // to the host activity.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new DictActionRequest().setAction("GetIndustry"))
                .request(new HttpCallback<ApiResult<List<IndustryBean>>>(getAttachActivity()) {

                    @Override
                    public void onSucceed(ApiResult<List<IndustryBean>> result) {
                        // Replaces the list with the server result. By now screenPopup exists,
                        // because initFilterOptions runs earlier in initView.
                        industryList = result.getReturnValue();
                        screenPopup.setHangyeList(industryList);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Adds nothing beyond the parent's failure handling, so the popup keeps no
                        // industry list when the request fails.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 初始化筛选：工作年限、薪资、学历、标签
     */
    private void initFilterOptions() {
        // The four local option lists are handed to the popup here. The industry list is added
        // later, asynchronously, by loadIndustry.
        screenPopup = new ScreenPopup(getAttachActivity());
        // 工作年限
        List<String> workYearNames = ArrayUtils.toList(ArrayUtils.getStringArray(getAttachActivity(), R.array.workYear));
        // Names and ids are paired by index, so the id array needs at least as many entries as the
        // name array or get(i) throws.
        List<String> workYearIds = ArrayUtils.toList(ArrayUtils.getStringArray(getAttachActivity(), R.array.workYearId));
        for (int i = 0; i < workYearNames.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(workYearIds.get(i));
            bean.setIndustryName(workYearNames.get(i));
            // The first entry of each option list starts out selected.
            if (i == 0)
                bean.setSelect(true);
            workYearOptions.add(bean);
        }
        screenPopup.setYearList(workYearOptions);

        // 薪资
        List<String> salaries = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.salary));
        List<String> salaryIds = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.salaryId));
        // Same index pairing and first-entry preselection as the work-year loop.
        for (int i = 0; i < salaries.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(salaryIds.get(i));
            bean.setIndustryName(salaries.get(i));
            if (i == 0)
                bean.setSelect(true);
            salaryOptions.add(bean);
        }
        screenPopup.setXinziList(salaryOptions);

        // 学历
        List<String> educations = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.education));
        List<String> eduIds = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.educationId));
        // Same index pairing as above; education entry 0 starts selected.
        for (int i = 0; i < educations.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(eduIds.get(i));
            bean.setIndustryName(educations.get(i));
            if (i == 0)
                bean.setSelect(true);
            educationOptions.add(bean);
        }
        screenPopup.setXueliList(educationOptions);

        // 标签
        List<String> tagNames = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.TagName));
        List<String> tagIds = ArrayUtils.toList(ArrayUtils.getStringArray(getContext(), R.array.TagId));
        // Same index pairing as above; tag entry 0 starts selected.
        for (int i = 0; i < tagNames.size(); i++) {
            IndustryBean bean = new IndustryBean();
            bean.setIndustryId(tagIds.get(i));
            bean.setIndustryName(tagNames.get(i));
            if (i == 0)
                bean.setSelect(true);
            tagOptions.add(bean);
        }
        screenPopup.setBiaoqianList(tagOptions);
    }

    /**
     * 配置 ViewPager 和 TabLayout，并添加页面
     */
    private void setupViewPager() {
        // 初始化 Adapter
        pagerAdapter = new BaseFragmentAdapter<>(this);

        // 设置 Adapter 到 ViewPager
        view_pager.setAdapter(pagerAdapter);

        // 添加 PageChangeListener
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 当页面被选中（用户滑动或以编程方式切换），调用此方法。
             */
            @Override
            public void onPageSelected(int position) {
                // 构造基本搜索参数（标记为在侧边页面）
                searchParams.setSide(true);
                // On page selection, the shared params are marked side=true and given the new tab
                // index before posting, which tells these events apart from the filter-button
                // events that set side=false.
                searchParams.setTabIndex(position);// 构造基本搜索参数，设置 tabIndex
                // Example with titles [推荐, A, B] after a city change: selecting tab 0 or 1 posts
                // changeCity=true and keeps the flag. Selecting tab 2 (size-1) posts true and then
                // clears it, so later selections post false.
                if (cityChanged) {// 如果切换城市了，标题栏也切换了需要刷新数据
                    searchParams.setChangeCity(true);
                    if (position == pageTitles.size() - 1)
                        cityChanged = false;
                } else {
                    searchParams.setChangeCity(false);
                }

                // 发送已更新的搜索参数作为事件
                postEvent();

                // A pending popup or city change is consumed here. Without one, filters are still
                // reset if the area or job type was moved off its defaults (1 and 0), so a new tab
                // starts unfiltered.
                if (screenChanged) {// 如果用户改变过筛选内容，并且标题栏位置变化，那么就改变筛选内容
                    screenChanged = false;
                    // 重置搜索相关设置
                    resetFilter();
                } else {
                    // 如果当前 tab 为非默认状态，也重置搜索相关设置
                    if (areaType != 1 || jobType != 0) {
                        // resetFilter updates searchParams but does not post; the next posted
                        // event carries the reset values.
                        resetFilter();
                    }
                }

                // 第一个页面，不显示筛选框，否则，显示
                if (position == 0) {
                    // The filter row is hidden on the "推荐" tab and shown on every
                    // intended-position tab.
                    ll_select.setVisibility(View.GONE);
                } else {
                    ll_select.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        // 使得 TabLayout 与 ViewPager 同步
        tb_tab.setupWithViewPager(view_pager);
    }

    /**
     * 更新 tv_city 和 tv_fj 的颜色以及相关数据，并触发重新加载
     */
    private void updateAreaTab() {
        // 更新 tv_city 的颜色
        tv_city.setTextColor(getResources().getColor(R.color.text_3));
        // 更新 tv_fj 的颜色
        tv_fj.setTextColor(getResources().getColor(R.color.text_3));

        // 根据 areaType 更新视图
        switch (areaType) {
            // Both labels were greyed first, so exactly one ends up highlighted for areaType 1 or
            // 2, and none for any other value.
            case 1:
                tv_city.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case 2:
                tv_fj.setTextColor(getResources().getColor(R.color.mainColor));
                break;
        }

        // 更新搜索参数
        searchParams.setJobLoc(areaType);// 设置工作位置
        // side=false marks this as a filter-button event rather than a page selection.
        searchParams.setSide(false);// 设置为非侧边页面
        // Takes the index from the tab layout, because this path has no position argument.
        searchParams.setTabIndex(tb_tab.getSelectedTabPosition());// 设置 tabIndex
        searchParams.setChangeCity(false);// 设置为未改变城市
        postEvent();// 刷新数据
    }

    /**
     * 更新 tv_qz、tv_jz 和 tv_shixi 的颜色以及相关数据，并触发重新加载
     */
    private void updateJobTypeTab() {
        // 更新 tv_qz 的颜色
        tv_qz.setTextColor(getResources().getColor(R.color.text_3));
        // 更新 tv_jz 的颜色
        tv_jz.setTextColor(getResources().getColor(R.color.text_3));
        // 更新 tv_shixi 的颜色
        tv_shixi.setTextColor(getResources().getColor(R.color.text_3));

        // 根据 jobType 更新视图
        switch (jobType) {
            // As in updateAreaTab, everything is greyed first and then at most one button is
            // highlighted.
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

        // 更新搜索参数
        searchParams.setJobType(jobType);// 设置工作类型
        searchParams.setSide(false);// 设置为非侧边页面
        // As in updateAreaTab, the current tab index comes from the tab layout.
        searchParams.setTabIndex(tb_tab.getSelectedTabPosition());// 设置 tabIndex
        searchParams.setChangeCity(false);// 设置为未改变城市
        postEvent();// 刷新数据
    }

    /**
     * 重置筛选条件
     */
    private void resetFilter() {
        // Returns before changing anything when the bound views are absent, so searchParams and
        // the popup are left untouched as well.
        if (tv_qz == null)
            return;
        // 重置 tv_qz 的颜色
        tv_qz.setTextColor(getResources().getColor(R.color.text_3));
        // 重置 tv_jz 的颜色
        tv_jz.setTextColor(getResources().getColor(R.color.text_3));
        // 重置 tv_shixi 的颜色
        tv_shixi.setTextColor(getResources().getColor(R.color.text_3));

        // 重置 tv_city 的颜色
        tv_city.setTextColor(getResources().getColor(R.color.mainColor));
        // 重置 tv_fj 的颜色
        tv_fj.setTextColor(getResources().getColor(R.color.text_3));

        // 重置筛选类型
        areaType = 1;
        // Restores the same defaults that initView sets, with "城市" highlighted as area 1.
        jobType = 0;

        // 更新搜索参数
        searchParams.setJobLoc(areaType);// 设置工作位置
        searchParams.setJobType(jobType);// 设置工作类型
        // Neither side nor changeCity is set here, so those fields keep whatever the last update
        // path wrote.
        searchParams.setTabIndex(tb_tab.getSelectedTabPosition());// 设置 tabIndex
        searchParams.setWorkYearId("100");// 设置工作年限
        searchParams.setSalaryId("0");// 设置薪资
        searchParams.setDegreeId("0");// 设置学历
        searchParams.setPosTags("0");// 设置标签
        searchParams.setJobFunIDs("");// 设置行业

        //因为筛选会有改变，重置文字内容
        tv_sx.setTextColor(getResources().getColor(R.color.text_1));
        // The label drops any count suffix written by the popup's OK handler.
        tv_sx.setText("筛选");
        filterCount = 0;

        // 重置 pop 设置
        screenPopup.resetFilters();
    }

    /**
     * 显示筛选条件的 PopupWindow
     */
    private void showScreenPopup() {
        // 设置用户改变了筛选内容
        screenChanged = true;
        // 显示筛选弹窗，显示时滚回顶部
        screenPopup.showPopupWindow();

        // 设置确定按钮的点击事件
        screenPopup.setOkClick(new View.OnClickListener() {
            // A new listener is attached each time the popup is shown. screenChanged was set on
            // opening, so the next page selection resets the filters even if OK is never pressed.
            @Override
            public void onClick(View v) {

                // 构建搜索参数，填充所有筛选条件的选中值
                searchParams.setWorkYearId(screenPopup.getSelectedYearId());// 设置年限
                // The popup's selected ids are copied into the shared params, then posted in one
                // event before the popup closes.
                searchParams.setSalaryId(screenPopup.getSelectedXinziId());// 设置薪资
                searchParams.setDegreeId(screenPopup.getSelectedXueliId());// 设置学历
                searchParams.setPosTags(screenPopup.getSelectedBiaoqianId());// 设置标签
                searchParams.setJobFunIDs(screenPopup.getSelectedHangyeId());// 设置行业
                searchParams.setTabIndex(tb_tab.getSelectedTabPosition());// 设置 tabIndex
                searchParams.setSide(false);// 设置为非侧边页面
                searchParams.setChangeCity(false);// 设置为未改变城市
                postEvent();// 刷新数据
                screenPopup.dismiss();// 关闭popup

                // 更新筛选条件数量
                if (!screenPopup.getSelectedYearId().equals("100"))
                    filterCount++;
                // Each popup value is compared with the default sentinels from initView to decide
                // whether it counts as an active filter.
                if (!screenPopup.getSelectedXinziId().equals("0"))
                    filterCount++;
                if (!screenPopup.getSelectedXueliId().equals("0"))
                    filterCount++;
                if (!screenPopup.getSelectedBiaoqianId().equals("0"))
                    filterCount++;
                if (!isEmpty(screenPopup.getSelectedHangyeId()))
                    filterCount++;

                // 根据筛选条件数量更新UI
                if (filterCount > 0) {
                    tv_sx.setTextColor(getResources().getColor(R.color.mainColor));
                    tv_sx.setText("筛选 " + filterCount);
                    // Zeroed after display so the next confirmation recounts from scratch. In the
                    // else branch it is already 0.
                    filterCount = 0;
                } else {
                    tv_sx.setTextColor(getResources().getColor(R.color.text_1));
                    tv_sx.setText("筛选");
                }


            }
        });
    }

    /**
     * 获取意向岗位并刷新标签页
     */
    private void loadHopePositions() {
        // The titles are cleared and seeded with "推荐" synchronously, before the request, so both
        // the success and failure paths have at least one tab to show.
        prepareRefresh();
        showDialog();
        pageTitles.clear();
        pageTitles.add("推荐");
        RequestBuilders.getDownloadRequest(this)
                .api(new ResumeRequest().setAction("GetEditInfo")
                .setUserId(UserManager.getInstance().getUserId()))
                .request(new HttpCallback<ApiResult<ResumeBean>>(getAttachActivity()) {
                    @Override
                    public void onSucceed(ApiResult<ResumeBean> result) {
                        //获取意向岗位：多个用，隔开
                        String typeStr = result.getReturnValue().HopePosName;

                        // Example: "" gives just [推荐]; "A" gives [推荐, A]; "A,B,C,D" keeps only the
                        // first three, giving [推荐, A, B, C].
                        if (!isEmpty(typeStr)) {
                            if (!typeStr.contains(",")) {
                                //无逗号说明只有一个意向岗位
                                pageTitles.add(typeStr);
                            } else {
                                // String.split drops trailing empty strings, so "A,B," yields [A,
                                // B].
                                String[] strings = typeStr.split(",");
                                List<String> results = Arrays.asList(strings);

                                if (results.size() > 3) {
                                    for (int i = 0; i < 3; i++) {
                                        pageTitles.add(results.get(i));
                                    }
                                } else {
                                    pageTitles.addAll(results);
                                }
                            }
                            // Both branches rebuild the pages from pageTitles.
                            refreshPages(pageTitles);
                        }else{
                            refreshPages(pageTitles);
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the tabs are rebuilt with only "推荐", because the list was
                        // reset before the request.
                        refreshPages(pageTitles);
                        super.onFail(e);
                    }
                });
    }

    /**
     * 标题页要从头加载
     */
    private void prepareRefresh() {
        // Sets the inherited isfristLoad flag to true before the tab titles are reloaded.
        isfristLoad = true;
    }

    /**
     * 刷新顶部导航栏标题
     * @param titles 标签标题
     */
    private void refreshPages(List<String> titles) {

        // Rebuilds the adapter from titles, creating one FragmentPosition per title with its
        // index. Before setupViewPager runs there is no adapter, so this returns.
        if (pagerAdapter == null)
            return;

        // 清空现有页面
        pagerAdapter.a(titles);
        pagerAdapter.a();

        // 动态创建并添加页面
        for (int i = 0; i < titles.size(); i++) {
            // 添加对应标题的页面
            pagerAdapter.a(FragmentPosition.newInstance(titles.get(i), i));
        }

        // 通知适配器数据已更新
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 页面可见时检查意向岗位和城市是否发生了变化
     */
    @Override
    public void onStart() {
        // 检查是否需要重新加载页面
        // 检查工作位置是否发生了变化，并在必要时更新数据
        if (!isEmpty((String) SpUtils.get(getAttachActivity(), "is_Refresh_position", "")) && pagerAdapter != null) {

            // Another screen can request a tab reload by leaving a non-empty "is_Refresh_position"
            // preference. This runs only once the adapter exists, reloading the titles and
            // resetting the filters.
            loadHopePositions();

            // 重置搜索相关设置
            resetFilter();

            // Clearing the flag makes the reload happen once per request rather than on every
            // start.
            SpUtils.put(getAttachActivity(), "is_Refresh_position", "");
        }
        // The parent's onStart runs after the preference check and before the city comparison.
        super.onStart();

        // 获取当前选择的城市，进行判断
        if (tv_city != null && tv_city.getText() != null && !isEmpty(UserManager.getInstance().getCityName())) {
            // A stored city that differs from the label is handled like a switch made in
            // LocationActivity: area back to 1, changeCity=true posted, and both flags set so the
            // following tab selections reset and re-mark.
            if (!tv_city.getText().toString().equals(UserManager.getInstance().getCityName())) {
                // 更新 screen 状态
                screenChanged = true;

                // 重置城市
                areaType = 1;
                cityChanged = true;

                // 发送更新的搜索参数
                searchParams.setJobLoc(areaType);
                searchParams.setSide(false); // 设置为非侧边
                searchParams.setChangeCity(true); // 设置为已改变城市
                searchParams.setTabIndex(tb_tab.getSelectedTabPosition()); // 设置 tabIndex
                postEvent(); // 发送事件
            } else {
                // Matching names clear any pending city change, so later page selections post
                // changeCity=false.
                cityChanged = false;
            }
            // The label is synced afterwards, so the next onStart compares against the current
            // city.
            tv_city.setText(UserManager.getInstance().getCityName());
        }
    }

    /**
     * 发送搜索参数事件
     */
    private void postEvent() {
        // All update paths in this fragment reach the bus through here, passing the same shared
        // searchParams instance.
        EventBus.getDefault().c(searchParams);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result handler ignores results with no data or a code other than RESULT_OK.
            // "city" updates the label and reposts the current params; "title" reloads the tabs
            // and resets the filters.
            case R.id.iv_jia:
                startActivityForResult(new Intent(getAttachActivity(), HopeJobActivity.class).putExtra("type", "NO")
                        , (resultCode, data) -> {
                            if (data == null) return;
                            if (resultCode == Activity.RESULT_OK) {
                                String refreshType = data.getStringExtra("Refresh_TyPe");
                                if (refreshType.equals("city")) {
                                    tv_city.setText(UserManager.getInstance().getCityName());
                                    postEvent();// 刷新数据
                                } else if (refreshType.equals("title")) {
                                    loadHopePositions();
                                    resetFilter();
                                }
                            }
                        });
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_qz:
                jobType = 1;
                updateJobTypeTab();
                break;
            case R.id.tv_jz:
                jobType = 2;
                updateJobTypeTab();
                break;
            case R.id.tv_shixi:
                jobType = 3;
                updateJobTypeTab();
                break;
            case R.id.tv_city:
                // The city picker opens only when area 1 is already active or the label is still
                // the "城市" placeholder. Example: after tapping 附近 (area 2) with a city set, one
                // tap switches back to area 1 and posts; a second tap opens the picker.
                if (areaType == 1 || tv_city.getText().toString().equals("城市")) {
                    //选择所在地区
                    startActivityForResult(new Intent(getAttachActivity(), LocationActivity.class)
                            , (resultCode, data) -> {
                                if (data == null) return;
                                // Only result code 9 carries a chosen city; other codes are
                                // ignored.
                                if (resultCode == 9) {
                                    //判断用户切换了城市，标记需要刷新
                                    if (!tv_city.getText().toString().equals(data.getStringExtra("city"))) {
                                        screenChanged = true;
                                        areaType = 1;
                                        cityChanged = true;

                                        // 发送更新的搜索参数
                                        searchParams.setJobLoc(areaType);
                                        searchParams.setSide(false); // 设置为非侧边
                                        searchParams.setChangeCity(true); // 设置为已改变城市
                                        searchParams.setTabIndex(tb_tab.getSelectedTabPosition()); // 设置 tabIndex
                                        postEvent(); // 发送事件
                                    } else {
                                        cityChanged = false;
                                    }
                                    // The label is set even when the city is unchanged, keeping it
                                    // equal to the picker's value for the next comparison.
                                    tv_city.setText(data.getStringExtra("city"));
                                }
                            });
                } else {
                    areaType = 1;
                    updateAreaTab();
                }
                break;
            case R.id.tv_sx:
                // Opening the popup marks the filters as changed, even before OK is pressed.
                showScreenPopup();
                break;
            case R.id.tv_fj:
                // Selecting "附近" sets area 2; updateAreaTab then highlights it and posts the
                // params.
                areaType = 2;
                updateAreaTab();
                break;
        }
    }
}
