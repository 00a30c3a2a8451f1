/*
 * Text-input dialog: the constructor inflates view_popup at 80% of screen width with wrapped
 * height and wires the cancel and OK views to onClick. Cancel only dismisses; OK dismisses, reads
 * the EditText and hands the text and this dialog to the listener. An outside touch closes it
 * without calling the listener.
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
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;

/**
 * 自定义Dialog
 * 
 */

public class MyDialogApply extends Dialog implements android.view.View.OnClickListener {
    private TextView popup_cancle, popup_ok;
    private CustomDialogListener customDialogListener;
    private EditText popup_content;
    private String content;

    /**
     * Called only on OK; content is the EditText's current text, which may be an empty string.
     */
    public interface CustomDialogListener {
        public void back(String content, MyDialogApply dialog);
    }

    public MyDialogApply(Context context, CustomDialogListener customDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup, null);
        setContentView(view);
        this.customDialogListener = customDialogListener;

        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // An outside touch closes the dialog without calling the listener, the same result as the
        // cancel view.
        setCanceledOnTouchOutside(true);// 触摸外部消失

        popup_content = (EditText) view.findViewById(R.id.popup_content);
        popup_cancle = (TextView) view.findViewById(R.id.popup_cancle);
        popup_ok = (TextView) view.findViewById(R.id.popup_ok);
        popup_cancle.setOnClickListener(this);
        popup_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.popup_cancle:
                dismiss();
                break;
            case R.id.popup_ok:
                dismiss();
                // The text is read after dismiss, so the listener receives a dialog that is
                // already closed and need not dismiss it.
                content = popup_content.getText().toString();
                // The listener from the constructor must be non-null; it is called on every OK
                // press.
                customDialogListener.back(content, this);
                break;
        }
    }

}
