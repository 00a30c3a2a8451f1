/*
 * Holds an action and a type string set by chainable setters; a() returns "api/Picture". Both
 * fields stay null until set.
 */
package cn.belbevia.myjjoobb.api.request;

public class PictureRequest implements d.f.a.i.a {

    private String action;
    private String type;

    public PictureRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PictureRequest setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String a() {
        return "api/Picture";
    }
}
