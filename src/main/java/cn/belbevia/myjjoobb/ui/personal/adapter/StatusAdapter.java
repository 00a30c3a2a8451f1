/*
 * Shows a plain list of status strings, binding each one to the single text view of the
 * item_status layout.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;

public final class StatusAdapter extends MyAdapter<String> {

    public StatusAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder();
    }

    final class StatusViewHolder extends ViewHolder {

        @BindView(R.id.tv_status_text)
        TextView mTextView;

        StatusViewHolder() {
            super(R.layout.item_status);
        }

        @Override
        public void onBindView(int position) {
            // The item string is shown as it is, with no formatting.
            mTextView.setText(getItem(position));
        }
    }


}
