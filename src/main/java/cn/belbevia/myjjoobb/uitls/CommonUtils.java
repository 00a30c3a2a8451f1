package cn.belbevia.myjjoobb.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用工具
 */
public final class CommonUtils {

    private static final String START_PIC = "start_pic";

    private CommonUtils() {
    }

    /** 是否是 11 位手机号 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 隐藏软键盘 */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 输入框获得焦点，稍后弹出软键盘 */
    public static void showSoftInputDelayed(Activity activity, EditText editText) {
        editText.requestFocus();
        editText.postDelayed(() -> {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, 300);
    }

    /** 下载启动图并记下本地路径，下次启动时显示；地址为空或下载失败时不记 */
    public static void saveNetworkImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = new File(context.getFilesDir(), START_PIC);
        try (Response response = d.f.a.b.i().a().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            SpUtils.put(context, START_PIC, file.getAbsolutePath());
        } catch (IOException | IllegalArgumentException e) {
            d.f.a.d_2.a(e);
        }
    }

    /** 显示已下载的启动图 */
    public static void showStartPic(Context context, ImageView imageView) {
        String path = (String) SpUtils.get(context, START_PIC, "");
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
