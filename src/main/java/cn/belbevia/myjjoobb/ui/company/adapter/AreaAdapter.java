/*
 * Shows a list of GovPosBean entries by GovName in the item_area layout, giving the selected row
 * the mainBlue colour resource and every other row text_2. It works like the child-row adapter but
 * binds whole GovPosBean objects.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.GovPosBean;

public final class AreaAdapter extends MyAdapter<GovPosBean> {
    private int selectedPosition;
    public AreaAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        // The whole list is redrawn rather than just two rows, so the row highlighted before goes
        // back to text_2 without the caller having to track it.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaHolder();
    }

    final class AreaHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        AreaHolder() {
            super(R.layout.item_area);
        }

        @Override
        public void b(int position) {
            GovPosBean govPosBean = getItem(position);
            if (position == selectedPosition) {
                mTextView.setTextColor(AreaAdapter.this.b(R.color.mainBlue));
            } else {
                mTextView.setTextColor(AreaAdapter.this.b(R.color.text_2));
            }
            mTextView.setText(govPosBean.GovName);
        }
    }
}
