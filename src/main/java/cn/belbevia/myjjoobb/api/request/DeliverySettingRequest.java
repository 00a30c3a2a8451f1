/*
 * Carries an action, a user id, deliveryDays and deliveryNumber, all as strings set by setters
 * that return this; a() returns "Person/SetingHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class DeliverySettingRequest implements d.f.a.i.a {
    private String action;
    private String deliveryDays;
    private String deliveryNumber;
    private String myUserId;

    public DeliverySettingRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Both delivery values are kept as strings, so no numeric range or format is enforced when
     * they are set.
     */
    public DeliverySettingRequest setDeliveryDays(String deliveryDays) {
        this.deliveryDays = deliveryDays;
        return this;
    }

    public DeliverySettingRequest setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
        return this;
    }

    public DeliverySettingRequest setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
