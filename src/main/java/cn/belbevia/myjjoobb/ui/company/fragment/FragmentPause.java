/*
 * Shows a paged list of the company's stopped positions, loaded with the PosStop flag and
 * displayed through ComPosAdapter in stop mode. pageNo is the shared cursor: the layout callbacks
 * reset it to 1 or advance it, loadPosList reads it to replace or append rows, and the finish
 * helpers read it to choose a layout call. EventBus events from the positions screen either switch
 * the list into a select mode for batch publish or delete, or reload it. Row buttons open the
 * editor or the resume list, or ask for confirmation. Each publish or delete goes through
 * requestStopPos, which reloads page 1 on success.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request2.PositionFlagRequest;
import cn.belbevia.myjjoobb.api.request2.PositionListRequest;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.company.activity.AddNewPosActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeListActivity;
import cn.belbevia.myjjoobb.ui.company.adapter.ComPosAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;
import cn.belbevia.myjjoobb.ui.personal.activity.CopyActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 企业端已暂停
 */
public final class FragmentPause extends MyFragment<CopyActivity> implements HintView, e_2 {

    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private ComPosAdapter adapter;
    /**
     * A 1-based page index sent as pgIndex; the value 1 means the list is replaced rather than
     * appended to.
     */
    private int pageNo = 1;
    /**
     * Holds the last event received, whose click type decides what the confirm button does in
     * select mode.
     */
    private PosItemBean posEvent = new PosItemBean();

    private void loadPosList() {
        showLoading();
        // Requests getAllPosList for the company with the PosStop flag, passing the current page
        // as a string.
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionListRequest().setAction("getAllPosList")
                        .setPgIndex(pageNo + "")
                        .setComId(UserManager.getInstance().getComId())
                        .setFlag("PosStop"))
                .a(new d.f.a.j.a<ApiResult<List<PosItemBean>>>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult<List<PosItemBean>> data) {
                        clearHint();
                        finishLoadingMore();
                        // Page 1 replaces all rows, so a reload from the top drops stale entries,
                        // while later pages append; for example, pageNo 3 adds its rows after
                        // those of pages 1 and 2.
                        if (pageNo == 1) {
                            adapter.clearData();
                            adapter.setData(data.getReturnValue());
                        } else {
                            adapter.addData(data.getReturnValue());
                        }
                    }

