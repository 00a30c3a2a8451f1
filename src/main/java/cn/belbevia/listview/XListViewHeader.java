/*
 * Header view for pull-to-refresh. The inflated view_list_header is added at height 0 with bottom
 * gravity, so raising its height through setVisiableHeight reveals it from the bottom edge upward.
 * setState swaps the hint text and starts or stops the frame animation from the loading image's
 * background, and remembers the last state in mState. Two 180 ms rotation animations for the arrow
 * are also built here.
 */
package cn.belbevia.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

// 下拉刷新--自定义Header类
public class XListViewHeader extends LinearLayout
{

	private LinearLayout view_list_header;

	private ImageView iv_header_arrow;

	private ImageView iv_header_loading;

	private TextView tv_header_hint;

	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) does nothing.
	 */
	private int mState = 0;

	private Animation mRotateUpAnimation;

	private Animation mRotateDownAnimation;

	private AnimationDrawable animationDrawable;

	private final int ROTATE_ANIMATION_DURATION = 180;

	public final static int STATE_NORMAL = 0;

	public final static int STATE_READY = 1;

	public final static int STATE_REFRESHING = 2;

	public XListViewHeader(Context context)
	{
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context)
	{
		// Height 0 keeps the header collapsed until a height is set.
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		this.view_list_header = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.view_list_header, null);
		this.addView(view_list_header, lp);
		this.setGravity(Gravity.BOTTOM);

		// Looked up on this view after addView, which is why the inflated children can be found.
		iv_header_arrow = (ImageView) findViewById(R.id.iv_header_arrow);
		tv_header_hint = (TextView) findViewById(R.id.tv_header_hint);
		iv_header_loading = (ImageView) findViewById(R.id.iv_header_loading);
		animationDrawable = (AnimationDrawable) iv_header_loading
				.getBackground();

		// Turns from 0 to -180 degrees about the image's centre; setFillAfter keeps the final
		// angle after the animation ends.
		mRotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnimation.setDuration(ROTATE_ANIMATION_DURATION);
		mRotateUpAnimation.setFillAfter(true);
		mRotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnimation.setDuration(ROTATE_ANIMATION_DURATION);
		mRotateDownAnimation.setFillAfter(true);
	}

	/** 
	 * 设置Head视图状态切换 
	 * @param state 
	 */
	public void setState(int state)
	{
		// Skipping a repeated state avoids restarting the animation and resetting the text.
		if (state == mState)
			return;

		switch (state)
		{
			case STATE_NORMAL:
				animationDrawable.stop();
				tv_header_hint.setText(R.string.header_hint_normal);
				break;
			case STATE_READY:
				tv_header_hint.setText(R.string.header_hint_ready);
				break;
			case STATE_REFRESHING:
				animationDrawable.start();
				tv_header_hint.setText(R.string.header_hint_loading);
				break;
			default:
		}
		// Stored even for values outside the three constants, which change no view.
		mState = state;
	}

	/** 
	 * 设置Head视图高度 
	 * @param height 
	 */
	public void setVisiableHeight(int height)
	{
		// Negative heights clamp to 0, so -30 gives a collapsed header.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) view_list_header.getLayoutParams();
		lp.height = height;
		view_list_header.setLayoutParams(lp);
	}

	/** 
	 * 获得Head视图高度 
	 * @return 
	 */
	public int getVisiableHeight()
	{
		// Returns the height from the last layout pass, so it can lag behind a height just set.
		return view_list_header.getHeight();
	}

}
