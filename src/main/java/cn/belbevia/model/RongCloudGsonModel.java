/*
 * Holds a token response; code is a string, so checks against 200 compare text, not numbers.
 */
package cn.belbevia.model;

/**
 * @Description 融云获取token
 *
 */
public class RongCloudGsonModel extends BaseModel {

    public static class RongCloudRetrunValues {
        public String code;// 响应码，200，400等
        public String token;// 用户标识token
        public String userId;// 用户Id
    }

    public RongCloudRetrunValues RetrunValue;
}
