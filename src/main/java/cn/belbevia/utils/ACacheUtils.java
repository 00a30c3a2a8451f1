/*
 * Caches any model as Gson JSON in a UTF-8 file under the ACache folder of the app cache dir,
 * named by the given name, through one shared instance. putAcacheModel serializes the model and
 * overwrites the file. getAcacheModel reads the whole file and parses it into the requested class.
 * A null model is not written, so the previous cache stays.
 */
package cn.belbevia.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 接口数据的本地缓存：模型按名称以 JSON 存在缓存目录，下次打开先显示缓存
 */
public class ACacheUtils {

    private static final ACacheUtils INSTANCE = new ACacheUtils();
    /**
     * One Gson instance serves both writing and reading for every caller of the shared instance.
     */
    private final Gson gson = new Gson();

    public static ACacheUtils getInstance() {
        return INSTANCE;
    }

    /** 保存模型 */
    public void putAcacheModel(Context context, String name, Object model) {
        if (model == null) {
            return;
        }
        // Rewrites the whole file rather than appending.
        try (OutputStream out = new FileOutputStream(file(context, name))) {
            out.write(gson.toJson(model).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 读取模型，没有缓存或无法解析时为 null */
    public <T> T getAcacheModel(Context context, String name, Class<T> cls) {
        File file = file(context, name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at end of stream. The bytes are decoded only once at the
            // end, so a multi-byte character split across two reads stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return gson.fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File file(Context context, String name) {
        // Creates the folder on every call so that the first write succeeds.
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new File(dir, name);
    }
}
