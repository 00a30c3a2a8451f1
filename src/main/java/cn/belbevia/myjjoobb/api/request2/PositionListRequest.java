/*
 * Holds an action, a page index, a company id and a status flag for a position list from the
 * position handler; each setter stores its argument and returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 职位列表接口
 *
 */

public class PositionListRequest implements a {

    //请求动作
    private String action;
    //页码
    private String pgIndex;
    //企业id
    private String ComId;
    //职位状态
    private String Flag;

    public PositionListRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionListRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public PositionListRequest setFlag(String flag) {
        Flag = flag;
        return this;
    }

    /**
     * The page index is text, so a value that is out of range or not a number is stored unchanged.
     */
    public PositionListRequest setPgIndex(String pgIndex) {
        this.pgIndex = pgIndex;
        return this;
    }

    @Override
    public String a() {
        return "Company/PositionHandler.ashx";
    }
}
