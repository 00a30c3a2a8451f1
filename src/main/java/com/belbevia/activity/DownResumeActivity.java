/*
 * Shows the company's downloaded resumes in a paged, pull-to-refresh list, with a title-bar filter
 * by download period, per-row delete and tap-through to resume detail. getData posts the current
 * page number and date filter to the resume handler. A successful ResumeGsonModel reply goes to
 * setData, which builds a new adapter when pgIndex is 0 and appends otherwise, then advances
 * pgIndex. Refresh and the filter popup both reset pgIndex to 0 so the next reply replaces the
 * list, while load-more keeps it so the next page is appended. Deleting posts the row's RecordId
 * and removes that row from the adapter when the server reports status 0.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import cn.belbevia.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 下载的简历
 */
@ContentView(R.layout.com_activity_xlist)
public class DownResumeActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.view_titlebar_right)
    private TextView right_text_three;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.my_listview)
    private XListView xListview;
    private Context context;
    private ResumeGsonModel mModel;
    private CommonAdapter adapter;
    /**
     * Count of pages already loaded. getData sends pgIndex + 1, so with 0 the first request asks
     * for page 1, and setData raises it only after a page has arrived and been shown.
     */
    private int pgIndex = 0;
    /**
     * Download-period filter sent as the date parameter; it starts at "0" and is changed only by a
     * popup choice.
     */
    private String date = "0";
    /**
     * Filter popup, built on first use in setTagPopupWindow and then reused, so its list and
     * listeners are created once.
     */
    private MyPopWindowUtil MyPopupWindowUtilTag;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        // Keeps the activity as the context used by requests, adapters, colour lookups and the
        // popup.
        context = this;
    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        title.setText("下载的简历");
        right_text_three.setText("筛选简历");
        right_text_three.setVisibility(View.VISIBLE);
        // Pull-to-refresh and load-more on the list drive paging through onListLoadListener,
        // defined at the end of the class.
        xListview.setOnListLoadListener(onListLoadListener);
    }

    @Override
    protected void initData() {
        getData(defult_view);
    }

    /**
     * view is passed to doPosts together with xListview; the initial load and filter changes pass
     * defult_view, while list refresh and load-more pass null.
     */
    private void getData(View view) {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
        params.addBodyParameter("action", "GetDownResumeList");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
        params.addBodyParameter("date", date);
        xUtils.getInstance().doPosts(context, params, null, view, xListview, false, true, ResumeGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // A reply parsed only as BaseGsonModel just shows its message; a ResumeGsonModel
                // with Status 0 is rendered, and any other status shows its Content without
                // touching the list.
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    UIHelper.ToastMessage(model.Content);
                } else if (obj instanceof ResumeGsonModel) {
                    mModel = (ResumeGsonModel) obj;
                    if (mModel.Status == 0) {
                        setData();
                    } else {
                        UIHelper.ToastMessage(mModel.Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Renders mModel. On the first page (pgIndex 0) a new adapter replaces whatever the list held;
     * later pages are appended to the existing adapter. For example, after a refresh pgIndex is 0,
     * so a fresh adapter is built and pgIndex becomes 1, and the next load-more requests page 2
     * and appends it.
     */
    private void setData() {
        if (pgIndex == 0) {
            // Each row uses the swipe layout, whose right-side view becomes a delete button bound
            // to that row's record.
            adapter = new CommonAdapter<ResumeGsonModel.ResumeRetrunValue>(context, mModel.RetrunValue, R.layout.com_listview_swipe) {
                @Override
                public void convert(ViewHolder holder, final ResumeGsonModel.ResumeRetrunValue t) {
                    if (t != null) {
                        holder.setText(R.id.com_view_right_id, "删除");
                        holder.setOnClickListener(R.id.com_view_right_id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                del(t);
                            }
                        });
                        //头像
                        holder.setImageUrl(R.id.item_persen_photo, getString(t.Photo));
                        //姓名name
                        holder.setText(R.id.item_persen_name, getString(t.MyName));
                        //性别sex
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
                        //年龄
                        holder.setText(R.id.item_persen_age, getString(t.Age));
                        //time
                        holder.setText(R.id.item_persen_time, getString(t.DownElapsedTime));
                        //学历工作经验
                        holder.setText(R.id.item_position_position, getString(t.DegreeName) + "\t" + getString(t.WorkYear));
                        holder.setText(R.id.item_position_addr, getString(t.DownDate) + "\t下载");
                        //申请状态ApplyState
                        holder.setText(R.id.item_position_addr_tag, getString(t.ApplyState));
                        holder.setVisible(R.id.item_position_addr_tag, true);
                        // The status tag has three colours: pending and reserve states use one,
                        // the rejected, absent-from-interview and not-reported states use another,
                        // and every other state uses a third.
                        if (t.ApplyState.equals("待定") || t.ApplyState.equals("储备人才")) {
                            holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context, R.color.job_share_cancel));
                        } else if (t.ApplyState.equals("落选") || t.ApplyState.equals("面试缺席") || t.ApplyState.equals("入职未到岗")) {
                            holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context, R.color.job_color_title));
                        } else {
                            holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context, R.color.lv));
                        }
                    }
                }
            };
            xListview.setAdapter(adapter);
        } else {
            adapter.addModel(mModel.RetrunValue);
        }
        pgIndex++;
    }

    /**
     * Deletes one downloaded resume by its RecordId; a null row does nothing. Any BaseGsonModel
     * reply has its message shown, but the row is removed from the adapter only when Status is 0,
     * so the list is not reloaded after a delete.
     */
    private void del(final ResumeGsonModel.ResumeRetrunValue t) {
        if (t != null) {
            RequestParams params = xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
            params.addBodyParameter("action", "DelDownResume");
            params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("IDstr", t.RecordId);
            xUtils.getInstance().doPost(context, params, "删除中...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel myModel = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        if (myModel.Status == 0) {
                            adapter.delModel(t);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    //0(所有),7(最近一周),15(最近半月),30(最近一个月)
    private void setTagPopupWindow() {
        if (MyPopupWindowUtilTag == null) {
            final List<String> list = new ArrayList<>();
            list.add("所有下载简历");
            list.add("最近一周");
            list.add("最近半月");
            list.add("最近一个月");
            // The popup is two thirds of the screen width, e.g. 720 px on a 1080 px wide screen,
            // and wraps its content height.
            MyPopupWindowUtilTag = new MyPopWindowUtil(context, R.layout.com_view_pop_listview, DeviceUtil.getScreenInfo(context).widthPixels * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true, true);
            ListView popupWindow = (ListView) MyPopupWindowUtilTag.getContentView();
            popupWindow.setAdapter(new CommonAdapter<String>(context, list, R.layout.com_list_item_pop) {
                @Override
                public void convert(final ViewHolder holder, final String t) {
                    holder.setText(com.luozm.captcha.R.id.list_item, t);
                    holder.setConvertViewClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice is found by its label in list, so picking 最近半月 gives
                            // index 2 and date "15". pgIndex is then reset so the reply rebuilds
                            // the adapter instead of appending to it.
                            int index = list.indexOf(t);
                            if (index == 0) {
                                date = "0";
                            } else if (index == 1) {
                                date = "7";
                            } else if (index == 2) {
                                date = "15";
                            }else if (index == 3) {
                                date = "30";
                            }
                            pgIndex = 0;
                            getData(defult_view);
                            MyPopupWindowUtilTag.dismiss();
                        }
                    });
                }
            });
        }
        // Shown on every title-bar tap, whether the popup was just built or reused.
        MyPopupWindowUtilTag.showAsCenter(DownResumeActivity.this);

    }

    /**
     * Item clicks on the list are bound through the xUtils Event annotation. Position 0 is skipped
     * and rows are read at position - 1, so row 0 of the list is not a resume. Clicks are ignored
     * unless the latest reply held at least one row. The detail screen receives the RecordId as
     * ResumeID and "Down" as Fromflag.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.my_listview)
    private void my_listview(AdapterView<?> parent, View view, int position, long id) {
        if (mModel != null && mModel.RetrunValue != null && mModel.RetrunValue.size() != 0) {
            if (position != 0 && position <= adapter.getCount()) {
                Bundle bundle = new Bundle();
                ResumeGsonModel.ResumeRetrunValue rModel = (ResumeGsonModel.ResumeRetrunValue) adapter.getItem(position - 1);
                bundle.putString("ResumeID", rModel.RecordId);
                bundle.putString("Fromflag", "Down");
                IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, bundle);
            }
        }
    }

    @Event(R.id.view_titlebar_right)
    private void right_text_three(View view) {
        setTagPopupWindow();
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        finish();
    }

    /**
     * Refresh resets pgIndex so the next reply replaces the list; load-more leaves it unchanged so
     * the following page is requested and appended.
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
}
