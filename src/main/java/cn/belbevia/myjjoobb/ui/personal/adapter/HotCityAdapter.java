/*
 * Shows ProvinceCityList.CityItem entries as rows of the item_hot_city layout, and each row
 * displays only its city's CityName.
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

public final class HotCityAdapter extends MyAdapter<ProvinceCityList.CityItem> {

    public HotCityAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HotCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotCityViewHolder();
    }

    final class HotCityViewHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        HotCityViewHolder() {
            super(R.layout.item_hot_city);
        }

        @Override
        public void onBindView(int position) {
            // Only the name is bound and no click listener is set on the row here, so any tap
            // handling has to be registered on the adapter by its caller.
            mTextView.setText(getItem(position).CityName);

        }
    }

}
