/*
 * Runs one photo capture from start to finish. A caller's startWithCheck opens this screen for a
 * result, initView records the live instance in sShowing, and initData launches the system camera.
 * If the camera returns a bitmap, it is written as a JPEG in the cache directory and its path is
 * sent back as the "file" extra, which startWithCheck passes to onFileResult. Any other outcome
 * reaches onCancel. stopWithCheck uses sShowing to close a capture that is still on screen.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import cn.belbevia.myjjoobb.common.MyActivity;

import com.hjq.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;

/**
 * 拍照：打开系统相机，拍好的照片存成应用缓存里的图片文件，交给回调
 */
public final class CameraActivity extends MyActivity {

    /** 结果里照片文件的路径 */
    private static final String EXTRA_FILE = "file";

    /** 正在拍照的界面，stopWithCheck 用它结束拍照 */
    private static WeakReference<CameraActivity> sShowing;

    /** 拍照结果 */
    public interface CameraCallback {

        /** 拍好的照片 */
        void onFileResult(File file);

        /** 没有拍照 */
        default void onCancel() {
        }
    }

    /** 网络检测通过后打开拍照（切面闭包 CameraStartInvoker 调用） */
    static void startWithCheck(BaseActivity activity, CameraCallback callback, JoinPoint joinPoint) {
        // The lambda runs when this screen returns. A missing intent, a non-OK code and a missing
        // path all lead to onCancel, so each return reaches exactly one of the two callback
        // methods.
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), (resultCode, data) -> {
            String path = data == null ? null : data.getStringExtra(EXTRA_FILE);
            if (resultCode == RESULT_OK && path != null) {
                callback.onFileResult(new File(path));
            } else {
                callback.onCancel();
            }
        });
    }

    /** 结束还开着的拍照，打开它的一方收到取消；没有在拍照时直接回调取消（切面闭包 CameraStopInvoker 调用） */
    static void stopWithCheck(BaseActivity activity, CameraCallback callback, JoinPoint joinPoint) {
        // sShowing is only set in initView and is held weakly. A capture screen that has already
        // been collected reads as null here, and the callback then gets onCancel directly.
        CameraActivity camera = sShowing == null ? null : sShowing.get();
        // Finishing an open screen does not call this callback. No result was set, so the opener's
        // own result lambda reports the cancel.
        if (camera != null && !camera.isFinishing()) {
            camera.finish();
        } else {
            callback.onCancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Set here so stopWithCheck can find this screen while the camera app is in front.
        sShowing = new WeakReference<>(this);
    }

    @Override
    protected void initData() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture intent, the screen shows a message and closes without a
        // result, which the opener sees as a cancel.
        if (capture.resolveActivity(getPackageManager()) == null) {
            toast("没有可以拍照的应用");
            finish();
            return;
        }
        // 不指定保存位置时相机把照片放在结果的 "data" 里
        startActivityForResult(capture, (resultCode, data) -> {
            // Only a small bitmap comes back this way. If it is missing, the screen ends with no
            // result set.
            Bitmap bitmap = data == null ? null : data.getParcelableExtra("data");
            if (resultCode == RESULT_OK && bitmap != null) {
                // Each capture gets its own file under cache/camera, named from the current time
                // in milliseconds.
                File file = new File(new File(getCacheDir(), "camera"), "IMG_" + System.currentTimeMillis() + ".jpg");
                // Creates the camera folder on first use. The return value is ignored; a folder
                // that still does not exist shows up as an IOException from the stream below.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // JPEG quality is 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    // The result is set only after compress returns inside the try, so a write
                    // failure leaves the screen finishing with no result.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE, file.getPath()));
                } catch (IOException e) {
                    toast(e.getMessage());
                }
            }
            // Runs on every branch, so the screen closes as soon as the camera returns.
            finish();
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
