/*
 * Lists past searches as job-function entries, showing each entry's JobFuncName in the single text
 * view of the item_search_history row.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.JobFunc;

/**
 * 搜索历史
 */
public final class SearchHistoryAdapter extends MyAdapter<JobFunc> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder();
    }

    final class HistoryViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        HistoryViewHolder() {
            super(R.layout.item_search_history);
        }

        @Override
        public void onBindView(int position) {
            // Only the name is shown. The other fields of the JobFunc item are not used here.
            mTextView.setText(getItem(position).JobFuncName);
        }
    }


}
