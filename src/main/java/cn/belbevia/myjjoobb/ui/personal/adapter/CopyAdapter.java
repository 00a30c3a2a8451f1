/*
 * Shows rows of the item_copy layout exactly as the layout draws them: the row count is fixed at
 * ten no matter what data is set, and binding writes nothing into the rows.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;

public final class CopyAdapter extends MyAdapter<String> {

    public CopyAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Replaces the data-driven count, so setting or clearing data never changes how many rows
        // appear.
        return 10;
    }

    @NonNull
    @Override
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyViewHolder();
    }

    final class CopyViewHolder extends ViewHolder {
        CopyViewHolder() {
            super(R.layout.item_copy);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
