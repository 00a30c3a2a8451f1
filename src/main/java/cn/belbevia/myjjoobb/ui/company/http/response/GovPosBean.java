/*
 * One GovId/GovName group with a list of GovPosItem entries, each holding only a PosId and a
 * PosName.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

import java.util.List;

public class GovPosBean {
    public String GovId;
    public String GovName;
    public List<GovPosItem> govPosList;

    public static class GovPosItem {

        public String PosId;
        public String PosName;

    }
}
