/*
 * Holds an action and a company id through chaining setters. Its a() path is shared with
 * PositionPublishRequest, not with the company handler requests.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 职位管理Request
 */
public class PositionManageRequest implements a {
    private String action;
    private String ComId;

    public PositionManageRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionManageRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    @Override
    public String a() {
        return "Company/PositionManageHandler.ashx";
    }
}
