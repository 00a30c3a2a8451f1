/*
 * Two-choice prompt built from view_popget: the constructor fills the message and both button
 * labels, removes a button when its flag is false, and sizes the window to 80% of screen width
 * with wrapped height. Each visible button dismisses and then reports true for OK or false for
 * cancel to the listener. Outside touches do not close it, but Back still does through default
 * Dialog handling, without calling the listener.
 */
package cn.belbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;

/**
 * 自定义Dialog
 * 
 */

public class MyDialogGet extends Dialog implements android.view.View.OnClickListener {

    private GetDialogListener customDialogListener;

    /**
     * value is true for the OK view and false for the cancel view; dialog is this instance,
     * already dismissed.
     */
    public interface GetDialogListener {
        public void back(Boolean value, MyDialogGet dialog);
    }

    /**
     * isShowCancle and isShowOk are boxed and are unboxed at the checks below, so they must not be
     * null.
     */
    public MyDialogGet(Context context, String showText, String cancleText, String okText, Boolean isShowCancle, Boolean isShowOk,
                       GetDialogListener customDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = LayoutInflater.from(context).inflate(R.layout.view_popget, null);
        setContentView(view);
        this.customDialogListener = customDialogListener;

        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);// 触摸外部不消失

        TextView popget_title = (TextView) view.findViewById(R.id.popget_title);
        TextView popget_message = (TextView) view.findViewById(R.id.popget_message);
        TextView popget_cancle = (TextView) view.findViewById(R.id.popget_cancle);
        TextView popget_ok = (TextView) view.findViewById(R.id.popget_ok);


        popget_message.setText(showText);
        popget_cancle.setText(cancleText);
        popget_ok.setText(okText);
        // GONE removes the view from the layout as well as hiding it, so a hidden button can never
        // be clicked.
        if (!isShowCancle) {
            popget_cancle.setVisibility(View.GONE);
        }
        if (!isShowOk) {
            popget_ok.setVisibility(View.GONE);
        }

        popget_cancle.setOnClickListener(this);
        popget_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popget_cancle:
                dismiss();
                // Dismisses before reporting, so the listener can show another dialog without
                // closing this one.
                customDialogListener.back(false, this);
                break;
            case R.id.popget_ok:
                dismiss();
                customDialogListener.back(true, this);
                break;
        }
    }

}
