/*
 * Shows job function groups, one row per JobFunBean, with the group's big name and its selectCount
 * text beside it. It has no click handling or selection logic of its own.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.JobFunBean;

public final class ZhiweiAdapter extends MyAdapter<JobFunBean> {

    public ZhiweiAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ZhiweiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZhiweiViewHolder();
    }

    final class ZhiweiViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;
        @BindView(R.id.tv_text_count)
        TextView tv_text_count;

        ZhiweiViewHolder() {
            super(R.layout.item_zhiwei_select);
        }

        @Override
        public void onBindView(int position) {
            // Each bind reads the bean again, so a changed selectCount shows only after the
            // adapter is notified of the change.
            JobFunBean item = getItem(position);
            mTextView.setText(item.JobFunBigName);
            tv_text_count.setText(item.selectCount);

        }
    }
}
