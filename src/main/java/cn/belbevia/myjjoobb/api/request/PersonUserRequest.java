/*
 * Pairs an action with a userId; both setters return this, and a() returns the string shared with
 * the other Person handler requests.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 获取个人用户信息
 */
public class PersonUserRequest implements d.f.a.i.a {

    private String action;
    private String userId;

    public PersonUserRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PersonUserRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
