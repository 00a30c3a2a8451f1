/*
 * Shows the resumes received by the logged-in company as a paged, pull-to-refresh list, and lets
 * the user reject an application or filter the list by position. getData posts the company id, a
 * 1-based page number and the current PosId and ApplyState filters. Its callback stores the
 * response in mModel, and setData then either builds a fresh adapter when pgIndex is 0 or appends
 * to the existing one, and advances pgIndex. Refresh and a filter choice reset pgIndex to 0 before
 * reloading, so the adapter is rebuilt rather than appended. The filter popup is built once from a
 * server query and reused, and tapping a row opens the resume detail screen.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.belbevia.model.PositionGsonModel;
import com.belbevia.model.ResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import cn.belbevia.listview.XListView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_xlist)
public class GetResumeActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.view_titlebar_right)
    private TextView view_titlebar_right;
    @ViewInject(R.id.my_listview)
    private XListView xListview;

    /**
     * Count of pages already loaded, where 0 means the next response replaces the list; the
     * request sends pgIndex+1, so with pgIndex 2 the server is asked for page 3.
     */
    private int pgIndex = 0;
    private Context context;
    private CommonAdapter adapter;
    /**
     * Latest list response, overwritten by every page load and read by setData and by the
     * item-click guard.
     */
    private ResumeGsonModel mModel;
    /**
     * Created on the first filter tap and kept for the activity's life, so the position list is
     * fetched from the server only once.
     */
    private MyPopWindowUtil MyPopupWindowUtilTag;//筛选popuwindow
    /**
     * Filters sent with every list request; both come from intent extras in initCreate, and PosId
     * is replaced when a position is picked in the filter popup.
     */
    private String PosId="";
    private String ApplyState="";
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initCreate() {
        // ApplyState keeps its launch value for the whole session, while PosId can later be
        // overwritten by the popup.
        PosId=getIntent().getStringExtra("PosId");
        ApplyState=getIntent().getStringExtra("ApplyState");
    }

    @Override
    protected void initView() {
        title.setText("收到的简历");
        view_titlebar_right.setText("筛选简历");
        view_titlebar_right.setVisibility(View.VISIBLE);
        // Routes the list's refresh and load-more gestures to the listener defined below.
        xListview.setOnListLoadListener(onListLoadListener);
    }

    @Override
    protected void initData() {
        // The first load passes the placeholder view, while refresh and load-more pass null
        // instead.
        getData(defult_view);
    }
    private void getData(View view){
        RequestParams params= xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
        params.addBodyParameter("action","GetApplyResumeList");
        params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
        // Server pages are 1-based, while pgIndex counts loaded pages starting from 0.
        params.addBodyParameter("pgIndex",String.valueOf(pgIndex+1));
        params.addBodyParameter("PosId",PosId);
        params.addBodyParameter("ApplyState",ApplyState);
        xUtils.getInstance().doPosts(context, params, null, view, xListview, false, true, ResumeGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The callback may receive either a generic BaseGsonModel, whose Content is only
                // shown as a message, or the typed list model; only Status 0 counts as success and
                // reaches setData.
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel model=(BaseGsonModel) obj;
                    UIHelper.ToastMessage(model.Content);
                }else if(obj instanceof ResumeGsonModel){
                    mModel=(ResumeGsonModel)obj;
                    if(mModel.Status==0){
                        setData();
                    }else{
                        UIHelper.ToastMessage(mModel.Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    //设置数据
    private void setData(){

        // Page index 0 means a first load, a refresh or a new filter, so a new adapter replaces
        // the whole list; later pages are appended through addModel.
        if(pgIndex==0){
            adapter=new CommonAdapter<ResumeGsonModel.ResumeRetrunValue>(context,mModel.RetrunValue,R.layout.com_listview_swipe) {
                @Override
                public void convert(ViewHolder holder, final ResumeGsonModel.ResumeRetrunValue t) {
                    if(t!=null){
                        // The right-hand action button is labelled with the rejected state for
                        // every row.
                        holder.setText(R.id.com_view_right_id,"落选");
                        holder.setOnClickListener(R.id.com_view_right_id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An item already in the rejected state only redraws the list; any
                                // other state asks the server to reject it through del.
                                if(t.ApplyState.equals("落选")){
                                    adapter.notifyDataSetChanged();
                                }else{
                                    del(t);
                                }

                            }
                        });
                        holder.setImageUrl(R.id.item_persen_photo,getString(t.Photo));
                        holder.setText(R.id.item_persen_name,getString(t.MyName));
                        // Any Sex value other than the male label, including an empty one, gets
                        // the female icon and colour.
                        if (StringUtils.getString(t.Sex).equals("男")) {
                            holder.setTextResource(R.id.item_persen_sex,R.string.icon_iman);
                            holder.setTextColorRes(R.id.item_persen_sex,R.color.man_lan);
                        }else{
                            holder.setTextResource(R.id.item_persen_sex, R.string.icon_iwomen);
                            holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
                        }
                        if(t.IsOnlineApp){
                            holder.setVisible(R.id.text_is_online,true);
                        }else{
                            holder.setVisible(R.id.text_is_online,false);
                        }
                        holder.setText(R.id.item_persen_age,getString(t.Age));
                        holder.setText(R.id.item_persen_time,getString(t.ApplyTime));


                        holder.setText(R.id.item_position_position,getString(t.ApplyPosName));

                        // Joins the city, a tab character, then the degree and work years with no
                        // separator between them.
                        holder.setText(R.id.item_position_addr, getString(t.HopeJobCity) + "	"+getString(t.DegreeName)+getString(t.WorkYear));
                        holder.setText(R.id.item_position_addr_tag, getString(t.ApplyState));
                        holder.setVisible(R.id.item_position_addr_tag,true);
                        // The tag colour groups the states: pending or talent pool get one colour;
                        // rejected, interview absence or failure to report for work get a second;
                        // every other state gets a third.
                        if (t.ApplyState.equals("待定")||t.ApplyState.equals("储备人才")){
                                holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context,R.color.job_share_cancel));
                        } else if (t.ApplyState.equals("落选")||t.ApplyState.equals("面试缺席")||t.ApplyState.equals("入职未到岗")){
                            holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context,R.color.job_color_title));
                        }else{
                            holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context,R.color.lv));
                        }
                    }
                }
            };

            xListview.setAdapter(adapter);
        }else{
            adapter.addModel(mModel.RetrunValue);
        }
        // Incremented after both branches, so the next load-more requests the following page.
        pgIndex++;
    }

    private XListView.IOnListLoadListener onListLoadListener=new XListView.IOnListLoadListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes the response rebuild the adapter instead of appending to it.
            pgIndex=0;
            getData(null);
        }

        @Override
        public void onLoadMore() {
            getData(null);
        }
    };
    /**
     * Posts a reject flag for one application record and shows the response's Content. On Status 0
     * it sets the item's ApplyState to the rejected label and redraws, so the tag and the button's
     * behaviour change without reloading the page.
     */
    private void del(final ResumeGsonModel.ResumeRetrunValue t){
        if(t!=null){
            RequestParams params=xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
            params.addBodyParameter("action","SetResumeFlag");
            params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("RecordId", t.RecordId);
            params.addBodyParameter("DoFlag","2");
            params.addBodyParameter("FromFlag","Apply");
            xUtils.getInstance().doPost(context, params,"提交中...",null,null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if(obj instanceof BaseGsonModel){
                        BaseGsonModel myModel=(BaseGsonModel)obj;
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        if(myModel.Status==0){
                            t.ApplyState="落选";
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

    }
    //筛选
    @Event(R.id.right_text_three)
    private void right_text_three(View view){
        setTagPopupWindow();
    }
    /**
     * 弹出标签窗口
     */
    private void setTagPopupWindow(){
        // Only the first call fetches positions and builds the popup; later calls just show the
        // existing popup without asking the server again.
        if(MyPopupWindowUtilTag==null){
            RequestParams params=xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
            params.addBodyParameter("action","GetResumeQuery");
            params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
            xUtils.getInstance().doPost(context, params, "正在获取数据...", null, null, true, false, PositionGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if(obj instanceof BaseGsonModel){
                        BaseGsonModel myModel=(BaseGsonModel)obj;
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));

                    }else if(obj instanceof PositionGsonModel){
                        PositionGsonModel myModel=(PositionGsonModel)obj;
                        if(myModel.Status==0){
                            // The popup is two thirds of the screen width and half of its height;
                            // on a 1080x1920 screen that is 720x960 pixels.
                            MyPopupWindowUtilTag=new MyPopWindowUtil(context, R.layout.com_view_pop_listview, DeviceUtil.getScreenInfo(context).widthPixels*2/3, DeviceUtil.getScreenInfo(context).heightPixels*1/2, true,true);
                            ListView popupWindow =(ListView) MyPopupWindowUtilTag.getContentView();
                            popupWindow.setAdapter(new CommonAdapter<PositionGsonModel.PositionRetrunValue>(context, myModel.RetrunValue, R.layout.com_list_item_pop) {
                                @Override
                                public void convert(ViewHolder holder, final PositionGsonModel.PositionRetrunValue t) {
                                    holder.setText(R.id.list_item,t.PosName);
                                    holder.setConvertViewClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Picking a position resets paging and replaces PosId,
                                            // so the reload starts again at page 1 with the new
                                            // filter.
                                            pgIndex=0;
                                            PosId=t.PosId;
                                            getData(defult_view);
                                            MyPopupWindowUtilTag.dismiss();

                                        }
                                    });
                                }
                            });
                            MyPopupWindowUtilTag.showAsCenter(GetResumeActivity.this);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }else{

            MyPopupWindowUtilTag.showAsCenter(this);
        }
    }

    @Event(value = R.id.my_listview,type = AdapterView.OnItemClickListener.class)
    private void my_listview(AdapterView<?> parent, View view, int position, long id) {
        // There is nothing to open until at least one page has loaded with items.
        if(mModel==null|| mModel.RetrunValue ==null||mModel.RetrunValue.size()==0){
            return;
        }
        // Position 0 is ignored and the other positions shift down by one, so list position 1
        // opens adapter item 0; positions beyond the adapter count are dropped.
        if(position==0||position>adapter.getCount()){
            return ;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ResumeID", ((ResumeGsonModel.ResumeRetrunValue) adapter.getItem(position-1)).RecordId);
        // Tells the detail screen that the resume came from applications, the same FromFlag value
        // that del sends.
        bundle.putString("Fromflag","Apply");
        IntentUtils.getInstance().Go(context,ResumeDetailActivity.class,bundle);
    }
    @Event(R.id.back_lin)
    private void back_lin(View view){
        finish();
    }
}
