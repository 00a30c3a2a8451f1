/*
 * Lists the company's red-envelope positions and returns the one the user taps to the calling
 * activity. initData posts GetRedPosList with the current user id. A GetRedPosListGsonModel reply
 * is stored in model and shown through a new adapter, while a plain BaseGsonModel reply only shows
 * its message. Tapping a row sends that entry's PosID and PosName back with result code 9 and
 * closes the screen.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.adapter.GetRedPosIDAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetRedPosListGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*************红包职位**************/
@ContentView(R.layout.com_activity_listview)
public class GetRedPosIDListActivity extends BaseActivity{
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView tv_title;
    @ViewInject(R.id.command_listview)
    private ListView listview;
    /**
     * Set in initView and used by getData for the request and the adapter.
     */
    Context context;
    private GetRedPosListGsonModel model;
    private GetRedPosIDAdapter adapter;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {

    }
    /**
     * Both this back area and the title back control close the screen without setting a result.
     */
    @Event(R.id.back_lin)
    private void Back(View v){
        finish();
    }
    @Event(R.id.title_back)
    private void title_back(View v){
        finish();
    }
    @Override
    protected void initView() {
        context=this;
        tv_title.setText("红包职位列表");
        // The row position indexes model.RetrunValue directly, so each row matches the reply entry
        // at the same index, and the caller reads PosID and PosName from the returned intent.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("PosID",model.RetrunValue.get(position).PosID);
                intent.putExtra("PosName",model.RetrunValue.get(position).PosName);
                setResult(9,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getData(default_view);
    }
    private void getData(View v){
        RequestParams params= xUtils.getInstance().getParams("Company/RedHandler.ashx");
        params.addBodyParameter("action","GetRedPosList");
        params.addBodyParameter("comId", MyUserUtils.getInstance().getUserModel().getUser_id());
        xUtils.getInstance().doPost(context,params,null,v,null,true,false,GetRedPosListGsonModel.class,new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel basemodel=(BaseGsonModel)obj;
                    UIHelper.ToastMessage(basemodel.Content);
                }else if(obj instanceof GetRedPosListGsonModel){
                    // Each successful list reply replaces model and the adapter, so the rows and
                    // the values returned on a tap both come from the latest reply.
                    model=(GetRedPosListGsonModel)obj;
                    adapter=new GetRedPosIDAdapter(context,model);
                    listview.setAdapter(adapter);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
