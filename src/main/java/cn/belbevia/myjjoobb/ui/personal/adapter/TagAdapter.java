/*
 * Lists a position's tags as text rows from item_tag. Tapping any tag opens the position detail
 * screen for the single position stored through setInfo, not for the tag that was tapped.
 * MyAdapter holds the items and supplies getItem.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.status.ToastHost;
import cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity;

public final class TagAdapter extends MyAdapter<PositionList.Position.PositionTag> implements ToastHost {
    /**
     * All rows share this one position, so every tag click sends the same three extras. setInfo
     * has to be called before a tag is tapped, because onClick reads its fields.
     */
    private PositionList.Position info;

    void setInfo(PositionList.Position info) {
        this.info = info;
    }

    public TagAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder();
    }

    final class TagViewHolder extends ViewHolder {

        @BindView(R.id.tv_tag)
        TextView mTextView;

        TagViewHolder() {
            super(R.layout.item_tag);
        }

        @Override
        public void onBindView(int position) {
            PositionList.Position.PositionTag item = getItem(position);
            mTextView.setText(item.Tag);

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extras posId, ComUserID and ComName are read from info when the click
                    // happens, not when the row is bound. A later setInfo call therefore changes
                    // where rows that are already on screen lead.
                    Intent intent = new Intent(getContext(), PositionDetailActivity.class);
                    intent.putExtra("posId", info.PosID);
                    intent.putExtra("ComUserID", info.ComUserID);
                    intent.putExtra("ComName", info.ComName);
                    startActivity(intent);
                }
            });
        }
    }
}
