/*
 * Shows a list as a tappable menu: a Builder loads popup_menu, fills its rv_menu_list RecyclerView
 * through a private MenuAdapter, and registers itself as that adapter's item click listener. Items
 * come from resource ids, a string array or any list, and each row displays its item's toString().
 * A tap first calls b() when dismissOnSelect is true (the default). It then passes the position
 * and the adapter's item at that position to the OnItemSelectListener, if one is set.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 菜单弹窗
 */
public final class MenuPopup {

    public static final class Builder
            extends com.hjq.base.d_2.b<Builder>
            implements BaseAdapter.d_2 {

        /** item点击监听器 */
        private OnItemSelectListener listener;
        /** 点击 Item 条目后是否自动关闭 */
        private boolean dismissOnSelect = true;

        /** 列表适配器 */
        private final MenuAdapter adapter;

        /**
         * The adapter is created and wired once here, so every later setItems call only replaces
         * its data.
         */
        public Builder(Context context) {
            super(context);
            d(R.layout.popup_menu);

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);

            adapter = new MenuAdapter(getContext());
            // Registering the builder routes row taps to a(recyclerView, itemView, position)
            // below.
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        /**
         * Each id is resolved with getString in argument order, so two ids give a two-element list
         * in that order and no ids give an empty menu.
         */
        public Builder setItemsByResId(int... ids) {
            List<String> data = new ArrayList<>(ids.length);
            for (int id : ids) {
                data.add(getString(id));
            }
            return setItems(data);
        }

        public Builder setDismissOnSelect(boolean dismissOnSelect) {
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        /**
         * For CENTER or CENTER_VERTICAL, an extra c(...) call with a fixed library constant runs
         * before the gravity is handed to the superclass; other gravities pass straight through.
         */
        @Override
        public Builder e(int gravity) {
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                c(com.hjq.base.f.a.c);
            }
            return super.e(gravity);
        }

        public Builder setItemsByArray(String... items) {
            return setItems(Arrays.asList(items));
        }

        /**
         * Takes a raw List so strings or any other objects can be shown, since rows render each
         * element with toString().
         */
        public Builder setItems(List data) {
            adapter.setData(data);
            return this;
        }

        public Builder setOnItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * b() runs before the listener, so with dismissOnSelect on, the callback fires after that
         * call; the item is read back from the adapter by position.
         */
        @Override
        public void a(RecyclerView recyclerView, View itemView, int position) {
            if (dismissOnSelect) {
                b();
            }

            if (listener != null) {
                listener.onItemSelected(d(), position, adapter.getItem(position));
            }
        }
    }

    public interface OnItemSelectListener<T> {

        /**
         * 当菜单被点击时回调
         *
         * @param popup      菜单Dialog
         * @param position   位置
         * @param data       数据
         */
        void onItemSelected(com.hjq.base.d_2 popup, int position, T data);
    }

    private static final class MenuAdapter extends MyAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public MenuAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder();
        }

        final class ItemViewHolder extends MyAdapter.ViewHolder {

            private final TextView textView;

            ItemViewHolder() {
                super(new TextView(MenuAdapter.this.getContext()));
                textView = (TextView) a();
                textView.setTextColor(MenuAdapter.this.b(R.color.black50));
                textView.setTextSize(16);
                // Horizontal padding is 10dp and vertical padding 5dp, converted to pixels and
                // truncated; at a density of 2.0 that is 20px by 10px.
                textView.setPaddingRelative((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            }

            @Override
            public void b(int position) {
                textView.setText(getItem(position).toString());
            }
        }
    }
}
