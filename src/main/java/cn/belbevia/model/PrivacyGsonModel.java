/*
 * Holds one user's privacy switches under RetrunValue, with the auto-delivery settings in a nested
 * object that may be null when absent.
 */
package cn.belbevia.model;

/**
 * @Description 隐私设置Gson
 *
 */
public class PrivacyGsonModel extends BaseModel {

    public static class PrivacyRetrunValues {
        public String MyUserId;// 用户Id
        public boolean IsJobPlus;// 是否是个人用户
        public boolean IsOpenResume;// 是否曝光简历给招聘者
        public boolean IsShowPhoto;// 是否允许招聘者查看您的头像
        public ResumeDeliveryModel ResumeDelivery;// 自动投递

        public static class ResumeDeliveryModel {
            /**
             * Primitive ints, so both are 0 when not set.
             */
            public int DeliveryDays;
            public int DeliveryNumber;
            public boolean IsAutoDelivery;// 是否开启自动投递（true开启 false关闭

        }

    }

    public PrivacyRetrunValues RetrunValue;
}
