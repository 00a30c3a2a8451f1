/*
 * Chained builder holding only an action value; a() returns a constant empty string.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 测试-初始接口
 */
public class EmptyRequest implements d.f.a.i.a {

    private String action;

    public EmptyRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String a() {
        return "";
    }
}
