package cn.belbevia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

/**
 * 底部弹出的拍照/相册/取消选择框，点击交给调用方的监听（按钮 id：btn_take_photo_pop、btn_pick_photo_pop、btn_cancel）
 */
public class SelectPopWindow extends PopupWindow {

    public TextView btn_take_photo, btn_pick_photo, btn_cancel;

    public SelectPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        btn_take_photo = (TextView) menuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (TextView) menuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (TextView) menuView.findViewById(R.id.btn_cancel);
        // 调用方按 btn_take_photo_pop、btn_pick_photo_pop 分辨点的是哪个
        btn_take_photo.setId(R.id.btn_take_photo_pop);
        btn_pick_photo.setId(R.id.btn_pick_photo_pop);
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
