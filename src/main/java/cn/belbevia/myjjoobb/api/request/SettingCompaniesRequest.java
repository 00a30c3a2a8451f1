/*
 * Holds a comIds string, a user id and an action, set by setters returning this; a() returns
 * "Person/SetingHandler.ashx". Unset fields stay null.
 */
package cn.belbevia.myjjoobb.api.request;

public class SettingCompaniesRequest implements d.f.a.i.a {
    private String comIds;
    private String myUserId;
    private String action;

    public SettingCompaniesRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * A repeated call replaces the earlier comIds value rather than adding to it.
     */
    public SettingCompaniesRequest setComIds(String comIds) {
        this.comIds = comIds;
        return this;
    }

    public SettingCompaniesRequest setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
