package com.belbevia.utils;

import android.text.TextUtils;

import cn.belbevia.model.CityIdModel;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.belbevia.model.ComLocationModel;

/**
 * 企业端的当前位置和选中的城市；没有定位结果时取应用记下的城市和经纬度（UserManager），
 * 都没有时为空的模型（城市为 null）
 */
public class LocationUtils {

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
            model.setCity(emptyToNull(user.getCityName()));
            model.setCityId(emptyToNull(user.getCityId()));
            model.setLatitude(toDouble(user.getLatitude()));
            model.setLongitude(toDouble(user.getLongitude()));
            locationModel = model;
        }
        return locationModel;
    }

    public void setLocationModel(ComLocationModel locationModel) {
        this.locationModel = locationModel;
    }

    /** 选中的城市，不为 null；没选过时为当前位置所在的城市 */
    public CityIdModel getCityIdModel() {
        if (cityIdModel == null) {
            CityIdModel model = new CityIdModel();
            model.setCityId(getLocationModel().getCityId());
            model.setCityName(getLocationModel().getCity());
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
