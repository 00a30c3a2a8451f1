/*
 * Stand-in for com.hjq.widget.layout.WrapRecyclerView (AndroidProject "widget" module): an androidx
 * RecyclerView that can show header and footer views around its adapter's items. b(int) adds a
 * header and a(int) a footer from a layout (obfuscated names), each returning the new view.
 */
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapRecyclerView extends RecyclerView {

    private final WrapAdapter mWrapAdapter = new WrapAdapter();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mWrapAdapter.setRealAdapter(adapter);
        super.setAdapter(adapter == null ? null : mWrapAdapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // 父类构造时（布局里写了 layoutManager）这里还没有包装适配器
        if (mWrapAdapter != null) {
            mWrapAdapter.spanHeadersAndFooters(layout);
        }
    }

    /** 添加头部（b 是混淆名） */
    public View b(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mWrapAdapter.mHeaders.add(view);
        mWrapAdapter.notifyItemInserted(mWrapAdapter.mHeaders.size() - 1);
        return view;
    }

    /** 添加底部（a 是混淆名） */
    public View a(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        mWrapAdapter.mFooters.add(view);
        mWrapAdapter.notifyItemInserted(mWrapAdapter.getItemCount() - 1);
        return view;
    }

    public int getHeaderViewsCount() {
        return mWrapAdapter.mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mWrapAdapter.mFooters.size();
    }

    /** 把真正的适配器包起来，前后加上头部和底部 */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class WrapAdapter extends Adapter<ViewHolder> {

        /** 头部和底部的条目类型，真正的适配器不会用到这么小的数 */
        private static final int HEADER_TYPE = Integer.MIN_VALUE;
        private static final int FOOTER_TYPE = Integer.MIN_VALUE / 2;

        private final List<View> mHeaders = new ArrayList<>();
        private final List<View> mFooters = new ArrayList<>();
        private Adapter mRealAdapter;
        private RecyclerView mRecyclerView;

        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(mHeaders.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        void setRealAdapter(Adapter adapter) {
            if (mRealAdapter == adapter) {
                return;
            }
            if (mRealAdapter != null) {
                mRealAdapter.unregisterAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onDetachedFromRecyclerView(mRecyclerView);
                }
            }
            mRealAdapter = adapter;
            if (mRealAdapter != null) {
                mRealAdapter.registerAdapterDataObserver(mObserver);
                if (mRecyclerView != null) {
                    mRealAdapter.onAttachedToRecyclerView(mRecyclerView);
                }
            }
            notifyDataSetChanged();
        }

        private int getRealCount() {
            return mRealAdapter == null ? 0 : mRealAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + getRealCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaders.size()) {
                return HEADER_TYPE + position;
            }
            int realPosition = position - mHeaders.size();
            if (realPosition < getRealCount()) {
                return mRealAdapter.getItemViewType(realPosition);
            }
            return FOOTER_TYPE + realPosition - getRealCount();
        }

        @Override
        public long getItemId(int position) {
            int realPosition = position - mHeaders.size();
            if (position >= mHeaders.size() && realPosition < getRealCount()) {
                return mRealAdapter.getItemId(realPosition);
            }
            return NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + mHeaders.size()) {
                return new FixedHolder(detach(mHeaders.get(viewType - HEADER_TYPE)));
            }
            if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + mFooters.size()) {
                return new FixedHolder(detach(mFooters.get(viewType - FOOTER_TYPE)));
            }
            return mRealAdapter.onCreateViewHolder(parent, viewType);
        }

        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            mRealAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder) && mRealAdapter != null) {
                mRealAdapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            if (mRealAdapter != null) {
                mRealAdapter.onAttachedToRecyclerView(recyclerView);
            }
            spanHeadersAndFooters(recyclerView.getLayoutManager());
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            if (mRealAdapter != null) {
                mRealAdapter.onDetachedFromRecyclerView(recyclerView);
            }
            mRecyclerView = null;
        }

        /** 网格布局里头部和底部占满一整行 */
        void spanHeadersAndFooters(LayoutManager layoutManager) {
            if (!(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            if (original instanceof FullSpanLookup) {
                return;
            }
            grid.setSpanSizeLookup(new FullSpanLookup(grid, original));
        }

        private final class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
            private final GridLayoutManager mGrid;
            private final GridLayoutManager.SpanSizeLookup mOriginal;

            FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup original) {
                mGrid = grid;
                mOriginal = original;
            }

            @Override
            public int getSpanSize(int position) {
                int realPosition = position - mHeaders.size();
                if (position < mHeaders.size() || realPosition >= getRealCount()) {
                    return mGrid.getSpanCount();
                }
                return mOriginal.getSpanSize(realPosition);
            }
        }

        private static final class FixedHolder extends ViewHolder {
            FixedHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
