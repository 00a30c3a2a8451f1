/*
 * Shows a paged list of job seekers who viewed the company's postings, with pull-to-refresh and
 * load-more. GetData posts a page number derived from pgIndex. setData either builds a fresh
 * adapter or appends to the current one, and pgIndex advances after each successful page. Tapping
 * a row opens that person's resume.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.LFRCGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 来访人才列表
 */

@ContentView(R.layout.com_activity_lfrc)
public class VisitingPersonActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView tv_title;
    @ViewInject(R.id.xlistviewtwo_lfrc)
    private XListView xlistview;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    private CommonAdapter adapter;
    /**
     * Count of pages loaded so far; 0 means the list must be rebuilt. Requests send pgIndex + 1,
     * so after two successful loads pgIndex is 2 and the next load-more asks for page 3.
     */
    public int pgIndex = 0;
    private LFRCGsonModel model;
    Context context;

//点击返回按钮
@Event(R.id.back_lin)
private void Back(View v){
        finish();
        }


@Event(R.id.com_view_titlebar_textlin)
private void TitleBack(View v){
        finish();
        }

@Override
protected void setConvertView(Bundle savedInstanceState) {}
@Override
protected void initCreate() {}

@Override
protected void initView() {
        context = this;
        tv_title.setText("来访人才");

        xlistview.setOnListLoadListener(new XListView.IOnListLoadListener() {

@Override
public void onRefresh() {
        // Resetting to 0 restarts from page 1 and makes setData rebuild the adapter, which drops
        // the old rows.
        pgIndex = 0;
        GetData(null);
        }

@Override
public void onLoadMore() {
        GetData(null);
        }
        });
        }

@Override
protected void initData() {
        // Only this first load passes default_view to doPost; refresh and load-more pass null.
        GetData(default_view);
        }

private void GetData(View v){
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action","LookPosition");
        params.addBodyParameter("comId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));

        xUtils.getInstance().doPost(context, params, null, v, xlistview, true, false, LFRCGsonModel.class, new xUtilsCallBack() {
@Override
public void onSuccess(Object obj) {
        // A plain BaseGsonModel reply shows its Content as a toast. A LFRCGsonModel with a
        // non-zero Status changes neither the list nor pgIndex.
        if (obj instanceof BaseGsonModel) {
        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
        } else if (obj instanceof LFRCGsonModel) {
        model = (LFRCGsonModel) obj;
        if (model.Status == 0) {
        setData(false);
        }
        }
        }

@Override
public void onError() {

        }
        });
        }

private void setData(boolean isChace){
        // On page 0 a new adapter replaces any old one. Later pages go through addModel, which
        // needs the adapter built here first.
        if(pgIndex == 0){
        adapter = new CommonAdapter<LFRCGsonModel.LFRCRetrunValues>(context,model.RetrunValue,R.layout.com_layout_lfrc) {

@Override
public void convert(ViewHolder holder, final LFRCGsonModel.LFRCRetrunValues t) {
        if(t == null)return;
        holder.setImageUrl(R.id.lfrc_persen_photo, t.Photo);
        holder.setText(R.id.lfrc_person_name, t.MyName);

        // Only the exact value 男 gets icon_iman with man_lan. Any other value gets icon_iwomen
        // with women_fen.
        if (StringUtils.getString(t.Sex).equals("男")){
        holder.setTextResource(R.id.lfrc_persen_sex,R.string.icon_iman);
        holder.setTextColorRes(R.id.lfrc_persen_sex,R.color.man_lan);
        }else{
        holder.setTextResource(R.id.lfrc_persen_sex,R.string.icon_iwomen);
        holder.setTextColorRes(R.id.lfrc_persen_sex,R.color.women_fen);
        }

        holder.setText(R.id.lfrc_persen_edu,t.Degree);
        holder.setText(R.id.lfrc_position,t.WorkName);
        holder.setText(R.id.lfrc_workyear,t.WorkYears);
        holder.setText(R.id.lfrc_position_time,t.LookDate+"查看了");
        holder.setText(R.id.lfrc_look_position,t.LookPosName);

        holder.setConvertViewClick(new View.OnClickListener(){ 
@Override
public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The resume id passed on is the viewer's MyUserId, with Fromflag set to Default.
        bundle.putString("ResumeID",t.MyUserId);
        bundle.putString("Fromflag", "Default");
        IntentUtils.getInstance().Go(context,ResumeDetailActivity.class,bundle);
        }
        });
        }
        };
        xlistview.setAdapter(adapter);
        }else{
        adapter.addModel(model.RetrunValue);
        }
        // Runs only after rows are added. A failed or non-zero-status reply therefore leaves the
        // page number unchanged, and the next load-more asks for the same page again.
        pgIndex++;
        }
        }
