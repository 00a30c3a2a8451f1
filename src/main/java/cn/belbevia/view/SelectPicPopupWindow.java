/*
 * A full-width popup that slides up from the bottom of the screen with take-photo, pick-photo and
 * cancel buttons. Clicks reach an OnPhotoSelectListener as code 1 or 2, and every dismissal
 * reports code 3. Unlike the four-button variant, show leaves the window at full alpha; the
 * popup's own background is a translucent color drawable instead. setOnPhotoSelectListener must be
 * called before any click or dismissal, and the context must be an Activity.
 */
package cn.belbevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

public class SelectPicPopupWindow extends PopupWindow implements OnClickListener {
	private Context context;
	private View mMenuView;
	/**
	 * Only three of these are bound from the layout here; the view-large-photo option is offered
	 * only by the other window.
	 */
	public TextView btn_take_photo, btn_pick_photo,btn_large,btn_cancel;
	private  OnPhotoSelectListener photoSelectListener;
	public SelectPicPopupWindow(final Context context)
	{
		super(context);
		this.context=context;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mLayoutInflater.inflate(R.layout.alert_dialog, null);
		btn_take_photo = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (TextView) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		// 设置按钮监听
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// 设置可以点击popwindow外部可以消失该popwindow
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
				(Bitmap) null));
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗口的宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗口的高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗口可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗口的背景
		this.setBackgroundDrawable(dw);
		this.setOnDismissListener(new poponDismissListener());
	}
	
	public void show() {
		// Sets the window to full alpha instead of dimming it, so the backdrop comes from the
		// popup's own translucent background.
		backgroundAlpha(1f);
		showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		
	}
	/**
	 * 设置触发事件接口
	 * @param photoSelectListener
	 */
	public void setOnPhotoSelectListener(OnPhotoSelectListener photoSelectListener){
		this.photoSelectListener=photoSelectListener;
	}
	// 为弹出窗口实现监听类
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_take_photo:
			//调用拍照事件
			photoSelectListener.onPhotoSelect(1);
			break;
		case R.id.btn_pick_photo:
			//调用选择事件
			photoSelectListener.onPhotoSelect(2);
			break;
		case R.id.btn_cancel:
			// Code 3 is sent by the dismiss listener that this call triggers, not here.
			dismiss();
			break;
		default:
			break;
		}
	}
	
	class poponDismissListener implements PopupWindow.OnDismissListener
	{
		@Override
		public void onDismiss()
		{
			backgroundAlpha(1f);
			// Fires on every close, including outside taps and the back key, after the alpha has
			// been reset.
			photoSelectListener.onPhotoSelect(3);
		}
	}
	
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) context).getWindow().setAttributes(lp);
	}
	
	/**
	 * 选择事件
	 *1:拍照；2：相册；3：关闭
	 *
	 */
	public interface OnPhotoSelectListener{
		/**
		 * 参数说明1:拍照；2：相册；3：关闭
		 * @param select
		 */
		public void onPhotoSelect(int select);
	}

}
