/*
 * Shows the company home screen: the current city, a set of shortcut buttons and an XListView of
 * resumes loaded page by page from Company/ResumeHandler.ashx. On first creation it shows the
 * first page stored in ACache and then requests fresh data. Each response goes through setData,
 * which rebuilds the adapter and rewrites the cache for page 0, or appends for later pages.
 * pgIndex counts the pages already loaded; refresh and city change reset it to 0. Buttons are
 * bound by xUtils @Event, and most of them send users who are not logged in to LoginActivity.
 */
package com.belbevia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.GetResumeActivity;
import com.belbevia.activity.GuanLianHtmlActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.PublicPositionActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.activity.SearchActivity;
import com.belbevia.activity.SearchMorePosActivity;
import com.belbevia.activity.SearchSalaryActivity;
import com.belbevia.activity.SelectCityActivity;
import com.belbevia.activity.VisitingPersonActivity;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.model.BaseGsonModel;
import cn.belbevia.model.CityIdModel;
import com.belbevia.model.GetIndexResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.LocationUtils;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Com_Home页
 */
public class ComHomePageFragment extends Fragment {
    @ViewInject(R.id.tv_home_address)
    private TextView tv_home_address;
    /**
     * 搜索简历的返回
     */
    private GetIndexResumeGsonModel mModel;
    /**
     * 当前页面为0
     */
    private int pgIndex = 0;
    /**
     * Created in setData for page 0 and reused to append later pages.
     */
    private CommonAdapter adapter;
    @ViewInject(R.id.com_home_listview)
    private XListView xListview;
    /**
     * 当前城市警醒change的时候修改一下
     */
    private String currentCity;
    /**
     * 当前城市ID
     */
    private String currentCityId;

    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    private View view;
    @ViewInject(R.id.tv_home_photo)
    public ImageView tv_home_photo;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		 // The inflated view is kept across calls, so injection, list setup and the first load run
		 // only once per fragment instance.
		 if (view == null)
		 {
	            view = inflater.inflate(R.layout.com_fragment_home, container,
	                    false);
	            // Injection binds this class's @ViewInject fields and @Event handlers to the
	            // inflated view.
	            x.view().inject(this, view);
	            initView();
	            setData(true);
	        }
	        // A reused view may still be attached to its old container; detaching it first avoids
	        // the IllegalStateException Android raises when a view that already has a parent is
	        // added.
	        ViewGroup parent = (ViewGroup) view.getParent();
	        if (parent != null)
	        {
	            parent.removeView(view);
	        }
		return view;
	}
    private void initView() {
    	// Shows the city from the location model, while requests send the id from the city id
    	// model; onActivityResult later sets both to the chosen city.
    	tv_home_address.setText(LocationUtils.getInstance().getLocationModel().getCity());
        xListview.setOnListLoadListener(onListLoadListener);
    }

    /**
     * view is handed to doPost: default_view for the first uncached load and for city changes,
     * null for refresh and paging.
     */
    private void getData(View view) {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action", "GetIndexResume");
        // The server counts pages from 1 while pgIndex counts pages already loaded. With pgIndex 0
        // this sends 1; after two pages it sends 3.
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
        // A missing user or city id is sent as 0.
        if (MyUserUtils.getInstance().getUserModel() != null) {
            params.addBodyParameter("comUserId", MyUserUtils.getInstance().getUserModel().getUser_id());
            Log.i("000", MyUserUtils.getInstance().getUserModel().getUser_id());
        } else {
            params.addBodyParameter("comUserId", "0");
        }
        if (LocationUtils.getInstance().getCityIdModel().getCityId() != null) {
            params.addBodyParameter("cityId",  LocationUtils.getInstance().getCityIdModel().getCityId());
            
        } else {
            params.addBodyParameter("cityId", "0");
        }
        xUtils.getInstance().doPost(getActivity(), params, null, view, null, true, false, GetIndexResumeGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both list indicators are stopped on success and on error, so the pull-to-refresh
                // and footer states always reset.
                xListview.stopLoadMore();
                xListview.stopRefresh();
                // A plain BaseGsonModel result only shows its Content; only a
                // GetIndexResumeGsonModel with Status 0 reaches setData.
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    UIHelper.ToastMessage(model.Content);
                }
                else if (obj instanceof GetIndexResumeGsonModel) {
                    // The response is kept in mModel, the field setData reads.
                    mModel = (GetIndexResumeGsonModel) obj;
                    if (mModel.Status == 0) {
                        setData(false);
                    } else {
                        UIHelper.ToastMessage(mModel.Content);
                    }
                }
            }

            @Override
            public void onError() {
                xListview.stopLoadMore();
                xListview.stopRefresh();
            }
        });
    }

    /**
     * With isCache true, it loads the cached first page, or, if none exists, fetches page 1 and
     * lets the response come back here with false. With isCache false, it shows mModel from the
     * network.
     */
    private void setData(boolean isCache) {
        if (isCache) {
            // The key matches the write in the page-0 branch below, so only the latest first page
            // is kept.
            mModel = ACacheUtils.getInstance().getAcacheModel(getActivity(), "HomePageFragment_GetIndexResumeGsonModel", GetIndexResumeGsonModel.class);
            if (mModel == null) {
                getData(default_view);
                return;
            }
        }
        // For the first page, the response replaces the cache and a new adapter replaces the
        // list's data. For example, after a refresh pgIndex is 0, so the list restarts instead of
        // growing.
        if (pgIndex == 0) {
            ACacheUtils.getInstance().putAcacheModel(getActivity(), "HomePageFragment_GetIndexResumeGsonModel", mModel);
            adapter = new CommonAdapter<GetIndexResumeGsonModel.GetIndexResumeRetrunValue>(getActivity(), mModel.RetrunValue, R.layout.com_list_item_resume) {

                @Override
                public void convert(ViewHolder holder, final GetIndexResumeGsonModel.GetIndexResumeRetrunValue t) {
                    holder.setImageUrl(R.id.item_persen_photo, t.Photo);
                    holder.setText(R.id.item_persen_name, t.MyName);
                    // A Sex of 男 picks the male icon and color; any other value gets the female
                    // pair.
                    if (StringUtils.getString(t.Sex).equals("男")) {
                        holder.setTextResource(R.id.item_persen_sex, R.string.icon_iman);
                        holder.setTextColorRes(R.id.item_persen_sex, R.color.man_lan);
                    } else {
                        holder.setTextResource(R.id.item_persen_sex, R.string.icon_iwomen);
                        holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
                    }
                    holder.setText(R.id.item_persen_age, t.Age);
                    holder.setText(R.id.item_persen_time, t.UpdateDate);
                    //职能
                    holder.setText(R.id.item_position_position, t.FuncName);
                    //地址
                    holder.setText(R.id.item_position_addr, t.AddressC + StringUtils.getTString(t.Degree) + StringUtils.getTString(t.WorkYears));

                    if (t.IsOnlineApp) {
                        holder.setVisible(R.id.text_is_online, true);
                    } else {
                        holder.setVisible(R.id.text_is_online, false);
                    }

                    holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening a resume requires a login; otherwise its MyUserId opens
                            // ResumeDetailActivity with Fromflag Default.
                            if (MyUserUtils.getInstance().getUserModel()==null) {
                                IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("ResumeID", t.MyUserId);
                                bundle.putString("Fromflag", "Default");
                                IntentUtils.getInstance().Go(getActivity(), ResumeDetailActivity.class, bundle);
                            }
                        }
                    });
                }
            };
            xListview.setAdapter(adapter);
        } else {
            adapter.addModel(mModel.RetrunValue);
        }
        // A cached page does not advance pgIndex, and the follow-up getData(null) fetches page 1
        // to replace it. A network page advances pgIndex, so the next load-more asks for the
        // following page.
        if (isCache) {
            getData(null);
        } else {
            pgIndex++;
        }

    }
     /**
      * Refresh resets pgIndex so the next response rebuilds the list from page 1; load-more keeps
      * it so the response is appended.
      */
     private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
        @Override
        public void onRefresh() {
            pgIndex = 0;
            getData(null);
        }

        @Override
        public void onLoadMore() {
            getData(null);
        }
    };

    /**
     * 显示企业的头像
     */
    private void upDataPhoto() {
        // Runs on every resume, so a login finished in another activity shows the avatar when the
        // fragment comes back; with no user the image is left as it is.
        if (MyUserUtils.getInstance().getUserModel() != null) {
            xImageLoader.getInstance().display(tv_home_photo, MyUserUtils.getInstance().getUserModel().getUser_imurl(), true, true, R.drawable.job_photo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        upDataPhoto();
    }

    /**
     * 事件驱动
     */
    @Event(value = R.id.tv_home_photo)
	private void tv_home_photo(View view) 
    {
        // Logged-out users go to login; otherwise the hosting activity, which must be a
        // CMainActivity for the cast, opens its drawer.
        if (MyUserUtils.getInstance().getUserModel()==null) 
        {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else 
        {
            ((CMainActivity) getActivity()).openDrawerLayout();
        }
    }

    @Event(value = R.id.layout_home_search)
	private void layout_home_search(View v) 
    {
        IntentUtils.getInstance().Go(getActivity(), SearchActivity.class);
    }

    @Event(value = R.id.editText_search_activity)
	private void editText_search_activity(View v) {
        IntentUtils.getInstance().Go(getActivity(), SearchActivity.class);
    }

    @Event(value = R.id.tv_home_address)
    private void tv_home_address(View v) 
    {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        // Request code 4 is the one onActivityResult handles to apply the chosen city.
        startActivityForResult(intent, 4);
    }

    /**
     * 事件驱动 end
     */

    /**
     * 发布职位
     */

    @Event(R.id.layout_home_func1)
    private void FBZW(View view) 
    {
        // Each shortcut logs a custom event to Tencent StatService before acting, whether or not
        // the user is logged in.
        StatService.trackCustomEvent(getActivity(), "fabuzhiwei_click", "发布职位");
        if (MyUserUtils.getInstance().getUserModel() == null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), PublicPositionActivity.class);
            intent.putExtra("resultCode", 1);
            startActivity(intent);
        }
    }

    /**
     * 刷新职位
     */

    @Event(R.id.layout_home_func2)
	private void SXZW(View view) 
    {
        StatService.trackCustomEvent(getActivity(), "shuaxinzhiwei_click", "刷新职位");
        if (MyUserUtils.getInstance().getUserModel()==null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else 
        {
            // RefreshPosition reads the user id without a null check, so it is reached only after
            // the login check here.
            RefreshPosition("正在刷新职位...");
        }
    }

    /**
     * 查看简历
     *
     * @param view
     */

    @Event(R.id.layout_home_msg)
    private void CKJL(View view) {
        StatService.trackCustomEvent(getActivity(), "chakanjianli_click", "企业查看简历");
        if (MyUserUtils.getInstance().getUserModel()==null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), GetResumeActivity.class);
            intent.putExtra("PosId", "");
            intent.putExtra("ApplyState", "0");
            startActivity(intent);
        }
    }

    /**
     * 搜索人才
     *
     * @param view
     */
    @Event(R.id.layout_home_func3)
	private void SSRC(View view) 
    {
        // Unlike most shortcuts, this one skips the login check.
        StatService.trackCustomEvent(getActivity(), "sousuorencai_click", "搜索人才");
        IntentUtils.getInstance().Go(getActivity(), SearchActivity.class);
    }

    /**
     * 来访人才
     *
     * @param view
     */
    @Event(R.id.layout_home_func4)
	private void LFRC(View view) 
    {
        StatService.trackCustomEvent(getActivity(), "laifangrencai_click", "来访人才");
        if (MyUserUtils.getInstance().getUserModel()==null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), VisitingPersonActivity.class);
        }
    }

    /**
     * 关联人才
     *
     * @param view
     */
    @Event(R.id.layout_home_func5)
    private void GLRC(View view) {
        StatService.trackCustomEvent(getActivity(), "guanlianrencai_click", "关联人才");
        if (MyUserUtils.getInstance().getUserModel()==null) 
        {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } 
        else 
        {
            IntentUtils.getInstance().Go(getActivity(), GuanLianHtmlActivity.class);
        }
    }
    /**
     * 全部人才
     * @param view
     */
    @Event(R.id.layout_home_func6)
	private void QBRC(View view) 
    {
        StatService.trackCustomEvent(getActivity(), "allrencai_click", "全部人才");
        IntentUtils.getInstance().Go(getActivity(), SearchMorePosActivity.class);
    }
    /**
     * 薪酬查询
     * @param view
     */
    @Event(R.id.layout_home_func7)
	private void XCCX(View view)
    {
        StatService.trackCustomEvent(getActivity(), "salarysearch_click", "薪酬查询");
        IntentUtils.getInstance().Go(getActivity(), SearchSalaryActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Any result other than cancel is handled. For request 4, the city name and id come from
        // the returned intent, while the province fields are copied from the current city model.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 4:
                    currentCity = data.getStringExtra("CityName");
                    currentCityId = data.getStringExtra("CityId");
                    CityIdModel cityIdModel = new CityIdModel();
                    //获取当前的定位信息
                    cityIdModel.setCityId(currentCityId);
                    cityIdModel.setCityName(currentCity);
                    cityIdModel.setProId(LocationUtils.getInstance().getCityIdModel().getProId());
                    cityIdModel.setProName(LocationUtils.getInstance().getCityIdModel().getProName());
                    // The new model replaces the shared one that getData reads cityId from, so the
                    // reload below already targets the chosen city, starting again at page 1.
                    LocationUtils.getInstance().setCityIdModel(cityIdModel);
                    tv_home_address.setText(currentCity);
                    pgIndex = 0;
                    getData(default_view);
                    break;
                default:
                    break;
            }
        }
        // super is called for every result, after any city handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新职位
     *
     * @param text
     */
    private void RefreshPosition(String text) {
        RequestParams params = xUtils.getInstance().getParams("Company/PositionManageHandler.ashx");
        params.addBodyParameter("action", "RefreshAllPos");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        // text is passed to doPost as its message. Content is toasted whatever the Status, and
        // onError does nothing.
        xUtils.getInstance().doPost(getActivity(), params, text, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
