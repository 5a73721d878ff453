// Stand-in for the Baidu search SDK's PoiInfo: one place from the POI data set.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String province;
    public String city;
    public String area;
    public String address;
    public LatLng location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
