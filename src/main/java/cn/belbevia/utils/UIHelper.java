/*
 * Static view helpers. Visibility and background setters ignore a null view, and the toast
 * wrappers skip empty messages. Other helpers toggle a loading view between its spinner and its
 * image, place a drawable, rebuild margin layout parameters, build photo popups with their two
 * button labels, and float a +1 or -1 label above a view for one second.
 */
package cn.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.myjjoobb.MyApp;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.ScreenUtils;
import cn.belbevia.view.SelectPicPopupWindow;
import cn.belbevia.view.SelectPopWindow;

public class UIHelper {

	/**
	 * 设置View的显示或者隐藏
	 * 
	 * @param v
	 */
	static public void setViewVISIBLE(View v) {
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	static public void setViewINVISIBLE(View v) {
		if (v != null) {
			v.setVisibility(View.INVISIBLE);
		}
	}

	static public void setViewGONE(View v) {
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	static public void ToastMessage(Context cont, String msg) {
		// A null or empty message shows no toast.
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showMyShortToast(cont, StringUtils.getString(msg));
		}
	}
	static public void ToastMessage(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtil.showMyShortToast(StringUtils.getString(msg));
		}
	}	

	/**
	 * 在子线程调用Toast
	 * 
	 * @param msg
	 */
	public static void ToastMessageInOut(String msg) {
		// Gives the calling worker thread a Looper so a Toast can be built there. Looper.loop()
		// then blocks this thread until its looper quits. Calling it on a thread that already has
		// a Looper, such as the main thread, throws.
		Looper.prepare();
		Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}

	// 设置View背景
	public static void setViewBg(View view, int resId) {
		if (view != null) {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * v must be non-null even though setViewVISIBLE tolerates null, because setEnabled is called
	 * on it directly. true shows the image and hides the progress bar, and false does the reverse.
	 */
	public static void setDefultLoadingView(View v, Boolean Enabled) {
		setViewVISIBLE(v);
		v.setEnabled(Enabled);
		ProgressBar re = (ProgressBar) v.findViewById(R.id.defult_loading_progressBar1);
		ImageView ret = (ImageView) v.findViewById(R.id.defult_loading_im);
		if (Enabled) {
			setViewGONE(re);
			setViewVISIBLE(ret);
		} else {
			setViewVISIBLE(re);
			setViewGONE(ret);
		}

	}

	/**
	 * 后退栈清除到指定页面
	 */
	public static void backActionTop(Activity context, Class<?> cls) {

		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 目标Activity之上的Activity会被清除
		context.startActivity(intent);

	}

	/**
	 * 设置TextView右边的Drawable
	 * 
	 * @param context
	 * @param myTextview
	 * @param layoutId
	 * @param padding
	 */
	public static void setDrawableLeft(Context context, TextView myTextview, int layoutId, int padding) {

		Drawable topDrawable = context.getResources().getDrawable(layoutId);
		// 这一步必须要做,否则不会显示.
		topDrawable.setBounds(padding, 0, padding + topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
		myTextview.setCompoundDrawables(null, null, topDrawable, null);

	}

	/**
	 * 设置view的位置
	 * 
	 * @param view
	 * @param left
	 * @param top
	 */
	public static void setLayout(View view, int left, int top) {
		// 复制当前布局参数为margin参数
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
		// 设置margin后用它创建一个新的布局参数
		margin.setMargins(left, top, margin.width + left, margin.height + top);
		// The right and bottom margins become width+left and height+top. For example, left 10, top
		// 20, width 100 and height 50 give margins 10, 20, 110, 70. The new params are
		// RelativeLayout params, so the view's parent must be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 创建popup
	 * 
	 * @param context
	 * @return
	 */
	public static SelectPicPopupWindow getSelectPicPopupWindow(Activity context) {
		// Only the two button labels are set here; the caller shows the window.
		SelectPicPopupWindow menuWindow = new SelectPicPopupWindow(context);
		menuWindow.btn_take_photo.setText("拍照");
		menuWindow.btn_pick_photo.setText("相册");
		return menuWindow;
	}
	public static SelectPopWindow getSelectPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
		SelectPopWindow menuWindow = new SelectPopWindow(context,itemsOnClick);
		menuWindow.btn_take_photo.setText("拍照");
		menuWindow.btn_pick_photo.setText("相册");
		return menuWindow;
	}

	/**
	 * 
	 * @param menuWindow
	 *            ,popupwindow
	 * @param context
	 *            ,当前页面
	 * @param resId
	 *            ,popupwindow所依附的View的id
	 * @param editview
	 *            ,需要隐藏软键盘的edittext,不用时传null
	 */
	public static void showPopWindow(SelectPopWindow menuWindow, Activity context, int resId, View editview) {
		if (editview != null) {
			// The keyboard is hidden before the popup appears, so it does not cover the window.
			InputTools.HideKeyboard(editview);

		}

		// Anchors the popup at the bottom centre of the window that holds the view with id resId.
		menuWindow.showAtLocation((View) context.findViewById(resId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * 显示彩蛋动画
	 * 
	 * @param context
	 * @param parentView
	 * @param animationView
	 * @param isAdd
	 *            :true+1,false-1
	 * @param isShowTitle
	 */
	public static void showPrizeAnimation(Context context, View parentView, final TextView animationView, boolean isAdd, boolean isShowTitle) {
		// 初始化屏幕参数
		ScreenUtils.initScreen((Activity) context);
		// 加载动画效果
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.nn);
		// 获取父View在窗口中的位置
		int[] location = new int[2];
		parentView.getLocationInWindow(location);
		animationView.setX(location[0]);
		if (isShowTitle) {
			// With a title, the label sits half the parent's height above the parent's window y.
			// Without one, it also rises by ScreenUtils.dp2px(50). Example: a parent at y=400 and
			// 80 tall gives 360, and if dp2px(50) returns 150 it gives 210.
			animationView.setY(location[1] - parentView.getHeight() / 2);
		} else {
			animationView.setY(location[1] - ScreenUtils.dp2px(50.0F) - parentView.getHeight() / 2);
		}
		if (isAdd) {
			animationView.setText(" +1 ");
		} else {
			animationView.setText(" -1 ");
		}
		animationView.setVisibility(View.VISIBLE);
		animationView.startAnimation(animation);
		// 1秒后隐藏这个view
		new Handler().postDelayed(new Runnable() {
			public void run() {
				animationView.setVisibility(View.GONE);
			}
		}, 1000);
	}

}
