/*
 * Holds one update notice with the same fields as VersionGsonModel plus Flag. Flag is a string, so
 * forced-update checks compare it with "1" as text.
 */
package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 启动页更新Gson
 *
 */
public class UpdateSplashGsonModel extends BaseModel implements Serializable {

    public static class RetrunValueObject implements Serializable {
        public String Version; // 版本号
        public String UpdateMsg; // 更新描述
        public String Url; // URL
        public String VersionName;// 版本名称
        public String Flag; // String 状态：0(不强制更新)或1(强制更新)

    }

    /**
     * 更新对象
     */
    public RetrunValueObject RetrunValue;
}
