// Stand-in for the Baidu search SDK's CityInfo: a suggested city.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
