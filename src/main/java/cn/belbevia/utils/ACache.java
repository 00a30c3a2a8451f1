/*
 * Stores strings and Serializable objects on disk, one file per key under ACacheKV in the app
 * cache dir. Writes use Java serialization and reads deserialize the whole file. Failures are
 * printed, and a failed read returns null. Storing null deletes the key.
 */
package cn.belbevia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地键值缓存：每个键一个文件，存在应用缓存目录的 ACacheKV 下（文字或可序列化的对象）
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /**
     * Creates the folder on every call. Instances hold only the folder, so two instances see the
     * same entries.
     */
    public static ACache getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "ACacheKV");
        dir.mkdirs();
        return new ACache(dir);
    }

    /** 存一段文字 */
    public void put(String key, String value) {
        // The cast selects the Serializable overload instead of recursing into this one.
        put(key, (Serializable) value);
    }

    /** 存一个对象；为 null 时删掉这个键 */
    public void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Replaces any earlier file for the key.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 取文字，没有时为 null */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        // A key that holds a non-String object also reads as null here.
        return value instanceof String ? (String) value : null;
    }

    /** 取对象，没有或读不出时为 null */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 删掉这个键 */
    public void remove(String key) {
        // The result of delete is ignored, so removing a missing key does nothing.
        file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's decimal hashCode; for example, key "a" maps to file "97". A
        // null key throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
