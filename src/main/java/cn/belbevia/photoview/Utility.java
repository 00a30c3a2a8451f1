/*
 * Holds one helper that shows a short toast with the given message.
 */
package cn.belbevia.photoview;

import android.content.Context;
import android.widget.Toast;

/**
 * 选图界面的小工具
 */
public class Utility {

    /** 短提示 */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
