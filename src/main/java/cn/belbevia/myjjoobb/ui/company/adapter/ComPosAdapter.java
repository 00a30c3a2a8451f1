/*
 * Drives the company's position-management list, where two flags change both how rows look and
 * what a tap does. In select mode a tap toggles the item's isSelect flag, keeps selectedIds in
 * step and redraws only that row. Otherwise a tap opens ComPosDetailActivity with the position's
 * id, its name and the stop-mode flag. Buttons inside each row do not act themselves; they report
 * the row index and an action word to the OnActionListener supplied by the caller.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.activity.ComPosDetailActivity;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/*
企业职位管理列表
 */
public final class ComPosAdapter extends MyAdapter<PosItemBean>
        implements BaseAdapter.OnItemClickListener {
    /**
     * Marks the list as showing stopped positions: rows switch to the ll_stop button group, show
     * tv_zt and grey their texts, and the flag is forwarded to the detail screen as the "type"
     * extra.
     */
    private boolean stopMode = false;
    private boolean selectMode = false;
    /**
     * Holds the PosId of each ticked item; it stays in step with the items' isSelect flags only
     * through onItemClick.
     */
    private List<String> selectedIds = new ArrayList<>();

    public ComPosAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    /**
     * Returns the live list, not a copy, so later taps keep changing what the caller holds.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        PosItemBean posItemBean = getItem(position);
        if (selectMode) {
            // The item's own isSelect flag decides the direction; remove(Object) drops the first
            // matching id, so one tap undoes one earlier add.
            if (posItemBean.isSelect) {
                selectedIds.remove(posItemBean.getPosId());
                posItemBean.setSelect(false);
            } else {
                posItemBean.setSelect(true);
                selectedIds.add(posItemBean.getPosId());
            }
            // Only this row is rebound, which refreshes its checkbox from the flag just changed.
            notifyItemChanged(position);
        } else {
            startActivity(new Intent(getContext(), ComPosDetailActivity.class)
                    .putExtra("id", getItem(position).PosId)
                    .putExtra("type", stopMode)
                    .putExtra("name", getItem(position).PosName));

        }
    }

    /**
     * Redraws every row so each checkbox is shown or hidden; ticks already stored in items and in
     * selectedIds are left as they are.
     */
    public void setSelectMode(boolean b) {
        selectMode = b;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw rows itself, so rows already bound keep their look until they are bound
     * again; set it before loading data or refresh afterwards.
     */
    public void setStopMode(boolean b) {
        stopMode = b;
    }

    @NonNull
    @Override
    public PosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosHolder();
    }

    private ComPosAdapter.OnActionListener actionListener;

    public void setActionListener(ComPosAdapter.OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Receives the row index plus one of edit, share, refresh, pause, release, stop_edit, del or
     * count, one word for each button in the row.
     */
    public interface OnActionListener {
        void onAction(int position, String action);
    }

    final class PosHolder extends ViewHolder {
        @BindView(R.id.ll_edit)
        LinearLayout ll_edit;
        @BindView(R.id.ll_share)
        LinearLayout ll_share;
        @BindView(R.id.ll_refresh)
        LinearLayout ll_refresh;
        @BindView(R.id.ll_pause)
        LinearLayout ll_pause;
        @BindView(R.id.ll_release)
        LinearLayout ll_release;
        @BindView(R.id.ll_stop_edit)
        LinearLayout ll_stop_edit;
        @BindView(R.id.ll_del)
        LinearLayout ll_del;
        @BindView(R.id.ll_count)
        LinearLayout ll_count;
        @BindView(R.id.tv_select_checkbox)
        AppCompatCheckBox tv_select_checkbox;
        @BindView(R.id.ll_now)
        LinearLayout ll_now;
        @BindView(R.id.ll_stop)
        LinearLayout ll_stop;
        @BindView(R.id.tv_zt)
        TextView tv_zt;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_liulan)
        TextView tv_liulan;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_count)
        TextView tv_count;

        PosHolder() {
            super(R.layout.item_com_pos_list);
        }

        @Override
        public void b(int position) {
            final PosItemBean item = getItem(position);
            tv_name.setText(item.PosName);
            tv_liulan.setText("浏览" + item.HitCounts);
            tv_time.setText(item.UpdateDate + "刷新");
            tv_count.setText(item.ApplyCount);

            // Listeners are replaced on every bind, so a reused holder reports the index of the
            // item it currently shows.
            ll_edit.setOnClickListener(v -> {
                actionListener.onAction(position, "edit");
            });
            ll_share.setOnClickListener(v -> {
                actionListener.onAction(position, "share");
            });
            ll_refresh.setOnClickListener(v -> {
                actionListener.onAction(position, "refresh");
            });
            ll_pause.setOnClickListener(v -> {
                actionListener.onAction(position, "pause");
            });
            ll_release.setOnClickListener(v -> {
                actionListener.onAction(position, "release");
            });
            ll_stop_edit.setOnClickListener(v -> {
                actionListener.onAction(position, "stop_edit");
            });
            ll_del.setOnClickListener(v -> {
                actionListener.onAction(position, "del");
            });
            ll_count.setOnClickListener(v -> {
                actionListener.onAction(position, "count");
            });
            // Stop mode shows the ll_stop buttons and the tv_zt label instead of ll_now, and
            // passes R.color.text_3 through the adapter's b for the four texts.
            if (stopMode) {
                ll_now.setVisibility(View.GONE);
                ll_stop.setVisibility(View.VISIBLE);
                tv_zt.setVisibility(View.VISIBLE);
                tv_name.setTextColor(ComPosAdapter.this.b(R.color.text_3));
                tv_liulan.setTextColor(ComPosAdapter.this.b(R.color.text_3));
                tv_count.setTextColor(ComPosAdapter.this.b(R.color.text_3));
                tv_time.setTextColor(ComPosAdapter.this.b(R.color.text_3));

            } else {
                ll_now.setVisibility(View.VISIBLE);
                ll_stop.setVisibility(View.GONE);
                tv_zt.setVisibility(View.GONE);
            }
            if (selectMode) {
                tv_select_checkbox.setVisibility(View.VISIBLE);
            } else {
                tv_select_checkbox.setVisibility(View.GONE);
            }
            // The tick follows the item's isSelect flag even while the checkbox is hidden, so
            // turning select mode back on shows the earlier choices.
            if (item.isSelect) {
                tv_select_checkbox.setChecked(true);
            } else {
                tv_select_checkbox.setChecked(false);
            }
        }
    }
}
