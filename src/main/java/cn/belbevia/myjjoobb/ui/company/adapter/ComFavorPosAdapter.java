/*
 * Renders ResumeFlagBean items as single text rows showing PosName, using the item_hangye_select
 * layout.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.ResumeFlagBean;

public final class ComFavorPosAdapter extends MyAdapter<ResumeFlagBean> {
    public ComFavorPosAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FavorPosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavorPosHolder();
    }

    final class FavorPosHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        FavorPosHolder() {
            super(R.layout.item_hangye_select);
        }

        @Override
        public void b(int position) {
            // The highlight is tied to index 0, not to a stored selection, so whatever item sits
            // first in the data is drawn with mainBlue, for example after the list is reordered;
            // every other row gets text_1, and nothing in this adapter moves the highlight.
            if (position == 0) {
                mTextView.setTextColor(ComFavorPosAdapter.this.b(R.color.mainBlue));
            } else {
                mTextView.setTextColor(ComFavorPosAdapter.this.b(R.color.text_1));
            }
            ResumeFlagBean resumeFlagBean = getItem(position);
            mTextView.setText(resumeFlagBean.PosName);
        }
    }
}
