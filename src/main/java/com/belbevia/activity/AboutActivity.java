/*
 * An "About" screen whose layout and views are bound through xUtils annotations. initView sets the
 * title and shows the app version read through DeviceUtil, and the title-bar back area finishes
 * the activity.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;

import com.belbevia.comjob.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于
 * 
 * 
 */
@ContentView(R.layout.com_activity_about)
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;

	@ViewInject(R.id.about_version)
	private TextView about_version;

	@Override
	protected void setConvertView(Bundle arg0) {
	}

	@Override
	protected void initCreate() {
	}

	@Override
	protected void initView() {
		title.setText("关于");
		// The version name is read at display time, so it always matches the installed package.
		about_version.setText("示例应用V" + DeviceUtil.getVersionName(this));

	}

	@Override
	protected void initData() {
	}

	/**
	 * Bound by xUtils to the title bar's back area; it only closes this screen.
	 */
	@Event(R.id.com_view_titlebar_backlin)
	private void back_lin(View view) {
		finish();
	}
}
