package cn.belbevia.myjjoobb.http.response;

public class ResumeSettings {
    public String MyUserId;//我的userid
    public DeliverySetting ResumeDelivery;//简历投递设置
    public boolean IsShowPhoto;//是否显示照片
    public boolean IsOpenResume;//是否公开简历
    public boolean IsJobPlus;//是否接受订阅
    public static class DeliverySetting {
        public String DeliveryNumber;//每天投递数量
        /**
         * DeliveryNumber is counted over this period, so read the two fields together.
         */
        public String DeliveryDays;//投递周期(表示周期,对应字段为 DeliveryNumber)
        public boolean IsAutoDelivery;//是否智能投递
    }
}
