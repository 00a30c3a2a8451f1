/*
 * Reuses the list dialog builder and only anchors it to the bottom with the input-method
 * animation. The listener interface adds nothing to ListDialogListener.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.Context;
import android.view.Gravity;

/**
 * 从底部弹出的列表选择对话框
 */
public final class BottomListDialog {

    public static final class Builder extends ListDialog.ListDialogBuilder {

        public Builder(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(android.R.style.Animation_InputMethod);
        }
    }

    public interface OnBottomListSelectListener<T> extends ListDialog.ListDialogListener<T> {
    }
}
