/*
 * Stand-in for the hjq toast library: shows a short Android toast with the application's context.
 */
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        // Before init has been called, this stub silently shows nothing, unlike the real
        // ToastUtils, which throws an IllegalStateException.
        if (sApplication != null && text != null && text.length() > 0) {
            Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int id) {
        if (sApplication != null) {
            show(sApplication.getText(id));
        }
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : null);
    }
}
