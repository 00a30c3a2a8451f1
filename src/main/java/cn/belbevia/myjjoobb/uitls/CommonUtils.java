/*
 * Holds stateless helpers used across screens: input checks, soft keyboard control, image loading
 * through GlideUtils, file extensions, Base64 encoding of images, and a search history and start
 * image kept through SpUtils. toHttpUrl sits under every image load here; it turns a bare file
 * name into a full address and passes full and local addresses through. startChat builds the chat
 * account id from the user type before opening the chat screen.
 */
package cn.belbevia.myjjoobb.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.belbevia.myjjoobb.http.glide.GlideUtils;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
    private static final String SEARCH_HISTORY = "search_history";
    /**
     * Upper limit on stored search keywords; older ones are dropped past it.
     */
    private static final int SEARCH_HISTORY_MAX = 10;
    /** 图片服务器：接口只返回文件名时拼上它 */
    private static final String IMAGE_HOST = "http://image.recruit.example/";

    private CommonUtils() {
    }

    /** 是否是 11 位手机号 */
    public static boolean isPhoneNumber(String phone) {
        // Requires a 1 followed by ten digits, so eleven characters in all. null gives false.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 隐藏软键盘 */
    public static void hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 输入框获得焦点，稍后弹出软键盘 */
    public static void showSoftInputDelayed(Activity activity, EditText editText) {
        editText.requestFocus();
        // The 300 ms wait gives the focus request time to take effect before the keyboard is
        // requested.
        editText.postDelayed(() -> {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, 300);
    }

    /** 图片地址：文件名拼上图片服务器，完整地址和本地文件不变 */
    public static String toHttpUrl(String url) {
        // A null or empty url, an http or https address, an absolute path, or a file or content
        // uri comes back unchanged. Anything else, such as a.jpg, gets the image host prepended.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:")) {
            return url;
        }
        return IMAGE_HOST + url;
    }

    /** 加载头像 */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        GlideUtils.getRequestManager(context).load(toHttpUrl(url)).into(imageView);
    }

    /** 加载圆角图片，radius 单位 dp */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        // Converts dp to pixels using the screen density. For example, 8 dp at density 3 is 24 px.
        float px = radius * context.getResources().getDisplayMetrics().density;
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size, so it follows layout
                // changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), px);
            }
        });
        // Clipping to the outline is what rounds the corners; the image request itself applies no
        // rounding.
        imageView.setClipToOutline(true);
        GlideUtils.getRequestManager(context).load(toHttpUrl(url)).into(imageView);
    }

    /** 打开拨号界面 */
    public static void dialPhone(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 用逗号连接 */
    public static String joinList(List<String> list) {
        // An empty list gives an empty string.
        return TextUtils.join(",", list);
    }

    public static boolean isValidUrl(String url) {
        // null gives false. Otherwise the whole string must match the platform's web address
        // pattern.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as GPS being off.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isQqInstalled(Context context) {
        return ShareHelper.isAppInstalled(context, Platform.QQ);
    }

    public static boolean isWeChatInstalled(Context context) {
        return ShareHelper.isAppInstalled(context, Platform.WECHAT);
    }

    /** 文件扩展名，不含点 */
    public static String getFileExtensionOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Uses the last dot, so a.tar.gz gives gz. A name with no dot, or one ending in a dot,
        // gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 路径的文件扩展名，不含点 */
    public static String getFileExtension(String path) {
        return getFileExtensionOf(new File(path));
    }

    /** 图片文件转成 Base64 文本，多张用逗号隔开；读不到的文件跳过 */
    public static String encodeImageList(List<String> paths) {
        List<String> encoded = new ArrayList<>();
        // Each file is read fully into memory and encoded without line breaks, so commas can
        // separate the entries. A file that fails to read is skipped, so the output can hold fewer
        // entries than there are paths.
        for (String path : paths) {
            try (InputStream in = new java.io.FileInputStream(path)) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                encoded.add(android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.NO_WRAP));
            } catch (IOException e) {
                d.f.a.d_2.a(e);
            }
        }
        return TextUtils.join(",", encoded);
    }

    /** 搜索历史，最近的在前 */
    public static List<String> getSearchHistory(Context context) {
        String saved = (String) SpUtils.get(context, SEARCH_HISTORY, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            // Entries are stored joined by newlines, so splitting on newline restores them in
            // order.
            list.addAll(Arrays.asList(saved.split("\n")));
        }
        return list;
    }

    public static void saveSearchHistory(String keyword, Context context) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> list = getSearchHistory(context);
        // Removing any existing copy first moves a repeated keyword to the front instead of
        // keeping two copies.
        list.remove(keyword);
        // Newlines inside the keyword become spaces, so it stays a single entry when the history
        // is split again.
        list.add(0, keyword.replace('\n', ' '));
        // Trims from the end, dropping the oldest. For example, an eleventh keyword pushes the
        // last one out.
        while (list.size() > SEARCH_HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        SpUtils.put(context, SEARCH_HISTORY, TextUtils.join("\n", list));
    }

    public static void clearSearchHistory(Context context) {
        SpUtils.put(context, SEARCH_HISTORY, "");
    }

    /** 下载启动图并记下本地路径，下次启动时显示；地址为空或下载失败时不记 */
    public static void saveNetworkImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file name never changes, so each download overwrites the previous start image.
        File file = new File(context.getFilesDir(), START_PIC);
        // execute runs the request synchronously and blocks until the reply arrives, so this call
        // must not be made on the main thread.
        try (Response response = d.f.a.b.i().a().newCall(new Request.Builder().url(url).build()).execute()) {
            // A failed reply or a missing body returns without changing the stored path.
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
            // The path is saved only after the whole body has been written.
            SpUtils.put(context, START_PIC, file.getAbsolutePath());
        } catch (IOException | IllegalArgumentException e) {
            d.f.a.d_2.a(e);
        }
    }

    /** 显示已下载的启动图 */
    public static void showStartPic(Context context, ImageView imageView) {
        String path = (String) SpUtils.get(context, START_PIC, "");
        // If the file cannot be decoded, decodeFile returns null and the view shows no image.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * 打开和对方的聊天：个人端和企业聊（聊天账号 "com" + 企业用户 id），企业端和个人聊（"per" + 用户 id），
     * 没有前缀的 chatId 补上；先记下对方的昵称和头像
     */
    public static void startChat(Activity activity, String chatId, String name, String avatar) {
        // The literal text "null" also counts as missing.
        if (TextUtils.isEmpty(chatId) || "null".equals(chatId)) {
            com.hjq.toast.ToastUtils.show(cn.belbevia.myjjoobb.R.string.chat_unavailable);
            return;
        }
        // User type 2 uses the per prefix and any other type uses com. For example, chatId 42 for
        // type 2 becomes per42, while per42 stays as it is.
        String prefix = UserManager.getInstance().getUserType() == 2 ? "per" : "com";
        if (!chatId.startsWith(prefix)) {
            chatId = prefix + chatId;
        }
        // The name and avatar are cached before the chat screen opens.
        cn.belbevia.myjjoobb.chat.cache.ChatCache.saveUserInfo(chatId, name, avatar);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("chatType", 1);
        bundle.putString("userId", chatId);
        // The chat screen is addressed by class name, with the chat type and user id in a bundle
        // under conversation.
        activity.startActivity(new Intent().setClassName(activity, "cn.belbevia.myjjoobb.chat.ui.MyChatActivity").putExtra("conversation", bundle));
    }
}
