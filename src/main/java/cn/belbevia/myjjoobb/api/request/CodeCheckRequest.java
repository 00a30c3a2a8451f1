/*
 * Holds a phone and a code set by chainable setters; a() returns "code/checkout", and unlike most
 * classes here it has no action field.
 */
package cn.belbevia.myjjoobb.api.request;

public class CodeCheckRequest implements d.f.a.i.a {

    private String phone;
    private String code;

    public CodeCheckRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public CodeCheckRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "code/checkout";
    }
}
