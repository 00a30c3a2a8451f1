/*
 * Stand-in for PictureSelector 2.x's PictureMediaScannerConnection: lets the media scanner know a
 * saved file, then tells the listener.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class PictureMediaScannerConnection {

    public interface ScanListener {
        void onScanFinish();
    }

    public PictureMediaScannerConnection(Context context, String path, final ScanListener listener) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String scannedPath, Uri uri) {
                        if (listener != null) {
                            listener.onScanFinish();
                        }
                    }
                });
    }
}
