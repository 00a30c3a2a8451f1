/*
 * Static helpers over named private SharedPreferences files. Each helper opens its file by name,
 * then either reads a key with a fallback default or writes through an Editor and commit(), which
 * writes synchronously and returns only when done. Most fixed getter and setter pairs use the same
 * string for the file name and the key. The generic helpers take the file name from the caller.
 * The defaults differ by pair: "" for most strings, the string "false" for the install flag, true
 * for the switch and false for the service flag.
 */
package cn.belbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtil {
	
	/**
	 * 保存多个值
	 * @param mContext
	 * @param sharName
	 * @param map
	 */
	public static void saveSharePreferens(Context mContext, String sharName,Map<String,String> map){
		// Every map entry goes into one editor and is written by one commit, so the values land
		// together. Keys not in the map keep their old values, and an empty map changes nothing.
		SharedPreferences spf = mContext.getSharedPreferences(sharName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		Set<Map.Entry<String,String>> set = map.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator(); 
		while(it.hasNext()){
			Map.Entry<String, String> entry = it.next();
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
	
	/**
	 * 取出某个value
	 * @param mContext
	 * @param sharName
	 * @param key
	 * @return
	 */
	public static String getSharePreferens(Context mContext,String sharName,String key){
		SharedPreferences preferences = mContext.getSharedPreferences(sharName, Context.MODE_PRIVATE);
		// A missing key returns "". Use hasValue to tell a missing key from a stored empty string.
		return preferences.getString(key, "");
	}
	/**
	 * 删除
	 * @param mContext
	 * @param sharName
	 */
	public static void delSharePreferens(Context mContext,String sharName){
		SharedPreferences sp = mContext.getSharedPreferences(sharName, Context.MODE_PRIVATE);
		// clear() removes every key in that file, not just one.
		sp.edit().clear().commit();
	}
	
	/**
	 * 删除
	 * @param mContext
	 * @param sharName
	 * @param ketName
	 */
	public static void delSharePreferens(Context mContext,String sharName,String ketName){
		SharedPreferences sp = mContext.getSharedPreferences(sharName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		// Removing a key that is not present is a no-op, and the commit still succeeds.
		editor.remove(ketName);
		editor.commit();
	}
	
	//判断是否存在
	public static boolean hasValue(Context mContext, String sharName,String keyName){
		
		SharedPreferences sp = mContext.getSharedPreferences(sharName, Context.MODE_PRIVATE);
		// Returns true even when the stored value is "".
		return sp.contains(keyName);
	}
	
	/**
	 * 保存账号和密码
	 * @param mContext
	 * @param account
	 * @param pwd
	 * @param shareName
	 */
	public static void saveAccount(Context mContext, String account,String pwd,String shareName){
		// Both values are stored under the fixed keys "account" and "pwd" inside the file the
		// caller names, and MyUserUtils reads them back from "userAccount".
		SharedPreferences sp = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("account", account);
		editor.putString("pwd", pwd);
		editor.commit();
	}
	/**
	 * 取出账号
	 * @param context
	 * @param shareName
	 * @return
	 */
	public static String getAccount(Context context,String shareName){
		SharedPreferences mSp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
	    return mSp.getString("account", "");
	}
	
	/**
	 * 取出密码
	 * @param context
	 * @param shareName
	 * @return
	 */
	public static String getPwd(Context context,String shareName){
		SharedPreferences mSp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
	    // Returns "" when no password was ever saved for this file.
	    return mSp.getString("pwd", "");
	}
	
	/**
	 * 设置是否是第三方登录
	 * @param mContext
	 * @param isthirdlogin
	 * @param shareName
	 */
	public static void isThirdLogin(Context mContext,String isthirdlogin,String shareName){
		// Despite the name, this method writes. The flag is kept as a string under
		// "is_third_login".
		SharedPreferences sp = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("is_third_login", isthirdlogin);
		editor.commit();
	}
	
	/**
	 * 获取是否是第三方登录状态
	 * @param context
	 * @param shareName
	 * @return
	 */
	public static String get_isThird_login(Context context,String shareName){
		SharedPreferences mSp = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
	    return mSp.getString("is_third_login", "");
	}
	/**
	 * 保存是否已安装APK的标记
	 * @param mContext
	 * @param isInstallAPK
	 */
	public static void setInstallAPK(Context mContext,String isInstallAPK){
		SharedPreferences sp = mContext.getSharedPreferences("isInstallAPK",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("isInstallAPK", isInstallAPK);
		editor.commit();
	}
	public static String getInstallAPK(Context context){
		SharedPreferences mSp = context.getSharedPreferences("isInstallAPK", Context.MODE_PRIVATE);
		// The default is the string "false", so a never-set flag reads the same as an explicit
		// "false".
		return mSp.getString("isInstallAPK", "false");
	}
	/**
	 * 保存URL
	 * @param mContext
	 * @param url
	 */
	public static void setUrl(Context mContext,String url){
		SharedPreferences sp = mContext.getSharedPreferences("URL",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("URL", url);
		editor.commit();
	}
	public static String getUrl(Context context){
		SharedPreferences mSp = context.getSharedPreferences("URL", Context.MODE_PRIVATE);
		return mSp.getString("URL", "");
	}
	
	/**
	 * 保存开关状态
	 * @param mContext
	 * @param isOpen
	 */
	public static void  setSwicth(Context mContext,boolean isOpen){
		SharedPreferences sp = mContext.getSharedPreferences("isOpen",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isOpen", isOpen);
		editor.commit();
	}
	public static boolean getSwicth(Context context){
		SharedPreferences mSp = context.getSharedPreferences("isOpen", Context.MODE_PRIVATE);
		// The default is true, so the switch counts as on until it is first saved.
		return mSp.getBoolean("isOpen", true);
	}
	
	
	/**
	 * 设置位置信息
	 * @param mContext
	 * @param positionMessage
	 */
	public static void  setPositionMessage(Context mContext,String positionMessage){
		// Like the other fixed pairs below, the file and the key share one name, so each value
		// lives alone in its own file.
		SharedPreferences sp = mContext.getSharedPreferences("positionMessage",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("positionMessage", positionMessage);
		editor.commit();
	}
	public static String getPositionMessage(Context context){
		SharedPreferences mSp = context.getSharedPreferences("positionMessage", Context.MODE_PRIVATE);
		return mSp.getString("positionMessage", "");
	}
	/**
	 * 设置详细地址信息
	 * @param mContext
	 * @param positionAdressMessage
	 */
	public static void  setPositionAdressMessage(Context mContext,String positionAdressMessage){
		SharedPreferences sp = mContext.getSharedPreferences("positionAdressMessage",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("positionAdressMessage", positionAdressMessage);
		editor.commit();
	}
	public static String getPositionAdressMessage(Context context){
		SharedPreferences mSp = context.getSharedPreferences("positionAdressMessage", Context.MODE_PRIVATE);
		return mSp.getString("positionAdressMessage", "");
	}
	/**
	 * 设置isService状态
	 * @param mContext
	 * @param isService
	 */
	public static void  setService(Context mContext,boolean isService){
		SharedPreferences sp = mContext.getSharedPreferences("isService",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isService", isService);
		editor.commit();
	}
	public static boolean getService(Context context){
		SharedPreferences mSp = context.getSharedPreferences("isService", Context.MODE_PRIVATE);
		// The default is false until setService stores a value.
		return mSp.getBoolean("isService", false);
	}
	
	/**
	 * 设置企业账号
	 * @param mContext
	 * @param comAccount
	 */
	public static void  setComAccount(Context mContext,String comAccount){
		SharedPreferences sp = mContext.getSharedPreferences("ComAccount",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("ComAccount", comAccount);
		editor.commit();
	}
	public static String getComAccount(Context context){
		SharedPreferences mSp = context.getSharedPreferences("ComAccount", Context.MODE_PRIVATE);
		return mSp.getString("ComAccount", "");
	}
	/**
	 * 设置是否为手机验证码登录
	 * @param mContext
	 * @param isCodeLogin
	 */
	public static void  setCodeLogin(Context mContext,String isCodeLogin){
		SharedPreferences sp = mContext.getSharedPreferences("isCodeLogin",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("isCodeLogin", isCodeLogin);
		editor.commit();
	}
	public static String getCodeLogin(Context context){
		SharedPreferences mSp = context.getSharedPreferences("isCodeLogin", Context.MODE_PRIVATE);
		// The flag is a string, and "" means it was never set.
		return mSp.getString("isCodeLogin", "");
	}
	
}
