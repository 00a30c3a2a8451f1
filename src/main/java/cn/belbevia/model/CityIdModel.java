/*
 * Serializable holder for a selected city and its province, each as an ID and a name; the public
 * fields and the accessors reach the same values, all null until set.
 */
package cn.belbevia.model;

import java.io.Serializable;

/**
 * 当前选中的城市（含所在省）
 */
public class CityIdModel implements Serializable {

    public String CityId;
    public String CityName;
    public String ProId;
    public String ProName;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProId() {
        return ProId;
    }

    public void setProId(String proId) {
        ProId = proId;
    }

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }
}
