/*
 * Lets the signed-in user pick one of the company's posted positions and hands it back to the
 * calling screen. initData sends a POST for the position list, keyed by the current user's id, and
 * a successful reply is kept in model and bound to the list by setAdapter. Tapping a row packs
 * that position's fields into an Intent, sets it as RESULT_OK and closes the screen, so the caller
 * must start this activity for a result to get the choice. The title bar back button closes the
 * screen without setting a result.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.PositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.rong.PositionConstant;
import com.belbevia.utils.MyUserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_listview)
public class PositionShareActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView tv_title;
    @ViewInject(R.id.command_listview)
    private ListView listview;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    /**
     * getData passes this as the request context, so it must be set before initData runs.
     */
    Context context;
    CommonAdapter adapter;
    /**
     * Holds the last parsed position reply, assigned before its status is checked.
     */
    PositionGsonModel model;

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        context =this;
        tv_title.setText("职位列表");
    }

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData(default_view);
    }

    // 获取职位列表
    private void getData(View view) {
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
        // The action selects the server operation, and comuserid carries the signed-in user's id.
        params.addBodyParameter("action", "GetCompanyPostJob");
        params.addBodyParameter("comuserid", MyUserUtils.getInstance().getUserModel().getUser_id());
        xUtils.doPost(context, params, null, view, false, false, PositionGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(obj!=null) {
                    // The callback may deliver either a base reply, whose Content text is shown as
                    // a toast, or the parsed position model; null or any other type is ignored.
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel baseModel = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(baseModel.Content);
                    } else if (obj instanceof PositionGsonModel) {
                        model = (PositionGsonModel) obj;
                        // 成功
                        if (model.Status == 0) {
                            setAdapter(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    //data adpter
    private void setAdapter(PositionGsonModel models){
        // Each row shows only PosName, and the item's other fields are read only when the row is
        // clicked.
        adapter = new CommonAdapter<PositionGsonModel.RetrunValues.PosLists>(this,models.RetrunValue.PosList,R.layout.layout_parent) {
            @Override
            public void convert(ViewHolder holder, final PositionGsonModel.RetrunValues.PosLists t) {
                holder.setText(R.id.group_parent, t.PosName);
                holder.setConvertViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent has no target; it only carries the extras back to the caller
                        // through setResult.
                        Intent intent =new Intent();
                        intent.putExtra(PositionConstant.POS_LOGO, t.LogoName);
                        intent.putExtra(PositionConstant.POS_NAME, t.ComName);
                        intent.putExtra(PositionConstant.POS_POSITION, t.PosName);
                        intent.putExtra(PositionConstant.POS_GetReqDegree, t.GetReqDegree);
                        intent.putExtra(PositionConstant.POS_GetReqWorkYear, t.GetReqWorkYear);
                        intent.putExtra(PositionConstant.POS_JobLocation, t.JobLocation);
                        intent.putExtra(PositionConstant.POS_POSID,t.PosID);
                        intent.putExtra(PositionConstant.POS_COMUSERID,t.ComUserID);
                        // Tags are read at indexes 0, 1 and 2, and each is added only when
                        // non-empty, so an empty tag leaves its key out of the result instead of
                        // sending an empty string.
                        if (!TextUtils.isEmpty(t.PosTagList.get(0).Tag)){
                            intent.putExtra(PositionConstant.POS_Tag1,t.PosTagList.get(0).Tag);
                        }
                        if (!TextUtils.isEmpty(t.PosTagList.get(1).Tag)){
                            intent.putExtra(PositionConstant.POS_Tag2,t.PosTagList.get(1).Tag);
                        }
                        if (!TextUtils.isEmpty(t.PosTagList.get(2).Tag)){
                            intent.putExtra(PositionConstant.POS_Tag3,t.PosTagList.get(2).Tag);
                        }
                        // The result is set before finish so the caller receives RESULT_OK with
                        // these extras.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
        listview.setAdapter(adapter);
    }

    @Event(R.id.com_view_titlebar_back)
    private void Back(View v) {
        // Closes without calling setResult, so the caller gets the default RESULT_CANCELED.
        finish();
    }
}
