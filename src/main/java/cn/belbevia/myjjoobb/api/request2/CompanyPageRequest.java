/*
 * Holds an action, a page index and a company id for paged company data at the company handler;
 * each setter returns this for chaining.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 *
 * 企业分页数据
 *
 */

public class CompanyPageRequest implements a {

    //请求动作
    private String action;

    //页码
    private String pageindex;
    //企业id
    private String comid;

    public CompanyPageRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CompanyPageRequest setComid(String comid) {
        this.comid = comid;
        return this;
    }

    /**
     * The page index is text, so nothing here checks its range or which number the pages start
     * from.
     */
    public CompanyPageRequest setPageindex(String pageindex) {
        this.pageindex = pageindex;
        return this;
    }

    @Override
    public String a() {
        return "Company/CompanyHandler.ashx";
    }
}
