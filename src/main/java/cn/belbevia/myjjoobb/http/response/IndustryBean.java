/*
 * Holds an industry id and name with a selection flag. The public fields and the getters and
 * setters reach the same values, and the class implements Serializable so instances can go through
 * Java serialization.
 */
package cn.belbevia.myjjoobb.http.response;

import java.io.Serializable;

public class IndustryBean implements Serializable {
    public String IndustryId;
    public String IndustryName;
    /**
     * False on every new instance until setSelect changes it.
     */
    public boolean isSelect = false;

    public String getIndustryId() {
        return IndustryId;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIndustryId(String industryId) {
        IndustryId = industryId;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


}
