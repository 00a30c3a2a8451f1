/*
 * Builds a new map of signing parameters on every call, chosen by the user type from UserManager;
 * types 1 and 2 differ in signtype and signing prefix, and any other type yields an empty map.
 */
package cn.belbevia.myjjoobb.http.client;

import cn.belbevia.myjjoobb.uitls.DateUtils2;
import cn.belbevia.myjjoobb.uitls.SignUtil;
import cn.belbevia.myjjoobb.uitls.UserManager;

import java.util.HashMap;

public class CommonParams {


    public static HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> maps = new HashMap<>();

        // One timestamp feeds both the timestamp entry and the signed string, so the two always
        // agree.
        String timestamp = ""+DateUtils2.getTimestamp();

        if(UserManager.getInstance().getUserType()==1){
            maps.put("type", "android");
            maps.put("signtype", "2");
            maps.put("timestamp", timestamp);
            maps.put("signature", SignUtil.sign("<sign-salt-1>"+timestamp));

            // token is added only when that user type is logged in; otherwise the map holds four
            // entries.
            if (UserManager.getInstance().isPersonalLogin())
            maps.put("token", UserManager.getInstance().getPersonalToken());
        }else
        if(UserManager.getInstance().getUserType()==2){
            maps.put("type", "android");
            maps.put("signtype", "1");
            maps.put("timestamp", timestamp);
            maps.put("signature", SignUtil.sign("<sign-salt-2>"+timestamp));

            if (UserManager.getInstance().isCompanyLogin())
            maps.put("token", UserManager.getInstance().getCompanyToken());
        }

        return maps;

    }
}
