// Stand-in for the Baidu search SDK's CityInfo: a suggested city and its number of matches.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
