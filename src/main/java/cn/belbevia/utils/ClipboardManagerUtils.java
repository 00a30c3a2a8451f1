/*
 * Puts plain text on the system clipboard under the label "text" and shows a confirmation through
 * UIHelper.ToastMessage. The single shared instance holds no state.
 */
package cn.belbevia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文字到剪贴板
 */
public class ClipboardManagerUtils {

    private static final ClipboardManagerUtils INSTANCE = new ClipboardManagerUtils();

    public static ClipboardManagerUtils getInstance() {
        return INSTANCE;
    }

    public void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        UIHelper.ToastMessage(context, "已复制");
    }
}
