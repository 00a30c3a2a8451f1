/*
 * Shows a company's received job applications (ApplyState "1") as a paged pull-to-refresh list,
 * plus buttons that open other resume screens. onCreateView inflates and injects the layout once,
 * caches it in views, and starts the first fetch. getData posts a request for page pgIndex + 1.
 * Its success callback stores the reply in mModel and calls setData, which either builds a new
 * adapter on page 0 or appends rows, then advances pgIndex. The list listener resets pgIndex
 * before a refresh, and load-more simply fetches the next page.
 */
package com.belbevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.CollectResumeActivity;
import com.belbevia.activity.DownResumeActivity;
import com.belbevia.activity.GetResumeActivity;
import com.belbevia.activity.IntentResumeActivity;
import com.belbevia.activity.InterviewGiftActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 简历管理
 */
public class ResumeFragment extends Fragment {

    /**
     * These views are filled by x.view().inject in onCreateView, so they are null until the first
     * onCreateView call.
     */
    @ViewInject(R.id.tv_home_photo)
    public ImageView tv_home_photo;
    @ViewInject(R.id.title_bar)
    public TextView title_bar;
    @ViewInject(R.id.university_listview)
    public XListView xListview;
    private Context context;
    private CommonAdapter adapter;
    /**
     * Number of pages already shown. Requests send pgIndex + 1, so server pages start at 1: after
     * the first page loads, pgIndex is 1 and the next request asks for page 2.
     */
    private int pgIndex = 0;
    /**
     * Holds only the latest reply; each fetch overwrites it before setData reads it.
     */
    private ResumeGsonModel mModel;

    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and the first fetch happen only on the first call. Later calls
        // reuse the cached view, so the list and its scroll state survive view re-creation.
        if (views == null) {
            views = inflater.inflate(R.layout.com_fragment_resume, container, false);
            //注入
            x.view().inject(this, views);
            context = getActivity();
            initView();
            getData(default_view);
        }
        // The cached view may still be attached to an earlier container, and Android throws
        // IllegalStateException when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) views.getParent();
        if (parent != null) {
            parent.removeView(views);
        }
        return views;
    }


    private void initView() {
        title_bar.setText("简历管理");

        xListview.setOnListLoadListener(onListLoadListener);
    }

    /**
     * The view argument is passed straight to doPost: the first load passes default_view, while
     * refresh and load-more pass null.
     */
    protected void getData(View view) {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
        params.addBodyParameter("action", "GetApplyResumeList");
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
        // The user id is read without a null check on getUserModel(), so this runs only while a
        // user model exists.
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("PosId", "");
        params.addBodyParameter("ApplyState", "1");
        xUtils.getInstance().doPost(getActivity(), params, null, view, null, true, false, ResumeGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are stopped on every reply, because the same path serves refresh
                // and load-more.
                xListview.stopLoadMore();
                xListview.stopRefresh();
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    // A reply with no list clears the adapter so stale rows disappear; the server
                    // message is toasted either way.
                    if (model.RetrunValue == null) {
                        xListview.setAdapter(null);
                    }
                    xListview.setPullRefreshEnable(true);
                    UIHelper.ToastMessage(model.Content);
                } else if (obj instanceof ResumeGsonModel) {
                    mModel = (ResumeGsonModel) obj;
                    // Only Status 0 fills the list; any other status just shows the server's
                    // Content text.
                    if (mModel.Status == 0) {
                        setData();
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

    protected void setData() {
        // A page of fewer than 10 rows is treated as the last one, so load-more is switched off.
        // For example, 7 rows turns it off; onRefresh turns it back on.
        if (mModel.RetrunValue.size() < 10) {
            xListview.setPullLoadEnable(false);
        }
        // Page 0 replaces the whole adapter, which is how a refresh drops the old rows; later
        // pages append to the existing adapter.
        if (pgIndex == 0) {
            adapter = new CommonAdapter<ResumeGsonModel.ResumeRetrunValue>(context, mModel.RetrunValue, R.layout.com_list_item_resume) {
                @Override
                public void convert(ViewHolder holder, final ResumeGsonModel.ResumeRetrunValue t) {
                    if (t != null) {
                        holder.setImageUrl(R.id.item_persen_photo, t.Photo);
                        holder.setText(R.id.item_persen_name, t.MyName);

                        // Any value other than "男" falls through to the female icon and colour.
                        if (StringUtils.getString(t.Sex).equals("男")) {
                            holder.setTextResource(R.id.item_persen_sex, R.string.icon_iman);
                            holder.setTextColorRes(R.id.item_persen_sex, R.color.man_lan);
                        } else {
                            holder.setTextResource(R.id.item_persen_sex, R.string.icon_iwomen);
                            holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
                        }
                        if (t.IsOnlineApp) {
                            holder.setVisible(R.id.text_is_online, true);
                        } else {
                            holder.setVisible(R.id.text_is_online, false);
                        }
                        holder.setText(R.id.item_persen_age, t.Age);
                        holder.setText(R.id.item_persen_time, t.ApplyTime);
                        holder.setText(R.id.item_position_position, t.ApplyPosName);
                        holder.setText(R.id.item_position_addr, t.HopeJobCity + StringUtils.getTString(t.DegreeName) + StringUtils.getTString(t.WorkYear));
                        holder.setOnClickListener(R.id.list_item, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a row without a logged-in user id sends the user to
                                // login. Otherwise it opens the detail screen with the record id,
                                // and Fromflag "Apply" marks the screen it came from.
                                if (MyUserUtils.getInstance().getUserModel().getUser_id() == null) {
                                    IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
                                } else {
                                    Bundle bundle = new Bundle();// 创建Bundle对象
                                    bundle.putString("ResumeID", t.RecordId);
                                    bundle.putString("Fromflag", "Apply");
                                    IntentUtils.getInstance().Go(getActivity(), ResumeDetailActivity.class, bundle);
                                }
                            }
                        });
                    }
                }
            };
            xListview.setAdapter(adapter);
        } else {
            adapter.addModel(mModel.RetrunValue);
        }
        // Incremented only after a page is applied, so a failed request retries the same page on
        // the next load-more.
        pgIndex += 1;
    }


    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {

        @Override
        public void onRefresh() {
            // Resetting to 0 makes setData rebuild the adapter. Re-enabling load-more undoes the
            // switch-off that a short last page may have set.
            pgIndex = 0;
            xListview.setPullRefreshEnable(true);
            xListview.setPullLoadEnable(true);
            getData(null);
        }

        @Override
        public void onLoadMore() {
            getData(null);
        }
    };


    /**
     * Called from onResume so the avatar follows login changes made in other screens;
     * R.drawable.job_photo is passed as the fallback image.
     */
    private void upDataPhoto() {
        if (MyUserUtils.getInstance().getUserModel() != null) {
            xImageLoader.getInstance().display(tv_home_photo, MyUserUtils.getInstance().getUserModel().getUser_imurl(), true, true, R.drawable.job_photo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        upDataPhoto();
    }


    private View views;


    /**
     * The cast assumes the hosting activity is CMainActivity; with no user model the tap leads to
     * login instead.
     */
    @Event(R.id.tv_home_photo)
    private void tv_home_photo(View view) {
        if (MyUserUtils.getInstance().getUserModel() == null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        } else {
            ((CMainActivity) getActivity()).openDrawerLayout();
        }
    }

    /**
     * Each shortcut below logs a custom analytics event before opening its screen. This one asks
     * for ApplyState "0" with an empty PosId, unlike the "1" this list requests.
     */
    @Event(R.id.layout_un_xjh)
    private void layout_un_xjh(View view) {
        StatService.trackCustomEvent(getActivity(), "soudaojianli_click", "收到的简历");
        Intent intents = new Intent(context, GetResumeActivity.class);
        intents.putExtra("PosId", "");
        intents.putExtra("ApplyState", "0");
        startActivity(intents);
    }

    @Event(R.id.Layout_un_red_gift)
    private void Layout_un_red_gift(View view) {
        StatService.trackCustomEvent(getActivity(), "gift_click", "面试有礼");
        IntentUtils.getInstance().Go(context, InterviewGiftActivity.class);
    }

    @Event(R.id.my_un_gq)
    private void my_un_gq(View view) {
        StatService.trackCustomEvent(getActivity(), "shoucangjianli_click", "收藏的简历");
        IntentUtils.getInstance().Go(context, CollectResumeActivity.class);
    }

    @Event(R.id.my_un_gwy)
    private void my_un_gwy(View view) {
        StatService.trackCustomEvent(getActivity(), "downresume_click", "下载的简历");
        IntentUtils.getInstance().Go(context, DownResumeActivity.class);
    }
    @Event(R.id.yqingjilu)
    private void yqingjilu(View view) {
        StatService.trackCustomEvent(getActivity(), "invitedjilu_click", "邀请记录");
        IntentUtils.getInstance().Go(context, IntentResumeActivity.class);
    }
}
