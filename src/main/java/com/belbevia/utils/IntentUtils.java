/*
 * Singleton that adds a dialer helper to the shared IntentUtils.
 */
package com.belbevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 企业端的界面跳转和广播（跳转、广播见父类）
 */
public class IntentUtils extends cn.belbevia.utils.IntentUtils {

    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    /** 打开拨号界面，号码已填好 */
    public void goCallPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission; a null phone opens the dialer with an empty number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        context.startActivity(intent);
    }
}
