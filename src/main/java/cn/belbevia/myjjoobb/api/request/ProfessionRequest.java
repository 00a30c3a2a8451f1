/*
 * Holds an action and a proId set through chainable setters; a() returns
 * "Person/DictHandler.ashx", shared with DictActionRequest and DictKeyRequest.
 */
package cn.belbevia.myjjoobb.api.request;

public class ProfessionRequest implements d.f.a.i.a {
    private String action;
    private String proId;

    public ProfessionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ProfessionRequest setProId(String proId) {
        this.proId = proId;
        return this;
    }

    @Override
    public String a() {
        return "Person/DictHandler.ashx";
    }
}
