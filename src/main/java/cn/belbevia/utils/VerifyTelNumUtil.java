/*
 * Keeps two values in the "checkIsBind" preferences file: an int IdType that defaults to 0 and a
 * string id that defaults to "". Each setter writes with a synchronous commit.
 */
package cn.belbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VerifyTelNumUtil {
	public static int getIdType(Context context){
		SharedPreferences sp = context.getSharedPreferences("checkIsBind",Context.MODE_PRIVATE);
		// Returns 0 when nothing was stored, so an unset value reads the same as a stored 0.
		return sp.getInt("IdType", 0);
	}
	public static void setIdType(Context context,int idType){
		SharedPreferences sp = context.getSharedPreferences("checkIsBind",Context.MODE_PRIVATE);
		sp.edit().putInt("IdType", idType).commit();
	}
	
	public static String getId(Context context){
		SharedPreferences sp = context.getSharedPreferences("checkIsBind",Context.MODE_PRIVATE);
		// Returns "" until setId stores a value.
		return sp.getString("id", "");
	}
	public static void setId(Context context,String id){
		SharedPreferences sp = context.getSharedPreferences("checkIsBind",Context.MODE_PRIVATE);
		sp.edit().putString("id", id).commit();
	}
}
