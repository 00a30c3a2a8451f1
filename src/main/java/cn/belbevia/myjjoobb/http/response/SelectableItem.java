/*
 * Holds a pair of Strings, Item1 and Item2, with a selection flag that starts false; each getter
 * and setter reads or writes the matching public field directly.
 */
package cn.belbevia.myjjoobb.http.response;

public class SelectableItem {
    public String Item1;
    public String Item2;
    public boolean isSelect = false;//是否选中

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getItem1() {
        return Item1;
    }

    public void setItem1(String item1) {
        Item1 = item1;
    }

    public String getItem2() {
        return Item2;
    }

    public void setItem2(String item2) {
        Item2 = item2;
    }
}
