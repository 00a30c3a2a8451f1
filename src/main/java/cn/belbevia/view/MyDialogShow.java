/*
 * Information-only dialog that puts two caller strings into view_show's text views and closes when
 * the confirm view is tapped. The window is 80% of screen width with wrapped height and ignores
 * outside touches. It takes no listener, so nothing is reported back when it closes.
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

public class MyDialogShow extends Dialog implements android.view.View.OnClickListener {


    /**
     * Both strings go straight to setText; a null shows as empty text.
     */
    public MyDialogShow(Context context, String involnedreason ,  String InvolvedResult) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = LayoutInflater.from(context).inflate(R.layout.view_show, null);
        setContentView(view);
        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (width * 0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);// 触摸外部不消失

        TextView tv_involnedreason = (TextView) view.findViewById(R.id.tv_involnedreason);
        TextView tv_InvolvedResult = (TextView) view.findViewById(R.id.tv_InvolvedResult);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_involnedreason.setText(involnedreason);
        tv_InvolvedResult.setText(InvolvedResult);

        // Only this view gets the click listener, so onClick only ever sees tv_sure.
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
        }
    }

}
