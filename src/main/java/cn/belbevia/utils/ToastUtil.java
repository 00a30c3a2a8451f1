package cn.belbevia.utils;

import android.content.Context;
import android.widget.Toast;

import cn.belbevia.myjjoobb.MyApp;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showMyShortToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMyShortToast(String msg) {
        showMyShortToast(MyApp.getInstance(), msg);
    }
}
