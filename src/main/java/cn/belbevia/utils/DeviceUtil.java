/*
 * Reads device and app facts through a Context. These include display metrics, dp conversion, this
 * package's version, a folder for downloaded APKs, the active network type and the phone rows of
 * the contacts provider. Lookups that fail return defaults: 0 or "" for the version, "" for no
 * network, and an empty model when contacts can't be read.
 */
package cn.belbevia.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;

import cn.belbevia.model.PhoneContactsModel;

import java.io.File;

/**
 * 设备信息：屏幕、版本、网络、通讯录
 */
public class DeviceUtil {

    /** 屏幕尺寸 */
    public static DisplayMetrics getScreenInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp 转像素 */
    public static int dp2px(Context context, float dp) {
        // Adds 0.5 to round to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package; flags 0 is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 下载安装包的目录（以 / 结尾） */
    public static String getApkPath(Context context) {
        // The external files dir is null when shared storage is unavailable, so the internal files
        // dir is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /** 当前网络类型："wifi"、"mobile"，无网络为 "" */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 手机通讯录里的联系人 */
    public static PhoneContactsModel getPhoneContacts(Context context) {
        PhoneContactsModel model = new PhoneContactsModel();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        // Queries the phone-number table, so a contact with several numbers gives one item per
        // number, and a contact with none is absent.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                PhoneContactsModel.PhoneContactsLists item = new PhoneContactsModel.PhoneContactsLists();
                // Column indices follow the projection order above.
                item.ContactsId = cursor.getString(0);
                item.ContactsName = cursor.getString(1);
                // Spaces are removed, so "123 4567" becomes "1234567"; other separators such as
                // dashes stay.
                item.ContactsNumber = cursor.getString(2) == null ? null : cursor.getString(2).replace(" ", "");
                item.ContactsPhonto = cursor.getString(3);
                model.list.add(item);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return model;
    }
}
