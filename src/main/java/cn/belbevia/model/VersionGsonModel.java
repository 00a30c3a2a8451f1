/*
 * Holds one update notice with version, message, URL and name; UpdateSplashGsonModel carries the
 * same four fields plus a forced-update flag.
 */
package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 更新版本
 *
 */
public class VersionGsonModel extends BaseModel implements Serializable {

    public static class VersionRetrunValues implements Serializable {
        public String Version; // 版本号
        public String UpdateMsg; // 更新描述
        public String Url; // URL
        public String VersionName; // 版本名称
    }

    /**
     * 更新对象
     */
    public VersionRetrunValues RetrunValue;
}
