/*
 * Loads the current company's positions from the MyRedPosList action and shows them in a
 * pull-to-refresh list, one row per item of the response's RetrunValue. The state field goes with
 * every request, and the filter popup is the only thing that changes it, to "0" to "3". Each
 * successful response is kept in model, and setData builds a new adapter from it. Adding opens
 * AddredgiftActivity with a null model, and a row's revise button opens it with that row's item.
 * Both use request code 1, so a non-cancelled return with data runs the fetch again.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.RedPosGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能:红包职位
 */
@ContentView(value = R.layout.com_activity_interviewgift)
public class RedpostActivity extends BaseActivity implements XListView.IOnListLoadListener {

    Context context;

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView tv_title;//标题
    @ViewInject(R.id.view_titlebar_add)
    private MyTextView tv_Add;//添加
    @ViewInject(R.id.mytextview_more)
    private MyTextView tv_set;//筛选
    @ViewInject(R.id.listview_interview)
    private XListView listview;
    /**
     * Holds the most recent list response, and setData reads its RetrunValue. Add sets it to null
     * just before putting it in the intent.
     */
    private RedPosGsonModel model;
    private CommonAdapter adapter;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;//默认提示
    /**
     * Filter value sent as the "state" body parameter on each fetch. It starts at "0" and is only
     * reassigned by the filter popup options.
     */
    String state = "0";

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        context = this;
        tv_title.setText("红包职位");
        tv_Add.setVisibility(View.VISIBLE);
        tv_Add.setText(R.string.icon_jiahao);
        tv_set.setVisibility(View.VISIBLE);
        tv_set.setText(R.string.icon_shaixuan);
        // Only pull-to-refresh is turned on; onLoadMore is empty, so every fetch replaces the
        // whole list and there is no paging.
        listview.setPullLoadEnable(false);
        listview.setPullRefreshEnable(true);
        listview.setOnListLoadListener(this);
    }

    @Override
    protected void initData() {
        // The first load passes the placeholder layout to doPost, while refresh and the return
        // from the editor pass null.
        getData(default_view);
    }

    @Event(value = R.id.com_view_back)
    private void Back(View v) {
        finish();
    }

    //返回标题键
    @Event(value = 2131690238)
    private void back_title(View v) {
        finish();
    }

    /**
     * 筛选
     *
     * @param v
     */
    @Event(value = R.id.mytextview_more)
    private void set_select(View v) {
        setPopWindowShow(v);
    }

    //添加
    @Event(value = R.id.view_titlebar_add)
    private void Add(View v) {
        // Clearing model makes the "model" extra null. Together with "id" set to "1", this
        // separates adding from the revise path, which sends a row item and a "resultCode" extra
        // instead.
        model = null;
        Intent intent = new Intent(context, AddredgiftActivity.class);
        intent.putExtra("model", model);
        System.out.println("---model--"+model);
        intent.putExtra("id", "1");
        // Request code 1 is the only case onActivityResult handles, so a confirmed add triggers a
        // reload.
        startActivityForResult(intent, 1);
    }

    /**
     * 请求数据
     *
     * @param view
     */
    private void getData(View view) {
        RequestParams entity = xUtils.getInstance()
                .getParams("Company/RedHandler.ashx");
        entity.addBodyParameter("action", "MyRedPosList");
        // The company id is read from the logged-in user on every call, so a user model must be
        // present before this runs.
        entity.addBodyParameter("comId", MyUserUtils.getInstance().getUserModel().getUser_id());
        entity.addBodyParameter("state", state);
        xUtils.getInstance().doPost(context, entity, null, view, null,
                false, false, RedPosGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object result) {


                        // A BaseGsonModel result is checked first and its Content is always
                        // toasted. When its Status is 0, the adapter is detached so the list shows
                        // empty.
                        if (result instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                            if ((((BaseGsonModel) result).Status == 0)) {
                                listview.setAdapter(null);
                                // The old adapter is still told its data changed even though it is
                                // no longer attached.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (result instanceof RedPosGsonModel) {
                            model = (RedPosGsonModel) result;
                            // Only a Status of 0 rebuilds the list. Any other status just toasts
                            // Content and leaves the rows already shown.
                            if (model.Status == 0) {
                                setData();
                            } else {
                                UIHelper.ToastMessage(model.Content);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    private void setData() {
        // A fresh adapter is created over model.RetrunValue on each successful fetch, rather than
        // updating the existing one.
        adapter = new CommonAdapter<RedPosGsonModel.RetrunValueRedPosList>
                (context, model.RetrunValue, R.layout.com_layout_red_list_item) {
            @Override
            public void convert(ViewHolder holder, final RedPosGsonModel.RetrunValueRedPosList t) {
                // Null items are skipped, so none of their row views are set here.
                if (t != null) {
                    holder.setText(R.id.red_pos_Name, t.PosName);
                    holder.setText(R.id.red_pos_all, t.RedAllCount);
                    holder.setText(R.id.red_pos_each, t.OneRedMonery);
                    holder.setText(R.id.red_pos_people, t.PeopleCount);
                    // Joins the two amounts with a slash, for example AllMonery "100" and ToMonery
                    // "40" show as "100/40".
                    holder.setText(R.id.red_pos_all_monny, t.AllMonery + "/" + t.ToMonery);
                    holder.setText(R.id.red_pos_time, t.BeginDate + "——" + t.EndDate);
                    // An item with State "3" hides the revise button and view_redlist. Both
                    // branches set all three visibilities, so a row's look depends only on its own
                    // item; the record link is visible either way.
                    if (t.State.equals("3")) {
                        holder.setVisible(R.id.red_pos_revise, false);
                        holder.setVisible(R.id.view_redlist, false);
                        holder.setVisible(R.id.red_pos_Look_record, true);
                    } else {
                        holder.setVisible(R.id.red_pos_revise, true);
                        holder.setVisible(R.id.view_redlist, true);
                        holder.setVisible(R.id.red_pos_Look_record, true);
                    }

                    holder.setText(R.id.red_pos_statestr, t.StateStr);
                    holder.setOnClickListener(R.id.red_pos_Look_record, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record screen receives the row's PosID, plus its per-item amount
                            // under the key "RedMoney".
                            Bundle bundle = new Bundle();
                            bundle.putString("PosID", t.PosID);
                            bundle.putString("RedMoney", t.OneRedMonery);
                            IntentUtils.getInstance().Go(context, CheckredgiftRecordActivity.class, bundle);
                        }
                    });
                    holder.setOnClickListener(R.id.red_pos_revise, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Revise sends the row item itself as "model", under the same request
                            // code 1 as add, so either return reloads the list.
                            Intent intent = new Intent(context, AddredgiftActivity.class);
                            intent.putExtra("model", t);
                            intent.putExtra("resultCode", "1");
                            startActivityForResult(intent, 1);
                        }
                    });
                }

            }
        };
        listview.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is 0, so this reloads only when the editor returns a non-cancel code
        // with a non-null intent. The reload keeps the current state filter.
        if (resultCode != 0 && data != null) {
            switch (requestCode) {
                case 1:
                    getData(null);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 筛选弹出框
     */
    private void setPopWindowShow(View v) {
        // A new popup is built each time the filter button is tapped, and each option dismisses it
        // after starting its fetch.
        final MyPopWindowUtil MyPopupWindowUtilTag = new MyPopWindowUtil(context, R.layout.com_view_red_gift_pop_more, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        View popMore = MyPopupWindowUtilTag.getContentView();

        LinearLayout tv_all = (LinearLayout) popMore.findViewById(R.id.layout_all);
        LinearLayout tv_open = (LinearLayout) popMore.findViewById(R.id.layout_open);
        LinearLayout tv_no_open = (LinearLayout) popMore.findViewById(R.id.layout_no_open);
        LinearLayout tv_jishu = (LinearLayout) popMore.findViewById(R.id.layout_jieshu);

        // "All" leaves the current rows visible until the new response replaces them. The other
        // three options clear the list first.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = "0";
                getData(default_view);
                MyPopupWindowUtilTag.dismiss();
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaching the adapter first means that if the request fails, an empty list is
                // shown rather than rows from the previous filter.
                listview.setAdapter(null);
                state = "1";
                getData(default_view);
                MyPopupWindowUtilTag.dismiss();
            }
        });
        tv_no_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview.setAdapter(null);
                state = "2";
                getData(default_view);
                MyPopupWindowUtilTag.dismiss();
            }
        });
        tv_jishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listview.setAdapter(null);
                state = "3";
                getData(default_view);
                MyPopupWindowUtilTag.dismiss();
            }
        });
        // The popup is anchored below the filter button regardless of which view triggered the
        // event.
        MyPopupWindowUtilTag.showAsDropDown(tv_set);
    }

    @Override
    public void onRefresh() {
        getData(null);
        // stopRefresh is called right after getData returns, not from the callback, so the refresh
        // indicator does not wait for the response.
        listview.stopRefresh();
    }

    /**
     * Left empty because pull-to-load is disabled in initView.
     */
    @Override
    public void onLoadMore() {

    }
}
