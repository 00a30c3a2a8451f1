/*
 * Lists the job function names under one group. Selected names are coloured with mainColor and the
 * rest with text_1, and the adapter can count how many are selected. The selection flag lives on
 * each JobFuncName item, so toggling it and notifying the adapter are done by callers.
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

public final class ZhiweiChildAdapter extends MyAdapter<JobFunBean.JobFuncName> {

    public ZhiweiChildAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ZhiweiChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZhiweiChildViewHolder();
    }

    /**
     * Walks the whole list from getData and counts the items whose isSelect() is true; a null list
     * gives 0. Example: three items flagged true, false, true give 2.
     */
    public int getSelectCount() {
        int count = 0;
        if (getData() != null) {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).isSelect()) {
                    count++;
                }
            }
        }


        return count;
    }


    final class ZhiweiChildViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        ZhiweiChildViewHolder() {
            super(R.layout.item_hangye_select);
        }

        @Override
        public void onBindView(int position) {
            JobFunBean.JobFuncName item = getItem(position);
            mTextView.setText(item.JobFuncName);
            // The colour is set on both branches because view holders are reused, and a recycled
            // row would otherwise keep the previous item's colour.
            if (item.isSelect) {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.mainColor));
            } else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.text_1));
            }

        }
    }
}
