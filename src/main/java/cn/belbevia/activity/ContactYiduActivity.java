/*
 * Shows the signed-in user's friend list page by page from the MyFriendsHandler service and opens
 * a contact's details on tap. The shared pageIndex ties the calls together. onCreate loads the
 * first page. Pull-to-refresh resets the index to 1, and load-more asks for the current index.
 * When a page comes back with Status 0, setAdapterData either builds a new adapter or appends to
 * it, then moves the index on by one.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.OneContactsAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.RenmaiGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_renmai)
public class ContactYiduActivity extends BaseActivity implements XListView.IOnListLoadListener {

    /**
     * Next page to request. It only goes up after a page succeeds, so a failed or rejected
     * load-more asks for the same page again. Example: after the first page loads it is 2, and the
     * next load-more sends pageIndex=2.
     */
    int pageIndex = 1;
    private RenmaiGsonModel model;
    private OneContactsAdapter adapter;
    private Context context;

    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    @ViewInject(R.id.xlistview_renmai)
    private XListView xlistview_renmai;

    @ViewInject(R.id.layout_my_titlebar_backs)
    private LinearLayout layout_my_titlebar_backs;

    @ViewInject(R.id.my_titlebar_title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only this first load passes default_view to doPost. Refresh and load-more pass null.
        LoadData(default_view);
    }

    private void initView() {
        context = this;
        title.setText("我的好友");
        xlistview_renmai.setPullLoadEnable(true);
        xlistview_renmai.setPullRefreshEnable(true);
        xlistview_renmai.setOnListLoadListener(this);
        xlistview_renmai.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RenmaiGsonModel.RetrunValueList m = (RenmaiGsonModel.RetrunValueList) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("Name", m.DesEnctyMobileName);
                bundle.putString("ToUserID", m.MyUserId2);
                // A contact whose IsJoin is "0" only gets a toast with their name. Anyone else
                // opens ContactDetailsActivity with the name, the user id and the photo url.
                if (m.IsJoin.equals("0")) {
                    UIHelper.ToastMessage(m.DesEnctyMobileName + "还未加入示例平台");
                } else {
                    bundle.putString("url", m.FullPhotoName);
                    IntentUtils.Go(context, ContactDetailsActivity.class, bundle);
                }
            }
        });

    }

    private void LoadData(View v) {
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetOneContacts");
        params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("pageIndex", String.valueOf(pageIndex));
        xUtils.doPost(context, params, null, v, true, false, RenmaiGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                //stop load
                xlistview_renmai.stopRefresh();
                xlistview_renmai.stopLoadMore();

                if (obj != null) {
                    // A plain BaseGsonModel result carries only a message, which is shown. The
                    // list data comes only from a RenmaiGsonModel with Status 0.
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel newmodel = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(newmodel.Content);
                    } else if (obj instanceof RenmaiGsonModel) {
                        model = (RenmaiGsonModel) obj;
                        if (model.Status == 0) {
                            setAdapterData(model);
                        } else {
                            UIHelper.ToastMessage(model.Content);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                xlistview_renmai.stopRefresh();
                xlistview_renmai.stopLoadMore();

            }

        });
    }

    private void setAdapterData(RenmaiGsonModel model) {
        // Page 1 replaces the adapter and drops the old rows, which is how a refresh clears the
        // list. Later pages append to the existing adapter, which has always been created by then
        // because the index only passes 1 after this branch has run.
        if (pageIndex == 1) {
            adapter = new OneContactsAdapter(context, model);
            xlistview_renmai.setAdapter(adapter);
        } else {
            adapter.addModel(model);
        }
        pageIndex++;
    }

    @Override
    public void onRefresh() {
        // Resetting here makes the next successful response rebuild the adapter instead of
        // appending.
        pageIndex = 1;
        LoadData(null);
    }

    @Override
    public void onLoadMore() {
        LoadData(null);
    }


    @Event(R.id.layout_my_titlebar_backs)
    private void Back(View v) {
        finish();

    }

}
