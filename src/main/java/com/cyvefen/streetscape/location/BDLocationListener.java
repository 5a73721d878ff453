package com.cyvefen.streetscape.location;

import android.location.Location;
import android.os.Bundle;

/**
 * Callbacks with the same signatures as android.location.LocationListener; implementations receive
 * position fixes and provider state changes.
 */
public interface BDLocationListener {

    /**
     * 位置坐标信息数据的接受者
     */
    void onLocationChanged(Location location);

    /**
     * provider 的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
     *
     * @param status     GPS / 基站的服务状态
     * @param provider   定位提供者名称( GPS / 基站)
     * @param extrasData provider 的可选包
     */
    void onStatusChanged(String provider, int status, Bundle extrasData);

    /**
     * provider 被用户打开时触发此函数
     *
     * @param provider 被打开的 provider 的名称 GPS / 基站
     */
    void onProviderEnabled(String provider);

    /**
     * provider 被用户关闭时触发此函数
     *
     * @param provider 被关闭的 provider 的名称 GPS / 基站
     */
    void onProviderDisabled(String provider);
}
