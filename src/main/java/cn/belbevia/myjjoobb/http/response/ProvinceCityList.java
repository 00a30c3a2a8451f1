/*
 * Pairs a list of ProvinceItem with a separate list of CityItem; nothing in either item links a
 * city to its province.
 */
package cn.belbevia.myjjoobb.http.response;

import java.util.List;

public class ProvinceCityList {
    public List<ProvinceItem> Item1;
    public List<CityItem> Item2;

    public static class CityItem {
        public String CityId;
        public String CityName;
    }

    public static class ProvinceItem {
        public String ProviceId;
        public String ProviceName;
    }
}
