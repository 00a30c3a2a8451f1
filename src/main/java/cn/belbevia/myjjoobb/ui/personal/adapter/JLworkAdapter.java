/*
 * Lists resume work-history entries and fills all four text lines of the shared row layout. The
 * lines hold the company, the date range, the job name with its monthly salary, and the job
 * description.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.ResumeBean;

/**
 * 工作经历
 */
public final class JLworkAdapter extends MyAdapter<ResumeBean.WorkListValues> {
    public JLworkAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder();
    }

    final class WorkViewHolder extends ViewHolder {

        @BindView(R.id.tv_1)
        TextView tv_bus;

        @BindView(R.id.tv_2)
        TextView tv_time;

        @BindView(R.id.tv_3)
        TextView tv_zw_xinzi;

        @BindView(R.id.tv_4)
        TextView tv_detail;

        WorkViewHolder() {
            super(R.layout.item_work_jl);
        }

        @Override
        public void onBindView(int position) {

            ResumeBean.WorkListValues data = getItem(position);
            tv_bus.setText(data.CompanyName);
            // Begin and end texts are shown as received, joined by " - ".
            tv_time.setText(data.GetBeginDateNew+" - " + data.GetEndDateNew);
            // Six spaces separate the job name from the salary, and the salary gets the 元/月
            // suffix. For example, WorkName "Engineer" with Salary 8000 shows "Engineer
            // 8000元/月".
            tv_zw_xinzi.setText(data.WorkName+"      "+data.Salary+"元/月");
            tv_detail.setText(data.WorkIntro);

        }
    }
}
