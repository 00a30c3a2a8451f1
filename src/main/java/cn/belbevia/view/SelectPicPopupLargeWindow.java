/*
 * A full-width popup that slides up from the bottom of the screen with four buttons. Clicks are
 * turned into integer codes for an OnPhotoSelectListener: 1 for take photo, 2 for pick photo, 4
 * for view large photo. Cancel only dismisses. Every dismissal, whatever its cause, restores the
 * window alpha and reports code 3. The listener is called without a null check, so
 * setOnPhotoSelectListener must run before any click or dismissal. The context must be an
 * Activity, because show and backgroundAlpha cast it.
 */
package cn.belbevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

public class SelectPicPopupLargeWindow extends PopupWindow implements
		OnClickListener
{
	private Context context;
	private View mMenuView;
	/**
	 * Public, so callers can relabel or hide individual buttons after construction.
	 */
	public TextView btn_take_photo, btn_pick_photo,btn_large,btn_cancel;
	private  OnPhotoSelectListener photoSelectListener;
	public SelectPicPopupLargeWindow(final Context context)
	{
		super(context);
		this.context=context;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mLayoutInflater.inflate(R.layout.alert_dialog2, null);
		btn_take_photo = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (TextView) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_large = (TextView) mMenuView.findViewById(R.id.btn_largephoto);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);
		// 设置按钮监听
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_large.setOnClickListener(this);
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
		// Sends code 3 on every close, so the listener hears about closes by outside tap or back
		// key, not only by cancel.
		this.setOnDismissListener(new poponDismissListener());
	}
	
	public void show() {
		backgroundAlpha(0.5f);
		// Dims the window to half alpha before showing, and anchors the popup to the bottom of the
		// decor view so it spans the screen width above the bottom edge.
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
		// Codes 1, 2 and 4 leave the popup open; closing it after a choice is up to the listener.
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
			// Cancel does not report a code directly; code 3 comes from the dismiss listener that
			// this call triggers.
			dismiss();
			break;
		case R.id.btn_largephoto:
			//查看大图
			photoSelectListener.onPhotoSelect(4);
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
			// This runs after the alpha is restored, so the screen is already undimmed when the
			// listener gets code 3.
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
	 *1:拍照；2：相册；3：关闭；4：查看大图
	 *
	 */
	public interface OnPhotoSelectListener{
		/**
		 * 参数说明1:拍照；2：相册；3：关闭;4:查看大图
		 * @param select
		 */
		public void onPhotoSelect(int select);
	}
}
