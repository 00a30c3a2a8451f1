/*
 * Declares an activity whose four hooks from its base class are all empty, so it sets up and loads
 * nothing itself.
 */
package cn.belbevia.activity;

import android.os.Bundle;

import com.belbevia.comjob.BaseActivity;

public class WorkingcircleDetailActivity extends BaseActivity {

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

}
