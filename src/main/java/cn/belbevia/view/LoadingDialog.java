/*
 * Title-less loading dialog that shows the loading_dialog layout at 80% of screen width. It
 * exposes its text view publicly so callers can change the message after construction, and it sets
 * no cancel rules of its own.
 */
package cn.belbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;

/**
 * 自定义Dialog
 */
public class LoadingDialog extends Dialog {
    Context context;
    View view;
    public TextView textview;


    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Must run before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        setContentView(view);
        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        getWindow().setAttributes(lp);
        // Callers may reach this view only after the constructor returns.
        textview = (TextView) view.findViewById(R.id.loading_dialog_textview);
    }
}
