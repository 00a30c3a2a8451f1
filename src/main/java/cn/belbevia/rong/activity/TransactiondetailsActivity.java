/*
 * Shows a paged list of red packet payment records for the current chat user and opens a record's
 * detail screen on tap. initData loads the first page, and the list's refresh and load-more
 * callbacks reload or extend it, all through getData. getData posts GetPayDetailList with the
 * trimmed user id, a utype and pageindex. A response with Status 0 goes to setData, which builds a
 * new adapter on page 1 or appends otherwise, then advances pageindex. pageindex is the paging
 * state shared by every request path.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.RedTransactiondetailsModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.redpacket_transation_details)
public class TransactiondetailsActivity extends BaseActivity {

    @ViewInject(R.id.listview_details)
    private XListView listview;
    /**
     * Built by setData on page 1 and reused for appending later pages; it stays null until a first
     * page has been handled.
     */
    CommonAdapter adapter;
    Context context;
    /**
     * Number of the next page to request. It starts at 1, setData adds 1 after each handled page,
     * and refresh sets it back to 1: the first load asks for page 1 and leaves 2, and a load more
     * then asks for page 2 and leaves 3.
     */
    int pageindex=1;
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    /**
     * Latest parsed response; setData reads its RetrunValue.
     */
    RedTransactiondetailsModel model;
    @Event(R.id.go_back)
    private void Back(View view){
        finish();
    }
    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
    }

    @Override
    protected void initView() {
        // RongIM is initialised here with this activity; getData later reads the current user id
        // through RongIM.getInstance().
        RongIM.init(this);
        context=this;
        tv_title.setText("交易明细");
        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        listview . setOnListLoadListener(new XListView.IOnListLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes setData replace the adapter instead of appending to the old
                // list.
                pageindex=1;
                getData(null);
            }

            @Override
            public void onLoadMore() {
                // pageindex already points at the next page, because setData advanced it.
                getData(null);
            }
        });

    }
    @Override
    protected void initData() {
        // Only this first load passes a loading text as hint; refresh and load more pass null.
        getData("拼命加载中...");
    }
    private void getData(String hint){
        // With an empty or null user id no request is sent, and the list's loading state is left
        // as it is.
        if(!TextUtils.isEmpty(RongIM.getInstance().getCurrentUserId())&&RongIM.getInstance().getCurrentUserId()!=null) {
            // An id containing "job" selects utype 1 and cn.belbevia.utils.xUtils. Any other id
            // selects utype 2 and com.belbevia.utils.xUtils.
            if (RongIM.getInstance().getCurrentUserId().contains("job")) {
                RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
                params.addBodyParameter("action", "GetPayDetailList");
                // uid is the user id without its first three characters, so "job123" becomes
                // "123"; an id shorter than three characters makes substring throw
                // StringIndexOutOfBoundsException.
                params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
                params.addBodyParameter("utype", "1");
                params.addBodyParameter("pageindex", String.valueOf(pageindex));
                xUtils.doPost(context, params, hint, null,false,false, RedTransactiondetailsModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            // Any non-null result clears both loading states before its type is
                            // checked.
                            listview.stopLoadMore();
                            listview.stopRefresh();
                            // A BaseGsonModel result is shown as a toast of its Content. A
                            // RedTransactiondetailsModel goes to setData only when Status is 0,
                            // and any other Status shows nothing.
                            if (obj instanceof BaseGsonModel) {
                                UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            } else if (obj instanceof RedTransactiondetailsModel) {
                                model = (RedTransactiondetailsModel) obj;
                                if (model.Status == 0) {
                                    setData();
                                }
                            }
                        }
                    }

                    // Failures only clear the list's loading state. pageindex does not move, so a
                    // retry repeats the same page.
                    @Override
                    public void onError() {
                        listview.stopLoadMore();
                        listview.stopRefresh();
                    }
                });
            } else {
                RequestParams params = com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
                params.addBodyParameter("action", "GetPayDetailList");
                params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
                params.addBodyParameter("utype", "2");
                params.addBodyParameter("pageindex", String.valueOf(pageindex));
                // This call also receives listview, unlike the cn.belbevia.utils.xUtils call above.
                com.belbevia.utils.xUtils.getInstance().doPost(context, params, hint, null, listview, false, false, RedTransactiondetailsModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Unlike the branch above, this callback does not stop the list's loading
                        // state itself.
                        if (obj != null) {
                            if (obj instanceof com.belbevia.model.BaseGsonModel) {
                                UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) obj).Content);
                            } else if (obj instanceof RedTransactiondetailsModel) {
                                model = (RedTransactiondetailsModel) obj;
                                if (model.Status == 0) {
                                    setData();
                                }
                            }
                        }
                    }

                    // Failure is ignored here, and pageindex is unchanged.
                    @Override
                    public void onError() {
                    }
                });
            }

        }
    }

    private void setData(){
        // On page 1 a new adapter replaces whatever list was shown; later pages are appended to
        // the existing adapter through addModel.
        if(pageindex==1){
          adapter=new CommonAdapter<RedTransactiondetailsModel.RetrunValuetra>(context,model.RetrunValue,R.layout.red_transation_detail_item) {
              @Override
              public void convert(ViewHolder holder, final RedTransactiondetailsModel.RetrunValuetra t) {
                  if(t!=null){
                      holder.setText(R.id.text_details_name,t.Name);
                      holder.setText(R.id.text_details_time,t.PayDate);
                      // PayType "1" is shown as an incoming amount with "+" in the
                      // job_pos_xuanzong colour. Any other PayType is shown with "-" in black, so
                      // Money "5.00" with PayType "2" shows "-5.00".
                      if(t.PayType.equals("1")){
                          holder.setTextColor(R.id.text_details_money, ContextCompat.getColor(context,R.color.job_pos_xuanzong));
                          holder.setText(R.id.text_details_money,"+"+t.Money);
                      }else {
                          holder.setTextColor(R.id.text_details_money,ContextCompat.getColor(context,R.color.black));
                          holder.setText(R.id.text_details_money,"-"+t.Money);
                      }
                      // Tapping a row opens DetailinformationActivity with the record's PayNO in
                      // the "payNo" extra.
                      holder.setConvertViewClick(new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              Intent intent=new Intent(context,DetailinformationActivity.class);
                              intent.putExtra("payNo",t.PayNO);
                              startActivity(intent);
                          }
                      });
                  }
              }
          };
          listview.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }else {
            adapter.addModel(model.RetrunValue);
        }
        // Advanced after every handled page, even an empty one, so the next load more asks for the
        // following page.
        pageindex++;
    }
}
