/*
 * Shows the company's current positions as a paged list from the server, with a refresh-count
 * banner and row actions such as pause, refresh, edit, share and applicant list. initView binds
 * the adapter and starts the first list load and the count load, and initData wires the row
 * callback and the bottom-bar buttons. Page state lives in pageNo. onRefresh, onLoadMore,
 * event-bus messages and each successful action set or advance it before calling loadPosList. Its
 * value when a response arrives decides whether the list is replaced or appended. Pause and
 * refresh go through a confirmation dialog, then requestPosAction or refreshAllPos, and both
 * reload page one on success.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.api.request2.PositionComIdRequest;
import cn.belbevia.myjjoobb.api.request2.PositionFlagRequest;
import cn.belbevia.myjjoobb.api.request2.PositionListRequest;
import cn.belbevia.myjjoobb.api.request2.PositionManageRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.dialog.ShareDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.company.activity.AddNewPosActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeListActivity;
import cn.belbevia.myjjoobb.ui.company.activity.SetRefreshActivity;
import cn.belbevia.myjjoobb.ui.company.adapter.ComPosAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;
import cn.belbevia.myjjoobb.ui.personal.activity.CopyActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.HintLayout;
import cn.belbevia.umeng.ShareCallbacks2;
import cn.belbevia.umeng.Platform;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives PosItemBean events once initView registers it on the event bus, and acts as its own
 * refresh and load-more listener.
 */
public final class FragmentRecruiting extends MyFragment<CopyActivity> implements HintView, OnRefreshLoadMoreListener {

