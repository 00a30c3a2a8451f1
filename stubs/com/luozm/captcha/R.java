// Stand-in for the R class of the com.luozm.captcha library. As in a library R class generated at
// app build time, its ids carry the app's own values (the app's R has the same names), so
// @ViewInject(com.luozm.captcha.R.id.title), holder.setText(R.id.list_item, ..) and
// getString(R.string.app_name) find the app's views and string.
package com.luozm.captcha;

public final class R {
    public static final class id {
        public static final int title = cn.belbevia.myjjoobb.R.id.title;
        public static final int list_item = cn.belbevia.myjjoobb.R.id.list_item;
    }

    public static final class string {
        public static final int app_name = cn.belbevia.myjjoobb.R.string.app_name;
    }
}
