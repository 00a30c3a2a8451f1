/*
 * Handles JPush broadcasts: each delivery starts MessageService and reads the stored login role,
 * but only notification-opened intents lead to further work. openNotification reads "jumpType"
 * from the notification's JSON extras. It then checks whether the top running task belongs to this
 * app and picks a screen. Type "0" opens the personal or company main activity. Type "2" uses the
 * extras' "jumpUrl": as a VIEW intent when the app is in front, or as a "url" extra to the main
 * activity otherwise. The role fields are set in onReceive and read afterwards by
 * openNotification, so that order of calls is required.
 */
package cn.belbevia.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.belbevia.activity.MainActivity;
import cn.belbevia.myjjoobb.MessageService;
import cn.jpush.android.api.JPushInterface;

import com.belbevia.activity.CMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	private SharedPreferences preferences;
	/**
	 * Holds the string stored under "personal"; only the exact value "true" selects the personal
	 * screens, and anything else selects the company ones.
	 */
	private String isPersonlogin;
	private String isCompanylogin;
	private NotificationManager mManager;
	private Notification notification;

	@Override
	public void onReceive(Context context, Intent intent) {
		// MessageService is started on every broadcast, before the intent is even checked.
		Intent serviceIntent = new Intent(context, MessageService.class);
		context.startService(serviceIntent);
		if (intent != null) {
			// The "" defaults mean a missing preference counts as not "true", which routes to
			// CMainActivity.
			preferences = context.getSharedPreferences("selectidentity", Context.MODE_PRIVATE);
			isPersonlogin = preferences.getString("personal", "");
			isCompanylogin = preferences.getString("company", "");

			Bundle bundle = intent.getExtras();
			// The first three branches are empty; only ACTION_NOTIFICATION_OPENED leads to
			// openNotification.
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				// 设备标识
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				// 自定义消息
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				// 通知消息
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				openNotification(context, bundle);
			}
		}
	}

	private void openNotification(Context context, Bundle bundle) {
		String myValue = "";
		// A missing or unparsable extras string throws inside the try, and the method returns
		// without starting anything.
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			JSONObject json = new JSONObject(extras);
			// optString yields "" when "jumpType" is absent, so neither "0" nor "2" matches and
			// nothing is opened.
			myValue = json.optString("jumpType");
		} catch (Exception e) {
			return;
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Takes the single most recent task; its top activity's package is compared with ours to
		// tell foreground from background.
		ActivityManager.RunningTaskInfo runningTaskInfo =  am.getRunningTasks(1).get(0);
		ComponentName cn = runningTaskInfo.topActivity;
		
		String currentPackage = cn.getPackageName();
		JSONObject extrasJson;
		String jumpUrl;
		// An empty package name is treated as the background case.
		if(!TextUtils.isEmpty(currentPackage) && currentPackage.equals(context.getPackageName())) {
			if ("0".equals(myValue)) {
				if (isPersonlogin.equals("true")) {
					Intent mIntent = new Intent(context, MainActivity.class);
					mIntent.putExtras(bundle);
					// The foreground path adds CLEAR_TOP, so an existing main activity instance is
					// brought forward with the activities above it cleared.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(context, CMainActivity.class);
					mIntent.putExtras(bundle);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(mIntent);
				}
			} else if ("2".equals(myValue)) {
				// The same extras string is parsed a second time, now to read "jumpUrl".
				String extras2 = bundle.getString(JPushInterface.EXTRA_EXTRA);
				extrasJson = null;
				try {
					extrasJson = new JSONObject(extras2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jumpUrl = extrasJson.optString("jumpUrl");
				// Both role branches build the same VIEW intent, so the role has no effect on a
				// foreground URL jump.
				if (isPersonlogin.equals("true")) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			}
		}else {
			// The background path uses only NEW_TASK, without CLEAR_TOP, and still copies the
			// whole notification bundle into the intent.
			if ("0".equals(myValue)) {
				Log.i("=====","跳转主界面");
				if (isPersonlogin.equals("true")) {
					Intent mIntent = new Intent(context, MainActivity.class);
					mIntent.putExtras(bundle);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(context, CMainActivity.class);
					mIntent.putExtras(bundle);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			} else if ("2".equals(myValue)) {
				String extras2 = bundle.getString(JPushInterface.EXTRA_EXTRA);
				extrasJson = null;
				try {
					extrasJson = new JSONObject(extras2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				jumpUrl = extrasJson.optString("jumpUrl");
				if (isPersonlogin.equals("true")) {
					Intent mIntent = new Intent(context, MainActivity.class);
					// Here the URL is passed to the role's main activity under the "url" extra
					// instead of being opened directly.
					mIntent.putExtra("url", jumpUrl);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				} else {
					Intent mIntent = new Intent(context, CMainActivity.class);
					mIntent.putExtra("url", jumpUrl);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			}
		}
	}

}
