/*
 * Pairs an action with a key via chained setters; a() returns a string that no other request class
 * here returns.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 设置
 */
public class SettingRequest implements d.f.a.i.a {

    private String action;
    private String key;

    public SettingRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public SettingRequest setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
