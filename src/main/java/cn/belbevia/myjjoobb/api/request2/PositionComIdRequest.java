/*
 * Carries an action and a company id for position data from the position handler; the setters
 * store values as given and return this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 按企业id请求职位信息
*
* */

public class PositionComIdRequest implements a {
    //请求动作
    private String action;
    //企业Id
    private String ComId;

    public PositionComIdRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionComIdRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    @Override
    public String a() {
        return "Company/PositionHandler.ashx";
    }
}
