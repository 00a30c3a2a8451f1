/*
 * Holds a city's identifiers and names along with a nested ProvinceInfo; Provice stays null until
 * set.
 */
package cn.belbevia.myjjoobb.http.response;

public class CityInfo {
    public String CityId;
    public String CityName;
    public String EName;
    public String InitialName;
    public String SInitialName;
    public ProvinceInfo Provice;

    public static class ProvinceInfo {
        public String ProviceId;
        public String ProviceName;
    }
}
