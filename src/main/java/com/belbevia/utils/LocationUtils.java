/*
 * Lazily builds and caches, in one process-wide instance, the company side's current location and
 * its selected city. The location comes from the city and coordinates saved in UserManager, with a
 * default city as fallback. The selected city is built from that location, so the location is
 * always built first. A later setLocationModel does not change a city that was already built.
 */
package com.belbevia.utils;

import android.text.TextUtils;

import cn.belbevia.model.CityIdModel;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.belbevia.model.ComLocationModel;

/**
 * 企业端的当前位置和选中的城市。没有定位：位置取应用记下的城市和经纬度（UserManager），
 * 没记下时为郑州（编号 5，与注册页的默认城市相同）
 */
public class LocationUtils {

    /** 没有记下城市时的默认城市 */
    private static final String DEFAULT_CITY = "郑州";
    private static final String DEFAULT_CITY_ID = "5";

    private static final LocationUtils INSTANCE = new LocationUtils();

    private ComLocationModel locationModel;
    private CityIdModel cityIdModel;

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** 当前位置，不为 null */
    public ComLocationModel getLocationModel() {
        if (locationModel == null) {
            UserManager user = UserManager.getInstance();
            ComLocationModel model = new ComLocationModel();
            // Only a non-empty city id counts as known; the saved name is then used even if it is
            // empty, otherwise both the name and the id fall back to the defaults.
            boolean known = !TextUtils.isEmpty(user.getCityId());
            model.setCity(known ? user.getCityName() : DEFAULT_CITY);
            model.setCityId(known ? user.getCityId() : DEFAULT_CITY_ID);
            // Coordinates come from UserManager whichever city is chosen; empty or unparsable text
            // becomes 0, e.g. "abc" gives 0.0 and "34.75" gives 34.75.
            model.setLatitude(toDouble(user.getLatitude()));
            model.setLongitude(toDouble(user.getLongitude()));
            locationModel = model;
        }
        return locationModel;
    }

    /**
     * Passing null makes the next getLocationModel call rebuild the location from UserManager.
     */
    public void setLocationModel(ComLocationModel locationModel) {
        this.locationModel = locationModel;
    }

    /** 选中的城市，不为 null；没选过时为当前位置所在的城市 */
    public CityIdModel getCityIdModel() {
        // Built once, on the first call, from the location at that moment; setting null makes the
        // next call rebuild it.
        if (cityIdModel == null) {
            CityIdModel model = new CityIdModel();
            model.setCityId(getLocationModel().getCityId());
            model.setCityName(getLocationModel().getCity());
            // An empty province id is stored as null rather than as an empty string.
            model.setProId(emptyToNull(UserManager.getInstance().getProvinceId()));
            cityIdModel = model;
        }
        return cityIdModel;
    }

    public void setCityIdModel(CityIdModel cityIdModel) {
        this.cityIdModel = cityIdModel;
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    private static double toDouble(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
