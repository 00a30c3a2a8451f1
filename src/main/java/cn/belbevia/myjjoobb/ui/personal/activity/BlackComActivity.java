/*
 * Shows the user's company blacklist and lets them add or remove entries. loadBlackList asks the
 * server for the list with action "GetComBlackList" and the current user id, then fills
 * BlackBusAdapter with the result. It runs on start, on pull-to-refresh, after AddBlackComActivity
 * returns result code 1, and from the empty view's retry. Selecting a row sends "DelBlackComList"
 * for that row's Item1 and drops the row locally once the server replies. The right title button
 * opens an explanatory dialog.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.AccountSettingRequest;
import cn.belbevia.myjjoobb.api.request.SettingCompaniesRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.response.SelectableItem;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.personal.adapter.BlackBusAdapter;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class BlackComActivity extends MyActivity
        implements HintView, OnRefreshListener {

    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    WrapRecyclerView rv_list;


    private BlackBusAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        setOnClickListener(R.id.btn_add);
        adapter = new BlackBusAdapter(this);
        // The listener receives only a position, and the company id is read from the adapter's
        // data at click time, so the position must still point at the row the user picked.
        adapter.setOnItemSelectListener((position) -> removeBlackCom(position, adapter.getData().get(position).Item1));
        rv_list.setAdapter(adapter);
        // initData is empty, so this call is the only initial fetch.
        loadBlackList();
    }

    @Override
    protected void initData() {
    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    @Override
    public void onRightClick(View view) {
        showTipDialog();
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            Intent intent = new Intent(this, AddBlackComActivity.class);
            // Reload the list once a company has been added
            startActivityForResult(intent, (resultCode, data) -> {
                // Only result code 1 triggers a reload; any other code, such as returning without
                // adding, leaves the shown list unchanged.
                if (resultCode == 1) {
                    loadBlackList();
                }
            });
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadBlackList();
    }


    public void loadBlackList() {
        showLoading();
        // The list request carries the fixed action name and the id from UserManager, and the
        // anonymous callback is bound to this activity.
        RequestBuilders.getDownloadRequest(this)
                .a(new AccountSettingRequest().setAction("GetComBlackList").setMyUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<List<SelectableItem>>>(this) {

                    @Override
                    public void b(ApiResult<List<SelectableItem>> response) {
                        mRefreshLayout.h();
                        clearHint();
                        // The return value is the List<SelectableItem> named in the callback's
                        // type parameter and is handed to the adapter as is.
                        adapter.setData(response.getReturnValue());
                    }

                    @Override
                    public void a(Exception e) {
                        mRefreshLayout.d(false);
                        // On failure the empty view gets a click handler that retries the whole
                        // load, and then the exception goes on to the superclass handler.
                        showEmpty(v -> loadBlackList());
                        super.a(e);
                    }
                });
    }


    /**
     * Only one company id is sent through setComIds, and the row at position is removed only
     * inside the response callback, after the toast shows the server's message.
     */
    private void removeBlackCom(int position, String comId) {
        showLoading();
        RequestBuilders.getDownloadRequest(this)
                .a(new SettingCompaniesRequest().setAction("DelBlackComList").setMyUserId(UserManager.getInstance().getUserId()).setComIds(comId))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult response) {
                        BlackComActivity.this.toast(response.getContent());
                        // Removing by index shifts later rows up, which notifyDataSetChanged
                        // redraws; for example, removing index 2 of 5 rows leaves 4 rows, with the
                        // old index 3 now at 2.
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * The dialog tells the user that blacklisted companies they applied to can still see their
     * resume, and that those companies' jobs still appear in search. Confirm dismisses it,
     * onCancel does nothing, and null is passed as the cancel text.
     */
    public void showTipDialog() {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("1.投递简历到黑名单的公司，其仍可查看你的简历\n" +
                        "2.搜索职位时仍可搜索到加入黑名单的公司职位信息")
                .setConfirm("确定")
                .setCancel((CharSequence) null)
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }


}
