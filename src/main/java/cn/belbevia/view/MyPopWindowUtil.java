/*
 * Wraps a PopupWindow around a layout inflated from a resource id, and measures that layout once
 * at construction so the show methods can place the popup against an anchor. Each show method
 * first dims the host window to half alpha. The dismiss listener set in the constructor brings it
 * back to full alpha, so every way of closing the popup undims the screen. The stored Context is
 * cast to Activity for the dimming, so the constructor needs an Activity as its context.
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
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MyPopWindowUtil
{
	private PopupWindow popupWindow;
	private View contentView;
	private Context context;
	private int layoutWidth;
	private int layoutHeight;

	/**
	 * 
	 * @param context
	 *            上下文环境
	 * @param layoutId
	 *            该popwindow显示的布局
	 * @param width
	 *            popwindow的宽
	 * @param height
	 *            popwindow的高
	 * @param focusable
	 *            popwindow是否获取焦点
	 */
	public MyPopWindowUtil(Context context, int layoutId, int width, int height,
			boolean focusable)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		this.context = context;
		contentView = inflater.inflate(layoutId, null);
		popupWindow = new PopupWindow(contentView, width, height,
				focusable);
		popupWindow.setTouchable(true);
		// Outside-touch dismissal is paired with a background drawable here, so a tap outside the
		// popup can close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow
				.setBackgroundDrawable(new BitmapDrawable(
						context.getResources(), (Bitmap) null));
		// This overrides the focusable constructor argument, so the popup takes focus whatever the
		// caller passed.
		popupWindow.setFocusable(true);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Measuring with no size limits gives the layout's natural size before it is shown;
		// showAsDropUp needs these values to place the popup.
		contentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		layoutWidth = contentView.getMeasuredWidth();
		layoutHeight = contentView.getMeasuredHeight();
		// Restores full alpha after every dismissal, including dismiss(), outside taps and the
		// back key.
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	public View getContentView()
	{
		return contentView;
	}

	public boolean isShowing()
	{
		return popupWindow.isShowing();
	}

	public PopupWindow getPopupWindow()
	{
		return popupWindow;
	}

	public int getContentViewWidth()
	{
		return layoutWidth;
	}

	public int getContentViewHeight()
	{
		return layoutHeight;
	}

	public int[] getLocationArray()
	{
		return null;
	}

	/**
	 * 在指定view下方显示该popwindow
	 * 
	 * @param v
	 */
	public void showAsDropDown(View v)
	{
		backgroundAlpha(0.5f);
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 在指定view上方显示该popwindow
	 * 
	 * @param v
	 */
	public void showAsDropUp(View v)
	{
		backgroundAlpha(0.5f);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0], y = location[1];
		// Centers the popup horizontally over the anchor and puts its bottom edge on the anchor's
		// top. For example, an anchor at screen (100, 800) that is 200 wide, with a popup measured
		// at 300×150, gives x = 100 + 100 − 150 = 50 and y = 800 − 150 = 650.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, (x + v.getWidth() / 2
				- this.layoutWidth / 2), y - this.layoutHeight);
	}

	public void showAsCenter(Activity activity)
	{
		backgroundAlpha(0.5f);
		View v = activity.getWindow().getDecorView();
		// Any view in the window can serve as the token; the decor view plus Gravity.CENTER with
		// zero offsets centers the popup on the screen.
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	public void dismiss()
	{
		popupWindow.dismiss();
	}

	public void setBackgroundDrawable(ColorDrawable dw)
	{
		popupWindow.setBackgroundDrawable(dw);
	}

	class poponDismissListener implements PopupWindow.OnDismissListener
	{
		@Override
		public void onDismiss()
		{
			backgroundAlpha(1f);
		}
	}

	public void backgroundAlpha(float bgAlpha)
	{
		// Changes the alpha of the whole activity window, not just the popup; values run from 0.0
		// to 1.0.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}
}
