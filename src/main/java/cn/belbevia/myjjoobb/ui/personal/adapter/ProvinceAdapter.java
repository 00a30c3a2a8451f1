/*
 * Lists provinces by name in the item_zhiwei_select row layout. Each row binds only the
 * ProviceName field of its ProvinceCityList.ProvinceItem.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.ProvinceCityList;

/**
 * 省列表
 */
public final class ProvinceAdapter extends MyAdapter<ProvinceCityList.ProvinceItem> {

    public ProvinceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same holder, and the holder's constructor fixes the row layout.
        return new ProvinceViewHolder();
    }

    final class ProvinceViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

       ProvinceViewHolder() {
            super(R.layout.item_zhiwei_select);
        }

        @Override
        public void onBindView(int position) {
            ProvinceCityList.ProvinceItem item = getItem(position);
            mTextView.setText(item.ProviceName);
        }
    }


}
