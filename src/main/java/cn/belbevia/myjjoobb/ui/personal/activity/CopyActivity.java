/*
 * Shows the activity_copy layout and registers the city text view for clicks, but its click case
 * and initData do nothing. loadData shows the loading dialog and sends a request with action
 * "test" through the same request builder as the other screens. The class itself never calls
 * loadData.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.EmptyRequest;
import cn.belbevia.myjjoobb.common.MyActivity;

public final class CopyActivity extends MyActivity {

    @BindView(R.id.tv_city)
    TextView tv_city;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_city);
    }

    @Override
    protected void initData() {

    }


    public void loadData() {
        // The result callback below is empty, so nothing in this class handles the response.
        showDialog();
        // 发送请求
        RequestBuilders.getDownloadRequest(this)
                .a(new EmptyRequest().setAction("test"))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {

                    }
                });

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                break;
        }
    }
}
