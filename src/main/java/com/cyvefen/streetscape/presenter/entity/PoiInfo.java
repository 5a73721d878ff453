/*
 * Place search result in which only the coordinates have setters; the text fields have getters
 * only.
 */
package com.cyvefen.streetscape.presenter.entity;

/**
 * 地点检索结果（BD09 经纬度）
 */
public class PoiInfo {
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Primitive doubles, so an unset coordinate reads 0.0 rather than null, and a missing value
     * cannot be told apart from zero.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
