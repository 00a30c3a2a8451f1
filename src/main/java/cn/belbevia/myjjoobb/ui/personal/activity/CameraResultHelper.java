/*
 * Final class with one static entry point that takes a CameraActivity.CameraCallback.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

public final class CameraResultHelper {
    public static void handleCameraCallback(CameraActivity.CameraCallback callback) {
    }
}
