/*
 * Lists the ResumeBean training entries (TrainListValues) in the shared item_work_jl row. The
 * organization, the course and a date range fill three text views, and the fourth view is hidden.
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

public final class JLPeiXAdapter extends MyAdapter<ResumeBean.TrainListValues> {

    public JLPeiXAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public JLPeiXViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JLPeiXViewHolder();
    }

    final class JLPeiXViewHolder extends ViewHolder {
        @BindView(R.id.tv_1)
        TextView tv_1;
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.tv_3)
        TextView tv_3;
        @BindView(R.id.tv_4)
        TextView tv_4;

        JLPeiXViewHolder() {
            super(R.layout.item_work_jl);
            // Hidden once per holder when it is created. onBindView never touches tv_4, so it
            // stays hidden every time the holder is reused.
            tv_4.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(int position) {
            ResumeBean.TrainListValues item = getItem(position);
            tv_1.setText(item.Organization);
            tv_2.setText(item.Course);
            // The two dates are joined with " - ", so a begin of "A" and an end of "B" show as "A
            // - B"; a null date is printed as the word null.
            tv_3.setText(item.GetBeginDateNew+" - "+item.GetEndDateNew);

        }
    }

}
