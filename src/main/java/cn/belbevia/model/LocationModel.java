/*
 * Serializable result of a location lookup: latitude and longitude as doubles, which start at 0.0,
 * and the current city's name and ID as strings, which start null. Each field is read and written
 * only through its getter and setter.
 */
package cn.belbevia.model;

import java.io.Serializable;

/**
 * 定位结果：经纬度和所在城市
 */
public class LocationModel implements Serializable {

    private double latitude;
    private double longitude;
    private String currentCity;
    private String currentCityId;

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

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentCityId() {
        return currentCityId;
    }

    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }
}
