/*
 * Two-choice prompt built from view_popwindow: the constructor fills the message and both button
 * labels, removes a button when its flag is false, and sizes the window to 80% of screen width
 * with wrapped height. Each visible button dismisses and then reports true for OK or false for
 * cancel to the listener. The message is a CharSequence, so styled text keeps its spans.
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

public class MyDialogView extends Dialog implements android.view.View.OnClickListener {

    private OnCustomDialogListener customDialogListener;

    /**
     * value is true for pop_ok and false for pop_cancle; dialog is this instance, already
     * dismissed.
     */
    public interface OnCustomDialogListener {
        public void back(Boolean value, MyDialogView dialog);
    }

    /**
     * The visibility flags are primitive booleans, so, unlike MyDialogGet, they cannot be null.
     */
    public MyDialogView(Context context, CharSequence showText, String cancleText, String okText, boolean isShowCancle, boolean isShowOk,
            OnCustomDialogListener customDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = LayoutInflater.from(context).inflate(R.layout.view_popwindow, null);
        setContentView(view);
        this.customDialogListener = customDialogListener;

        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        int hight = dm.heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // An outside touch does nothing; Back still closes the dialog without calling the
        // listener.
        setCanceledOnTouchOutside(false);// 触摸外部不消失

        // This view receives the message text.
        TextView btn_take_photo = (TextView) view.findViewById(R.id.pop_content);
        TextView popwindow_showcancle = (TextView) view.findViewById(R.id.pop_cancle);
        TextView popwindow_showok = (TextView) view.findViewById(R.id.pop_ok);

        btn_take_photo.setText(showText);
        popwindow_showcancle.setText(cancleText);
        popwindow_showok.setText(okText);
        // GONE removes the view from the layout, so a hidden button can never be clicked.
        if (!isShowCancle) {
            popwindow_showcancle.setVisibility(View.GONE);
        }
        if (!isShowOk) {
            popwindow_showok.setVisibility(View.GONE);
        }

        popwindow_showcancle.setOnClickListener(this);
        popwindow_showok.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.pop_cancle:
                dismiss();
                // Dismisses before reporting, so the listener gets a closed dialog and must not
                // rely on it still showing.
                customDialogListener.back(false, this);
                break;
            case R.id.pop_ok:
                dismiss();
                customDialogListener.back(true, this);
                break;
        }
    }

}
