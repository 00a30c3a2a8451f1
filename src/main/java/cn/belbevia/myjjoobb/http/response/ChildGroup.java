/*
 * Holds two strings and a list of ChildItem entries, each carrying one string; the list is null
 * until assigned.
 */
package cn.belbevia.myjjoobb.http.response;

import java.util.List;

public class ChildGroup {
    public String str1;
    public String str2;
    public List<ChildItem> child;

    public static class ChildItem {
       public String childStr;
    }
}
