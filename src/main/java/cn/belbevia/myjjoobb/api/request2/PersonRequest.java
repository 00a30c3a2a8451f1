/*
 * Carries only an action and, unlike the company requests, returns the Person/PersonHandler.ashx
 * path from a().
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 求职者操作Request
 */
public class PersonRequest implements a {
    private String action;

    public PersonRequest setAction(String action) {
        this.action = action;
        return this;
    }


    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
