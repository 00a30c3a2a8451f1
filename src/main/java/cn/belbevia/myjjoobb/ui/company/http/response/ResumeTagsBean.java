/*
 * Two tag lists, MyTags and CommonTags, both using the element type nested in ResumeBean.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

import cn.belbevia.myjjoobb.http.response.ResumeBean;

import java.util.List;

public class ResumeTagsBean {
    public List<ResumeBean.TagsListValues> MyTags;
    public List<ResumeBean.TagsListValues> CommonTags;

}
