/*
 * Demo screen for the hint states of HintView together with a paged, refreshable list. initView
 * builds the adapter, adds a header and footer from item_picker and passes this activity, as an
 * e_2 listener, to the refresh layout. initData fills the first page and opens a four-entry list
 * dialog. onMenuItemSelected maps positions 0 to 3 to loading, error, empty and custom hint
 * states, and the callbacks b and a reload or append a page of 20 generated items after a 1 s
 * delay.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.personal.adapter.StatusAdapter;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.e_2;

import java.util.ArrayList;
import java.util.List;

public final class StatusActivity extends MyActivity implements
        HintView,
        e_2,
        BaseAdapter.OnItemClickListener {

    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;

    private StatusAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_status;
    }

    @Override
    protected void initView() {
        mAdapter = new StatusAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // 添加头部和底部
        TextView headView = (TextView) mRecyclerView.b(R.layout.item_picker);
        // The header and footer are inflated from the same item_picker layout, and each shows a
        // toast when clicked.
        headView.setText("");
        headView.setOnClickListener(view->toast(""));

        TextView footView = (TextView) mRecyclerView.a(R.layout.item_picker);
        footView.setText("");
        footView.setOnClickListener(view->toast(""));

        mRefreshLayout.a(this);
    }

    @Override
    public HintLayout getHintLayout() {
        // HintView uses this layout for showLoading, showError, showEmpty, showHint and clearHint.
        return mHintLayout;
    }

    @Override
    protected void initData() {
        mAdapter.setData(generateItems());

        new ListDialog.ListDialogBuilder(this)
                .setList(new String[]{
                "",
                "",
                "",
                ""
        })
                .setListener(new StatusDialogListener(this))
                .h();
    }

    private List<String> generateItems() {
        List<String> itemData = new ArrayList<>();
        // The adapter is not changed inside the loop, so the bound stays fixed and each call
        // yields 20 labels starting at the current count: with 20 items already present it yields
        // 20 to 39, and after clearData it yields 0 to 19.
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 20; i++) {
            itemData.add("" + i + "");
        }
        return itemData;
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        postDelayed(() -> {
            mAdapter.clearData();
            mAdapter.setData(generateItems());
            mRefreshLayout.h();
            toast("");
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        toast(mAdapter.getItem(position));
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        postDelayed(() -> {
            mAdapter.addData(generateItems());
            mRefreshLayout.b();
            toast("");
        }, 1000);
    }

    public void onMenuItemSelected(BaseDialog dialog, int position, Object object) {
        // Position 0 shows loading and clears the hint after 2 s. Position 1 shows an error whose
        // retry shows loading and then empty after 2 s. Position 2 shows empty, position 3 shows a
        // custom drawable hint with no click listener, and other positions are ignored.
        switch (position) {
            case 0:
                showLoading();
                postDelayed(this::clearHint, 2000);
                break;
            case 1:
                showError(v -> {
                    showLoading();
                    postDelayed(this::showEmpty, 2000);
                });
                break;
            case 2:
                showEmpty();
                break;
            case 3:
                showHint(ContextCompat.getDrawable(getContext(), R.drawable.ic_hint_order), ""
                        ,null);
                break;
            default:
                break;
        }
    }
}
