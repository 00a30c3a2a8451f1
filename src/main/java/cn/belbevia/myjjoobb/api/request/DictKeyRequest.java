/*
 * Holds an action and a key set by chainable setters; a() returns "Person/DictHandler.ashx", the
 * same string as DictActionRequest and ProfessionRequest.
 */
package cn.belbevia.myjjoobb.api.request;

public class DictKeyRequest implements d.f.a.i.a {
    private String action;
    private String key;

    public DictKeyRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public DictKeyRequest setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String a() {
        return "Person/DictHandler.ashx";
    }
}
