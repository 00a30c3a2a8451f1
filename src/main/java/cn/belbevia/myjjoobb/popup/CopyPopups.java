/*
 * Holds CopyPopupBuilder, a d_2.b builder whose constructor passes the context to its base and
 * then passes R.layout.popup_copy to d().
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;

import cn.belbevia.myjjoobb.R;

import com.hjq.base.d_2;

public final class CopyPopups {

    public static final class CopyPopupBuilder extends d_2.b<CopyPopupBuilder> {

        public CopyPopupBuilder(Context context) {
            super(context);
            d(R.layout.popup_copy);
        }
    }
}
