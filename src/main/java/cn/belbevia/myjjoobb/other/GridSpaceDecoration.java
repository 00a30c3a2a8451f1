/*
 * Adds uniform gaps around the items of a grid RecyclerView by setting per-item offsets from the
 * adapter position and the span count. The draw hooks are empty, so it only reserves space and
 * paints nothing.
 */
package cn.belbevia.myjjoobb.other;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 网格间距装饰器
 */
public final class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels applied to each edge that receives one.
     */
    private final int spacing;

    public GridSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes the RecyclerView uses a GridLayoutManager; any other layout manager fails this
        // cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // 最右边间隙
        if ((position + 1) % spanCount == 0) {
            // With spanCount 3, position 2 gives (2+1)%3 == 0, so the last column also gets a
            // right gap; positions 0 to 2 form the first row and get a top gap.
            outRect.right = spacing;
        }
        // 最顶部间隙
        if (position < spanCount) {
            outRect.top = spacing;
        }
        // Every item gets left and bottom gaps, so inner gaps are one spacing wide, while right
        // and top are added only at the outer edges to close the border.
        outRect.left = spacing;
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {}
}