                    @Override
                    public void a(Exception e) {
                        // Only a failed first page shows the empty view, whose retry sets
                        // isfristLoad and restarts from page 1; a failed later page keeps the rows
                        // already shown.
                        if (pageNo == 1) {
                            showEmpty(v -> {
                                isfristLoad = true;
                                  pageNo = 1;
                                loadPosList();
                            });
                        }
                        // The layout is finished before the base callback runs its own error
                        // handling.
                        finishRefreshing();
                        super.a(e);
                    }
                });
    }
    private void finishRefreshing() {
        // The null check covers a result that arrives when the bound layout is not set; page 1
        // takes the first call and any later page takes the second.
        if (mRefreshLayout != null) {
            if (pageNo == 1) {
                mRefreshLayout.d(false);
            } else {
                mRefreshLayout.d();
            }
        }
    }

    private void finishLoadingMore() {
        // Follows the same page rule as finishRefreshing but with a different pair of layout
        // calls, and only the success path uses it.
        if (mRefreshLayout != null) {
            if (pageNo == 1) {
                mRefreshLayout.h();
            } else {
                mRefreshLayout.b();
            }
        }
    }
    public static FragmentPause newInstance() {
        return new FragmentPause();
    }
    /**
     * Runs on the main thread because it changes views; types 3 and 4 enter select mode, 6 reloads
     * from page 1, and any other type is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PosItemBean event) {
        // Stored so the confirm button can read which batch action started select mode.
        posEvent = event;
        switch (event.getClickType()){
            case 3://批量发布
                tv_ok.setText("发布");
                // Old selections are cleared so that each new batch starts empty.
                adapter.getSelectedIds().clear();
                adapter.setSelectMode(true);
                ll_bottom.setVisibility(View.VISIBLE);
                // These two layout flags are turned off while selecting, and each of the two
                // bottom buttons turns them back on.
                mRefreshLayout.r(false);
                mRefreshLayout.g(false);
                break;
            case 4://删除职位
                adapter.getSelectedIds().clear();
                tv_ok.setText("删除");
                adapter.setSelectMode(true);
                ll_bottom.setVisibility(View.VISIBLE);
                mRefreshLayout.r(false);
                mRefreshLayout.g(false);
                break;
            case 6://刷新列表
                pageNo = 1;
                loadPosList();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhaopin;
    }

    @Override
    protected void initView() {
        // Registered before the first load so that events from the positions menu reach this
        // fragment.
        registerEventBus();
        adapter = new ComPosAdapter(getAttachActivity());
        adapter.setStopMode(true);
        mRecyclerView.setAdapter(adapter);
        // This fragment is handed to the layout as an e_2, whose b and a overrides below reset or
        // advance pageNo.
        mRefreshLayout.a(this);
        loadPosList();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void initData() {
        adapter.setActionListener((view, type) -> {
            // Row buttons do nothing while selecting, so taps then only change the selection.
            if (adapter.isSelectMode()) {
                return;
            }
            // The type string is first mapped to an index and then dispatched, and an unknown type
            // leaves -1 and does nothing; for example "del" gives 2, which asks to confirm
            // deleting that position.
            int pos = -1;
            switch (type){
                case "release":
                    pos =0;//发布item
                    break;
                case "stop_edit":
                    pos =1;//编辑item
                    break;
                case "del":
                    pos =2;//删除item
                    break;
                case "count":
                    pos =3;//简历item
                    break;
            }
            if(pos!=-1){
                switch (pos){
                    case 0: //发布
                        // The first lambda argument is the row position, used for the item lookup
                        // here and again by the dialog.
                        showConfirmDialog(view,"release","确认发布"+adapter.getItem(view).PosName);
                        break;
                    case 1: //编辑
                        // Opens the editor in update mode with this position's id.
                        startActivity(new Intent(getAttachActivity(), AddNewPosActivity.class)
                                .putExtra("from", "up")
                                .putExtra("id", adapter.getItem(view).getPosId()));
                        break;
                    case 2: //删除
                        showConfirmDialog(view,"del","确认删除"+adapter.getItem(view).PosName+"？");
                        break;
                    case 3: //简历
                        // Opens the resume list for this position with from "2" and status "0".
                        startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                                .putExtra("from", "2")
                                .putExtra("id", adapter.getItem(view).PosId)
                                .putExtra("status","0"));
                        break;
                }
            }

        });
        tv_cancel.setOnClickListener(v -> {
            adapter.setSelectMode(false);//cancel
            mRefreshLayout.r(true);
            mRefreshLayout.g(true);
            ll_bottom.setVisibility(View.GONE);
        });
        tv_ok.setOnClickListener(v -> {
            // With nothing selected the toast shows and select mode stays on.
            if(adapter.getSelectedIds().size()==0){
                toast("至少选择一项");
                return;
            }
            // Type 3 publishes and type 4 deletes all selected ids, joined into one string by
            // CommonUtils; select mode then ends whether or not a request was sent.
            if(posEvent.getClickType()==3){
                requestStopPos(CommonUtils.joinList(adapter.getSelectedIds()),"PublishPos");
            }else if(posEvent.getClickType()==4){
                requestStopPos(CommonUtils.joinList(adapter.getSelectedIds()),"DelPos");
            }
            adapter.setSelectMode(false);//cancel
            mRefreshLayout.r(true);
            mRefreshLayout.g(true);
            ll_bottom.setVisibility(View.GONE);
        });
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Starts over from page 1, so loadPosList replaces the rows.
        pageNo = 1;
        loadPosList();
    }

    /**
     * Sends StopPosDo with the given ids and flag; on success it toasts the server's message and
     * reloads page 1 so the list reflects the change.
     */
    private void requestStopPos(String ids,String flag) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionFlagRequest()
                        .setAction("StopPosDo")
                        .setPosId(ids)
                        .setComId(UserManager.getInstance().getComId())
                        .setFlag(flag))
                .a(new d.f.a.j.a<ApiResult>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult response) {
                        toast(response.getContent());
                        pageNo = 1;
                        loadPosList();
                    }
                });
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // Advances the page before loading so loadPosList appends; from pageNo 1 this fetches page
        // 2.
        ++pageNo;
        loadPosList();
    }
    /**
     * The position indexes the adapter data at the moment the user confirms; action "del" deletes
     * and any other value publishes.
     */
    private void showConfirmDialog(int position,String action,String msg) {
        new MessageDialog.Builder(getAttachActivity()).setTitle(null)
                .setMessage(msg)
                .setConfirm("确定").setCancel("取消").setConfirmColor(R.color.mainBlue)
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog baseDialog) {

                    }

                    @Override
                    public void onConfirm(BaseDialog baseDialog) {
                        // 提交到服务器
                        if(action.equals("del")){
                            requestStopPos(adapter.getData().get(position).PosId,"DelPos");
                        }else {
                            requestStopPos(adapter.getData().get(position).PosId,"PublishPos");
                        }
                    }
                })
                .show();
    }
}
