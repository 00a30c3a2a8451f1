/*
 * Lets the user pick a status for a resume from a grid and save it to the server. initCreate reads
 * Fromflag, ResumeID and Doflag from the Intent. initView lists the stateName entries, highlights
 * the incoming Doflag, and overwrites DoFlag on each tap. The title-bar save button posts
 * SetResumeFlag with the company user id, resume id, DoFlag and FromFlag. A response with Status 0
 * shows its Content as a toast and closes the screen; any other outcome leaves it open.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.adapter.setStateAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_setstate)
public class SetStateActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.setstate_gridview)
    private GridView gridView;
    @ViewInject(R.id.view_titlebar_right)
    private TextView tv_Ok;

    /**
     * Fromflag and ResumeID are sent unchanged in the request. DoFlag starts as the caller's value
     * and is replaced by each tap.
     */
    String Fromflag;
    String ResumeID;//---简历编号
    String DoFlag;
    Context context;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initCreate() {
        Fromflag = getIntent().getStringExtra("Fromflag");
        ResumeID = getIntent().getStringExtra("ResumeID");
        DoFlag = getIntent().getStringExtra("Doflag");
    }

    @Override
    protected void initView() {
        title.setText("设置状态");
        tv_Ok.setVisibility(View.VISIBLE);
        tv_Ok.setText("保存");
        final ArrayList<String> StateId = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.stateId));
        final ArrayList<String> StateName = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.stateName));
        final setStateAdapter adapter = new setStateAdapter(context, StateName);
        gridView.setAdapter(adapter);
        // The incoming Doflag is parsed and used directly as the grid position to highlight, so it
        // must be a decimal integer string. A null or non-numeric value makes parseInt throw
        // NumberFormatException.
        adapter.clearSelection(Integer.parseInt(DoFlag));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                // After a tap, DoFlag holds the stateId entry at that position rather than the
                // position itself; for example, tapping the third cell stores StateId.get(2).
                DoFlag = StateId.get(position);
                System.out.println("---DoFlag---"+DoFlag);
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Event(R.id.back_lin)
    private void back(View view) {
        finish();
    }

    @Event(R.id.view_titlebar_right)
    private void SAVE(View view) {
        SendData("正在保存...", null);
    }

    private void SendData(String msg, View view) {
        RequestParams params = xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
        params.addBodyParameter("action", "SetResumeFlag");
        // getUserModel() is dereferenced directly, so saving assumes a logged-in user.
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("RecordId", ResumeID);
        params.addBodyParameter("DoFlag", DoFlag);
        params.addBodyParameter("FromFlag", Fromflag);
        // msg is the progress text shown during the post; SAVE passes a null view. The response is
        // parsed into BaseGsonModel.
        xUtils.getInstance().doPost(context, params, msg, view, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The instanceof check guards the cast. A non-zero Status, or an error, keeps the
                // screen open so the user can save again.
                if (result instanceof BaseGsonModel) {
                    BaseGsonModel gsonModel = (BaseGsonModel) result;
                    if (gsonModel.Status == 0) {
                        UIHelper.ToastMessage(gsonModel.Content);
                        finish();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
