/*
 * Orders contacts by their sort letters with plain string comparison, after moving the "@" and "#"
 * groups behind every other group.
 */
package cn.belbevia.sortlistview;

import cn.belbevia.model.SortModel;

import java.util.Comparator;

/**
 * 按分组字母排序好友：A-Z 在前，"@" 和 "#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean last1 = isLast(o1.getSortLetters());
        boolean last2 = isLast(o2.getSortLetters());
        if (last1 != last2) {
            return last1 ? 1 : -1;
        }
        // When both contacts are in the last groups, "#" comes before "@", since '#' sorts before
        // '@'.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

    private static boolean isLast(String letters) {
        return "@".equals(letters) || "#".equals(letters);
    }
}
