/*
 * Adapts CameraActivity's result callback to PhotoActivity: a captured file is handed straight to
 * PhotoActivity.handleCameraFile, and a cancel falls through to the interface's own default
 * behaviour.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import java.io.File;

public final class CameraFileListener implements CameraActivity.CameraCallback{
    private final PhotoActivity photoActivity;

    public CameraFileListener(PhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public final void onFileResult(File file){
        photoActivity.handleCameraFile(file);
    }

    @Override
    public void onCancel() {
        CameraActivity.CameraCallback.super.onCancel();
    }
}
