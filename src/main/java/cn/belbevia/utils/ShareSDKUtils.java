/*
 * Keeps one lazily created instance, made under a synchronized getInstance. init starts ShareSDK
 * only when the current process name equals the app package name, so the app's other processes
 * skip the SDK setup. showShare builds a one-key share with a fixed title, text, image path and
 * links, then shows the share UI.
 */
package cn.belbevia.utils;

import android.content.Context;

import cn.belbevia.myjjoobb.R;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSDKUtils {

	private static ShareSDKUtils mInstance = null;

	public static synchronized ShareSDKUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ShareSDKUtils();
		}
		return mInstance;
	}

	public void init(Context context) {
		String processName = ThreadUtils.getCurProcessName(context.getApplicationContext());
		// A context from a secondary process gets a different process name and so leaves ShareSDK
		// uninitialised.
		if ("cn.belbevia.myjjoobb".equals(processName)) {
			ShareSDK.initSDK(context);
		}
	}

	@SuppressWarnings("unused")
	private void showShare(Context baseContext) {
		// SSO is turned off before any content is set, so platform authorisation does not use
		// installed client apps.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(baseContext.getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// 分享文本
		oks.setText("我是分享文本");
		// 图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// 分享链接
		oks.setUrl("http://sharesdk.cn");
		// 评论
		oks.setComment("我是测试评论文本");
		// 网站名称
		oks.setSite(baseContext.getString(com.luozm.captcha.R.string.app_name));
		// 网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(baseContext);
	}

}
