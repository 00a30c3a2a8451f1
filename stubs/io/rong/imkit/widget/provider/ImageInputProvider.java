/*
 * Stand-in for RongCloud IMKit's ImageInputProvider: the "图片" button of the plugin row. No file
 * service can be had here to carry a picture, so the button only says so.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return new ColorDrawable(0xFF4A90D9);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Toast.makeText(view.getContext(), "图片消息暂不可用", Toast.LENGTH_SHORT).show();
    }
}
