/*
 * Shows the company's record of opened member services. onCreate binds the views, sets the title
 * and back button, then posts GetComMemberServiceList for the logged-in company with an empty page
 * index. A MemberServiceListModel reply with status zero is wrapped in a new
 * MemberServiceListAdapter and set on the list. A base model reply only shows its Content as a
 * toast.
 */
package com.belbevia.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.adapter.MemberServiceListAdapter;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.MemberServiceListModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

public class MemberServiceListActivity extends AppCompatActivity {
    /**
     * Custom list that shows the records; it is also passed to the request call.
     */
    private XListView member_services_list;
    private TextView title;
    private ImageView iv_back;
    private MemberServiceListAdapter adapter;
    /**
     * Replaced by each reply of the list type, whatever its status.
     */
    private MemberServiceListModel model;
    private TextView tv_member_state;
    private TextView my_member;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_service_list);

        initView();
        Next_com();
    }

    private void initView() {
        member_services_list = (XListView) findViewById(R.id.member_services_list);
        title = (TextView) findViewById(R.id.title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        my_member = (TextView) findViewById(R.id.my_member);
        title.setText("开通记录");
        // Clears the text of the my_member view.
        my_member.setText("");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void Next_com() {
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "GetComMemberServiceList");
        params.addBodyParameter("comid",  MyUserUtils.getInstance().getUserModel().getUser_id());
        // The page index is sent empty, so only one request is made and there is no paging here.
        params.addBodyParameter("pageindex", "");
        xUtils.getInstance().doPost(this, params, null, null, member_services_list, false, true, MemberServiceListModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // A null reply is ignored, as is any object that is neither of the two model
                // types.
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else if (obj instanceof MemberServiceListModel) {
                        model = (MemberServiceListModel) obj;
                        if (model.Status == 0) {
                            Log.i("info",obj.toString());
                                // Each successful reply gets a new adapter, which replaces the
                                // previous list contents.
                                adapter = new MemberServiceListAdapter(MemberServiceListActivity.this, model);
                                member_services_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                        }

                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
