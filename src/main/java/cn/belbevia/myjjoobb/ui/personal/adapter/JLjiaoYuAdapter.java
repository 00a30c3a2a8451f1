/*
 * Lists resume education entries in the same row layout as work history, with the fourth text line
 * hidden. Each row shows the school on the first line, degree and speciality on the second and the
 * date range on the third.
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

/**
 * 教育经历
 */
public final class JLjiaoYuAdapter extends MyAdapter<ResumeBean.EducationListValues> {

    public JLjiaoYuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public EducationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EducationViewHolder();
    }

    final class EducationViewHolder extends ViewHolder {

        @BindView(R.id.tv_1)
        TextView tv_1;

        @BindView(R.id.tv_2)
        TextView tv_2;

        @BindView(R.id.tv_3)
        TextView tv_3;

        @BindView(R.id.tv_4)
        TextView tv_4;

        EducationViewHolder() {
            super(R.layout.item_work_jl);
            // Hidden once per holder because this adapter does not use the fourth line. The views
            // are already bound when the super constructor returns, so tv_4 can be used here.
            tv_4.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(int position) {
            ResumeBean.EducationListValues data = getItem(position);
            tv_1.setText(data.School);
            // Degree and speciality are separated by four spaces, for example "Bachelor
            // Physics".
            tv_2.setText(data.GetDegree+"    "+data.Speciality);
            // Begin and end texts are joined by " - " exactly as received, with no date formatting
            // here.
            tv_3.setText(data.GetBeginDateNew+" - " + data.GetEndDateNew);
        }
    }
}
