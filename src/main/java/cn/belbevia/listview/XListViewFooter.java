/*
 * Footer view for a pull-to-load list: it inflates view_list_footer and keeps its inner container,
 * loading image and hint text. setState picks the hint text and starts or stops the frame
 * animation taken from the loading image's background. normal and loading only swap which of the
 * image and the hint is visible. Bottom margin and height are changed on the inner container's
 * LayoutParams, so hide keeps the view in the layout at height 0 rather than removing it.
 */
package cn.belbevia.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

// 下拉刷新--自定义Footer布局类
public class XListViewFooter extends LinearLayout
{

	private Context mContext;

	public final static int STATE_NORMAL = 0;// 正常隐藏

	public final static int STATE_READY = 1;// 过渡状态

	public final static int STATE_LOADING = 2;// 加载状态

	private View linear_list_footer;

	private ImageView iv_footer_loading;

	private TextView tv_footer_hint;

	private AnimationDrawable animationDrawable;

	public XListViewFooter(Context context)
	{
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context)
	{
		mContext = context;

		// Inflated with no parent, so the root's own layout params are dropped and have to be set
		// explicitly below.
		LinearLayout view_list_footer = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.view_list_footer, null);
		addView(view_list_footer);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		view_list_footer.setLayoutParams(lp);
		this.linear_list_footer = (View) view_list_footer
				.findViewById(R.id.linear_list_footer);
		iv_footer_loading = (ImageView) view_list_footer
				.findViewById(R.id.iv_footer_loading);
		// The cast requires the image's background in the layout to be a frame animation.
		animationDrawable = (AnimationDrawable) iv_footer_loading
				.getBackground();
		tv_footer_hint = (TextView) view_list_footer
				.findViewById(R.id.tv_footer_hint);
	}

	/** 
	 *  设置footer视图状态 
	 *  @param state 
	 */
	public void setState(int state)
	{
		// Hidden first so that only the loading state shows the image; the ready state neither
		// starts nor stops the animation.
		iv_footer_loading.setVisibility(View.GONE);
		if (state == STATE_READY)
		{
			tv_footer_hint.setText(R.string.footer_hint_ready);

		} else if (state == STATE_LOADING)
		{
			animationDrawable.start();
			iv_footer_loading.setVisibility(View.VISIBLE);
			tv_footer_hint.setText(R.string.footer_hint_loading);
		} else
		{
			animationDrawable.stop();
			tv_footer_hint.setText(R.string.footer_hint_normal);
		}
	}

	/**
	 *  设置底部外边距高度 
	 *  @param height 
	 */
	public void setBottomMargin(int height)
	{
		// Negative heights are ignored, which leaves the previous margin in place.
		if (height >= 0)
		{
			// The cast needs the container's parent to be a LinearLayout.
			LayoutParams lp = (LayoutParams) linear_list_footer
					.getLayoutParams();
			lp.bottomMargin = height;
			linear_list_footer.setLayoutParams(lp);
		}
	}

	/** 
	 * 获取底部外边距高度 
	 */
	public int getBottomMargin()
	{
		LayoutParams lp = (LayoutParams) linear_list_footer.getLayoutParams();
		return lp.bottomMargin;
	}

	/** 
	 * 正常状态 
	 */
	public void normal()
	{
		tv_footer_hint.setVisibility(View.VISIBLE);
		iv_footer_loading.setVisibility(View.GONE);
	}

	/** 
	 * 加载时布局 
	 */
	public void loading()
	{
		tv_footer_hint.setVisibility(View.GONE);
		iv_footer_loading.setVisibility(View.VISIBLE);
	}

	/** 
	 * 隐藏布局 
	 */
	public void hide()
	{
		LayoutParams lp = (LayoutParams) linear_list_footer.getLayoutParams();
		lp.height = 0;
		linear_list_footer.setLayoutParams(lp);
	}

	/** 
	 * 显示布局 
	 */
	public void show()
	{
		LayoutParams lp = (LayoutParams) linear_list_footer.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		linear_list_footer.setLayoutParams(lp);
	}

}
