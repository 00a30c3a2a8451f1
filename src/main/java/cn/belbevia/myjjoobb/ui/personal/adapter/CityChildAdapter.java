/*
 * Shows a list of CityInfo entries as plain text rows, one CityName per row, in the
 * item_hangye_select row layout. Unlike BlackBusSeachAdapter, which uses the same layout, it never
 * sets a text color, so every row keeps the layout's default color and has no selection state.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.CityInfo;

public final class CityChildAdapter extends MyAdapter<CityInfo> {

    public CityChildAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public CityChildAdapter.CityChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityChildAdapter.CityChildViewHolder();
    }

    final class CityChildViewHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        CityChildViewHolder() {
            super(R.layout.item_hangye_select);
        }

        @Override
        public void onBindView(int position) {
            CityInfo item = getItem(position);
            mTextView.setText(item.CityName);
        }
    }

}
