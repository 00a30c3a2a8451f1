/*
 * Lists the ResumeBean added-information entries (AddedListValues) in the item_work_jl row also
 * used for training entries. Each row shows its entry's ItemName and AddedContent, and the third
 * and fourth text views are hidden.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.ResumeBean;

public final class JLfjxxAdapter extends MyAdapter<ResumeBean.AddedListValues> {

    public JLfjxxAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public JLfjxxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JLfjxxViewHolder();
    }

    final class JLfjxxViewHolder extends ViewHolder {
        @BindView(R.id.tv_1)
        TextView tv_1;
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.tv_3)
        TextView tv_3;
        @BindView(R.id.tv_4)
        TextView tv_4;

        JLfjxxViewHolder() {
            super(R.layout.item_work_jl);

            // Only tv_1 and tv_2 are bound for each row, so hiding the other two once here keeps
            // them hidden whenever the holder is reused.
            tv_3.setVisibility(View.GONE);
            tv_4.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(int position) {

            tv_1.setText(getItem(position).ItemName);
            tv_2.setText(getItem(position).AddedContent);
        }
    }

}
