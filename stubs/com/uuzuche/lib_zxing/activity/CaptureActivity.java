/*
 * Stand-in for lib_zxing's CaptureActivity (QR code scanner). No camera can be had here: the
 * screen closes at once with RESULT_OK and "result_type" 2 (could not decode).
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result_type", 2);
        data.putExtra("result_string", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
