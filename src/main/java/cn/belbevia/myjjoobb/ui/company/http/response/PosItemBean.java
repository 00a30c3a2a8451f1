/*
 * Position list row with public fields and a few accessors. isSelect and ClickType hold UI state;
 * they start as false and 0 and change through setSelect and setClickType.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class PosItemBean {
    public String PosId;
    public String PosName;
    public String UpdateDate;
    public String HitCounts;
    public String ApplyCount;
    public String UnreadApplyCount;

    public void setPosId(String posId) {
        PosId = posId;
    }

    public String getPosId() {
        return PosId;
    }

    public boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Plain int with no range check; any value a caller stores is kept as given.
     */
    public int ClickType;

    public int getClickType() {
        return ClickType;
    }

    public void setClickType(int clickType) {
        ClickType = clickType;
    }
}
