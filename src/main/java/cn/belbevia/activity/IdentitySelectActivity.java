/*
 * Lets the user pick personal or company identity with two image buttons. Each click calls
 * SharedPut with "personal_type" set to "1" or "2", writes opposite "true"/"false" strings for
 * "personal" and "company" to the "selectidentity" preferences, opens MainActivity or
 * CMainActivity, and finishes so back does not return here.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;

import com.belbevia.activity.CMainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_identity_select)
public class IdentitySelectActivity extends BaseActivity {
	@ViewInject(R.id.button1)
	private ImageView btn1;
	@ViewInject(R.id.button2)
	private ImageView btn2;
	Context context;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		preferences = getSharedPreferences("selectidentity",
				MODE_PRIVATE);
		// One editor, created before initView, is shared by both listeners; commit writes
		// synchronously and its result is ignored.
		editor = preferences.edit();
		initView();
	}
	private void initView() {
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPut("personal_type", "1");
				editor.putString("personal", "true");
		    	editor.putString("company", "false");
		    	editor.commit();
				// 进入人证登核页面
				IntentUtils.Go(context, MainActivity.class);
				finish();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPut("personal_type", "2");
				editor.putString("personal", "false");
		    	editor.putString("company", "true");
		    	editor.commit();
				// 进入企证登核页面
				com.belbevia.utils.IntentUtils.getInstance().Go(context, CMainActivity.class);
				finish();
			}
		});
	}
}
