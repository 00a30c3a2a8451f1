/*
 * Static helpers that forward straight to c_2's static methods, adding only a cast of each
 * returned object to GlideRequests in the getRequestManager overloads. The private constructor
 * keeps the class from being instantiated, and several members are marked for test use.
 */
package cn.belbevia.myjjoobb.http.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

public final class GlideUtils {
    private GlideUtils() {
    }

    @Nullable
    public static File getNamedCacheDir(@NonNull Context context, @NonNull String uniqueName) {
        return c_2.a(context, uniqueName);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        return c_2.c(context);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Context context) {
        // The cast throws ClassCastException if the returned object is not a GlideRequests, and
        // every getRequestManager overload relies on the same cast.
        return (GlideRequests) c_2.e(context);
    }

    @NonNull
    public static c_2 getGlide(@NonNull Context context) {
        return c_2.a(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(c_2 glide) {
        c_2.a(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull d_2 builder) {
        c_2.a(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        c_2.j();
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Activity activity) {
        return (GlideRequests) c_2.a(activity);
    }

    /**
     * The overload is chosen at compile time: a FragmentActivity argument picks this version over
     * the Activity one because it is the more specific type.
     */
    @NonNull
    public static GlideRequests getRequestManager(@NonNull FragmentActivity activity) {
        return (GlideRequests) c_2.a(activity);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
        return (GlideRequests) c_2.a(fragment);
    }

    /**
     * Takes the platform android.app.Fragment rather than the androidx one, and is deprecated.
     */
    @Deprecated
    @NonNull
    public static GlideRequests getRequestManager(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) c_2.a(fragment);
    }

    @NonNull
    public static GlideRequests getRequestManager(@NonNull View view) {
        return (GlideRequests) c_2.a(view);
    }
}