    public static FragmentRecruiting newInstance() {
        return new FragmentRecruiting();
    }

    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_re_count)
    TextView tv_re_count;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_count)
    LinearLayout ll_count;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhaopin;
    }

    /**
     * Created in initView. initData and the event handler use it without a null check, so initView
     * must run before them.
     */
    private ComPosAdapter adapter;


    /**
     * Dispatches on the event's click type: 1 asks to refresh all positions, 2 enters multi-select
     * mode, and 5 reloads from page one. Other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PosItemBean event) {
        switch (event.getClickType()) {
            // For refresh_all, the confirm branch of confirmPosAction calls refreshAllPos without
            // reading the position, so the 0 is never used.
            case 1://全部刷新 确认下
                confirmPosAction(0, "refresh_all", "确认刷新全部职位？");
                break;
            case 2:
                // Clears ids left from an earlier selection, because tv_ok does not clear them
                // after it submits.
                adapter.getSelectedIds().clear();
                adapter.setSelectMode(true);
                // Shows the bottom cancel/confirm bar. Both of its buttons in initData undo these
                // steps when they leave select mode.
                ll_bottom.setVisibility(View.VISIBLE);
                mRefreshLayout.r(false);
                mRefreshLayout.g(false);
                break;
            case 5:
                // Setting pageNo to 1 before loading makes the success callback replace the
                // adapter data instead of appending to it.
                pageNo = 1;
                loadPosList();
                break;

            default:
                break;
        }
    }

    /**
     * Page index, starting at 1 and sent as pgIndex. The load callbacks read it again, so its
     * value when the response arrives chooses replace or append and which finish helper call runs.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        registerEventBus();
        adapter = new ComPosAdapter(getAttachActivity());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.a(this);

        // The list and the refresh count load as two separate requests, and their responses may
        // arrive in either order.
        loadPosList();
        loadRefreshCount();
    }



    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }





    /**
     * 加载职位列表
     */
    private void loadPosList() {
        showLoading();
        // Requests page pageNo of this company's positions, using the PosNow flag, through the
        // getAllPosList action.
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionListRequest()
                        .setAction("getAllPosList")
                        .setPgIndex("" + pageNo)
                        .setComId(UserManager.getInstance().getComId())
                        .setFlag("PosNow")
                )
                .request(new HttpCallback<ApiResult<List<PosItemBean>>>(getAttachActivity()) {
                    @Override
                    public void onSucceed(ApiResult<List<PosItemBean>> result) {
                        clearHint();
                        finishRefreshState();
                        // Page 1 replaces the adapter contents, and any later page is appended.
                        // For example, after one onLoadMore pageNo is 2, and the returned items
                        // follow the first page's items.
                        if (pageNo == 1) {
                            adapter.clearData();
                            adapter.setData(result.getReturnValue());
                        } else {
                            adapter.addData(result.getReturnValue());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only a failed first page shows the empty view. Its retry click resets
                        // pageNo to 1 and calls loadPosList again.
                        if (pageNo == 1) {
                            showEmpty(view -> {
                                isfristLoad = true;
                                pageNo = 1;
                                loadPosList();
                            });
                        }
                        // Failure always ends through finishLoadMoreState, while success ends
                        // through finishRefreshState. Each helper picks its layout call by pageNo.
                        finishLoadMoreState();
                        super.onFail(e);
                    }
                });
    }

    /**
     * Fetches the company's refresh count. On success it shows the count banner and sets the text
     * to the returned value's toString. Failures are left to the base callback's onFail.
     */
    private void loadRefreshCount() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionComIdRequest()
                        .setAction("getRefreshCount")
                        .setComId(UserManager.getInstance().getComId())
                )
                .request(new HttpCallback<ApiResult>(getAttachActivity()) {

                    @Override
                    public void onSucceed(ApiResult result) {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_re_count.setText(result.getReturnValue().toString());
                    }
                });
    }

    /**
     * Both finish helpers do nothing when the bound refresh layout is null. Otherwise they choose
     * between two layout calls by whether the page was 1.
     */
    private void finishLoadMoreState() {
        if (mRefreshLayout == null) return;
        if (pageNo == 1) {
            mRefreshLayout.d(false);
        } else {
            mRefreshLayout.d();
        }
    }


    /**
     * Asks the server to refresh all of the company's positions. On success it toasts the server
     * message and reloads page one and the refresh count.
     */
    private void refreshAllPos() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionManageRequest()
                        .setAction("RefreshAllPos")
                        .setComId(UserManager.getInstance().getComId())
                )
                .request(new HttpCallback<ApiResult>(getAttachActivity()) {

                    @Override
                    public void onSucceed(ApiResult result) {
                        toast(result.getContent());
                        pageNo = 1;
                        loadPosList();
                        loadRefreshCount();
                    }
                });
    }

    private void finishRefreshState() {
        if (mRefreshLayout == null) return;
        if (pageNo == 1) {
            mRefreshLayout.h();
        } else {
            mRefreshLayout.b();
        }
    }

    @Override
    protected void initData() {

        // Handles the buttons inside each list row. The callback passes the row position and an
        // action name.
        adapter.setActionListener((position, action) -> {
            // Row buttons are ignored in multi-select mode, so in that mode only the bottom bar
            // acts on positions.
            if (adapter.isSelectMode()) return;
            switch (action) {
                case "pause":
                    // Pause and refresh first show a confirmation dialog with the position name,
                    // while edit, count and share act at once.
                    confirmPosAction(position, "pause", "确认暂停" + adapter.getItem(position).PosName + "？");
                    break;
                case "edit":
                    // Opens the position editor with from=up and this row's position id.
                    startActivity(new Intent(getAttachActivity(), AddNewPosActivity.class)
                            .putExtra("from", "up")
                            .putExtra("id", adapter.getItem(position).getPosId()));
                    break;
                case "refresh":
                    confirmPosAction(position, "refresh", "确认刷新" + adapter.getItem(position).PosName + "?");
                    break;
                case "count":
                    // Opens the applicant list for this position with from=2 and status=0.
                    startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                            .putExtra("from", "2")
                            .putExtra("id", adapter.getItem(position).PosId)
                            .putExtra("status", "0")
                    );
                    break;
                case "share":
                    sharePos(position);

                    break;


            }
        });
        // Leaves select mode without sending anything. The selected ids stay in the adapter until
        // the next select-mode event clears them.
        tv_cancel.setOnClickListener(v -> {
            adapter.setSelectMode(false);
            mRefreshLayout.r(true);
            mRefreshLayout.g(true);
            ll_bottom.setVisibility(View.GONE);

        });
        tv_ok.setOnClickListener(v -> {
            // An empty selection only shows a toast, and select mode stays open.
            if (adapter.getSelectedIds().size() == 0) {
                toast("至少选择一项");
                return;
            }
            // CommonUtils.joinList joins all selected ids into one posId value, which is sent as a
            // single RefreshPos request.
            requestPosAction(CommonUtils.joinList(adapter.getSelectedIds()), "RefreshPos");
            // Select mode ends right away, before the request responds. The list reloads only if
            // the request succeeds.
            adapter.setSelectMode(false);
            mRefreshLayout.r(true);
            mRefreshLayout.g(true);
            ll_bottom.setVisibility(View.GONE);
        });
        // Closing the banner only hides it. The next successful count load shows it again.
        iv_close.setOnClickListener(v -> ll_count.setVisibility(View.GONE));
    }

    /**
     * Pull-to-refresh reloads the count and restarts the list at page 1.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadRefreshCount();
        pageNo = 1;
        loadPosList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageNo is advanced before the request, so loadPosList asks for the next page and its
        // success callback appends.
        pageNo++;
        loadPosList();
    }

    /**
     * Builds a share dialog for the row. It uses the position name, the company name and logo from
     * UserManager, and a job-detail link that carries the PosId. Each share outcome only shows a
     * toast.
     */
    private void sharePos(int position) {
        new ShareDialog.Builder(getAttachActivity())
                .setTitle(adapter.getItem(position).PosName)
                .setDescription(UserManager.getInstance().getComName() + "正在星河招聘网招聘" + adapter.getItem(position).PosName +
                        "，点击查看职位，期待您的加入!")
                .setImageUrl(UserManager.getInstance().getComLogo())
                .setUrl("https://app.recruit.example/Mobile/JobDetail1.aspx?posId=" + adapter.getItem(position).PosId)
                .setListener(new ShareCallbacks2.OnShareListener() {
                    @Override
                    public void onError(Platform platform, Throwable error) {
                        toast("分享出错");
                    }

                    @Override
                    public void onSucceed(Platform platform) {
                        toast("分享成功");
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        toast("分享取消");
                    }
                })
                .show();
    }

    /**
     * Shows txt in a confirm dialog. On confirm, refresh sends RefreshPos and pause sends StopPos
     * for the row at pos, and refresh_all calls refreshAllPos. Any other action, and the cancel
     * button, trigger no request.
     */
    private void confirmPosAction(int pos, String action, String txt) {

        new MessageDialog.Builder(getAttachActivity())
                // 标题可以不用填写
                .setTitle(null)
                .setMessage(txt)
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setConfirmColor(R.color.mainBlue)
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        switch (action) {
                            case "refresh":
                                requestPosAction(adapter.getItem(pos).PosId, "RefreshPos");
                                break;
                            case "refresh_all":
                                refreshAllPos();
                                break;
                            case "pause":
                                requestPosAction(adapter.getItem(pos).PosId, "StopPos");
                                break;
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                })
                .show();

    }
    /**
     * Offers two choices for a row. Index 0 sends a RefreshPos request for that position once, and
     * any other index opens SetRefreshActivity.
     */
    private void showPosMenu(int pos) {

        List<String> mDatas = new ArrayList<>();
        mDatas.add("刷新一次");
        mDatas.add("设置刷新");

        new ListDialog.ListDialogBuilder(getAttachActivity())
                .setGravity(Gravity.BOTTOM).setCancel((CharSequence) null).setList(mDatas)
                .setListener(new ListDialog.ListDialogListener<String>() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {

                        if (position == 0) {
                            requestPosAction(adapter.getItem(pos).PosId, "RefreshPos");
                        } else {
                            startActivity(SetRefreshActivity.class);
                        }
                    }
                })
                .show();
    }

    /**
     * Sends one action flag through the NowPosDo action. posId may be a single id or the ids
     * joined by tv_ok. On success it toasts the server message and reloads page one.
     */
    private void requestPosAction(String posId, String action) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionFlagRequest()
                        .setAction("NowPosDo")
                        .setPosId(posId)
                        .setComId(UserManager.getInstance().getComId())
                        .setFlag(action)
                )
                .request(new HttpCallback<ApiResult>(getAttachActivity()) {

                    @Override
                    public void onSucceed(ApiResult result) {
                        toast(result.getContent());
                        pageNo = 1;
                        loadPosList();
                        // The count banner reloads only after RefreshPos. StopPos leaves it as it
                        // is.
                        if (action.equals("RefreshPos"))
                        loadRefreshCount();
                    }
                });
    }


    /**
     * The HintView overrides below only forward to MyFragment's methods.
     */
    @Override
    public void showEmpty(View.OnClickListener listener) {
        super.showEmpty(listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        super.showError(listener);
    }

    @Override
    public void showNoHomeData(View.OnClickListener listener) {
        super.showNoHomeData(listener);
    }

    @Override
    public void showHintRes(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener onRetryListener) {
        super.showHintRes(drawableId, stringId, onRetryListener);

    }

    @Override
    public void showHint(Drawable error, CharSequence message, View.OnClickListener onRetryListener) {
        super.showHint(error, message, onRetryListener);
    }

    @Override
    public void showRaw(@RawRes int rawId) {
        super.showRaw(rawId);
    }

    @Override
    public void clearHint() {
        super.clearHint();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
    }
}
