/*
 * Detail screen for one meeting. It takes the title and meeting id from the launching intent,
 * shows the title at once, then requests the meeting's record from the server. Time, place and
 * description are filled in from the reply. The callback sorts the result by type, and only a
 * JobFairDetailsGsonModel with Status 0 reaches setViewData.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.JobFairDetailsGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jobfair_details)
public class JobFairDetailsActivity extends BaseActivity {

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    @ViewInject(R.id.zph_details_time)
    private TextView zph_details_time;

    @ViewInject(R.id.zph_details_addr)
    private TextView zph_details_addr;

    @ViewInject(R.id.zph_details_content)
    private TextView zph_details_content;

    //创建方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both "name" and "id" are read as strings; the id is sent unchanged as meetingId.
        String mtitle=getIntent().getStringExtra("name");
        String id = getIntent().getStringExtra("id");
        // The title comes from the caller, so it appears before the request returns.
        title.setText(mtitle);
        getData(defult_view,id);

    }

    //获取数据
    private void getData(View view, String id){
        RequestParams params = xUtils.getParams("Person/SchoolHandler.ashx");
        params.addBodyParameter("action","GetSchMeetingInfo");
        params.addBodyParameter("meetingId", id);
        // defult_view is handed to doPost along with the request parameters.
        xUtils.doPost(this, params, null, view, true, false, JobFairDetailsGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        // A plain BaseGsonModel reply only shows its Content as a toast, and the
                        // detail labels stay unfilled.
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                    } else if (obj instanceof JobFairDetailsGsonModel) {
                        JobFairDetailsGsonModel myModel = (JobFairDetailsGsonModel) obj;
                        if (myModel.Status == 0) {//数据返回正确
                            setViewData(myModel);
                        }
                    }
                }
            }
            @Override
            public void onError() {}
        });
    }


    private void setViewData(JobFairDetailsGsonModel myModel){
        // Time and place get fixed label prefixes, and each server field goes through
        // StringUtils.getString before display.
        zph_details_time.setText("时间："+StringUtils.getString(myModel.RetrunValue.meetingDate));
        zph_details_addr.setText("地点："+ StringUtils.getString(myModel.RetrunValue.meetingAddress));
        // The description is parsed with Html.fromHtml, so its markup is rendered as styled text
        // rather than shown as raw tags.
        zph_details_content.setText(Html.fromHtml(StringUtils.getString(myModel.RetrunValue.meetingDesc)));
    }

    //返回
    @Event(R.id.layout_my_titlebar_backs)
    private void back_lin(View view){
        finish();
    }


}
