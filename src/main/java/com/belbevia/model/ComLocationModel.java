/*
 * Serializable holder for a city name, its id and a latitude and longitude pair; LocationUtils
 * fills it from saved values or defaults.
 */
package com.belbevia.model;

import java.io.Serializable;

/**
 * 企业端的定位：所在城市和经纬度
 */
public class ComLocationModel implements Serializable {

    private String city;
    private String cityId;
    /**
     * Stays 0 when no coordinate is known, which is what LocationUtils stores for empty or
     * unparsable saved values.
     */
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
