/*
 * A parent row with str1 and str2 and a list of ChildItem strings. child stays null until
 * something assigns it.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

import java.util.List;

public class ChildListBean {
    public String str1;
    public String str2;
    public List<ChildItem> child;

    public static class ChildItem {
        public String childStr;

    }
}
