/*
 * Bundles an action, a position id, a company id and a recruiting-state flag for the position
 * management handler; each setter returns this for chaining.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 更新招聘状态（职位）
 *
 */

public class PositionFlagRequest implements a {
    //请求动作
    private String action;
    //职位编号
    private String PosId;
    //企业编号
    private String ComId;
    //招聘状态
    private String Flag;

    public PositionFlagRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionFlagRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    /**
     * The state flag is plain text and is stored without being checked against any set of states.
     */
    public PositionFlagRequest setFlag(String flag) {
        Flag = flag;
        return this;
    }

    public PositionFlagRequest setPosId(String posId) {
        PosId = posId;
        return this;
    }

    @Override
    public String a() {
        return "Company/PositionManageHandler.ashx";
    }
}
