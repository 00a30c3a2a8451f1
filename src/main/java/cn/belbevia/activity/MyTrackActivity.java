/*
 * Shows two fragment pages in a ViewPager, LookFragment at position 0 and ILookFragment at 1,
 * under a header with two tabs. Each tab has an indicator view, view1 for page 0 and view2 for
 * page 1. Tapping a tab goes through selector, which sets the indicators and the page. Swiping
 * goes through onPageSelected, which sets only the indicators.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.adapter.MyFragmentPageAdapter;
import cn.belbevia.fragment.ILookFragment;
import cn.belbevia.fragment.LookFragment;
import cn.belbevia.myjjoobb.R;

import com.belbevia.comjob.BaseFragmentActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.my_track_activity)
public class MyTrackActivity extends BaseFragmentActivity {
	Context context;
	@ViewInject(R.id.my_titlebar_title)
	private TextView title;
	@ViewInject(R.id.view11)
	private View view1;
	@ViewInject(R.id.view22)
	private View view2;
	@ViewInject(R.id.zuji_viewpager)
	private ViewPager viewPager;
	/**
	 * Page order here sets the positions that selector and onPageSelected use: 0 for LookFragment,
	 * 1 for ILookFragment.
	 */
	ArrayList<Fragment> fragments;
	private Fragment IlookFragment;
	private Fragment LookmeFragment;
	@Event(R.id.Back)
	private void Back(View v) {
		finish();
	}
	@Override
	protected void setConvertView(Bundle savedInstanceState) {
	}
	/**
	 * All pager setup is done here; the other lifecycle hooks of the base class are empty.
	 */
	@Override
	protected void initCreate() {
		context = this;
		title.setText("我的足迹");
		fragments = new ArrayList<Fragment>();
		LookmeFragment = new LookFragment();
		IlookFragment = new ILookFragment();
		fragments.add(LookmeFragment);
		fragments.add(IlookFragment);
		viewPager.setAdapter(new MyFragmentPageAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.addOnPageChangeListener(onPageChangeListener);
		// Starts on page 0, the page whose indicator is view1.
		viewPager.setCurrentItem(0);


	}
	@Override
	protected void initView() {

	}
	@Override
	protected void initData() {
	}
	@Event(R.id.Layout_look_Me)
	private void Layout_look_Me(View v){
		selector(0);
	}
	@Event(R.id.Layout_I_look)
	private void Layout_I_look(View v){
		selector(1);
	}
	/**
	 * Any value other than 0 selects page 1. The hidden indicator is set to GONE, which removes it
	 * from the layout.
	 */
	private void selector(int arg0){
		if (arg0 == 0) {
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
		} else {
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
		}
	}
	/**
	 * Keeps the indicators in step when the user swipes. Here the hidden one is made INVISIBLE,
	 * which keeps its space in the layout.
	 */
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {	}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int arg0) {
			// Only positions 0 and 1 exist, so no other case is handled.
			switch (arg0) {
				case 0:
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.INVISIBLE);
					break;
				case 1:
					view1.setVisibility(View.INVISIBLE);
					view2.setVisibility(View.VISIBLE);
					break;
			}
		}
	};
}
