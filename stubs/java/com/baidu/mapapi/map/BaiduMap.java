// Stand-in for the Baidu map SDK's BaiduMap, the map renderer's controller: keeps map type,
// traffic layer, my-location data and the map status, and reports every status change
// (start, change, finish) to the OnMapStatusChangeListener. A setMapStatus change is reported
// on the main looper after the call returns, as the renderer reports it on a later frame.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    // 默认中心: 北京
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BaiduMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        listener = l;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        mainHandler.post(() -> {
            changeStart(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            if (listener != null) listener.onMapStatusChange(status);
            changeFinish();
        });
    }

    void changeStart(int reason) {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
            listener.onMapStatusChangeStart(status, reason);
        }
    }

    /** 手势平移: 像素位移按当前缩放级别换算为经纬度 (每 360° 为 256*2^zoom 像素) */
    void panBy(float dxPx, float dyPx) {
        double degPerPx = 360.0 / (256.0 * Math.pow(2, status.zoom));
        double lat = Math.max(-85, Math.min(85, status.target.latitude + dyPx * degPerPx));
        double lng = status.target.longitude - dxPx * degPerPx;
        lng = ((lng + 540) % 360) - 180;
        status = new MapStatus(new LatLng(lat, lng), status.zoom);
        if (listener != null) listener.onMapStatusChange(status);
    }

    void changeFinish() {
        if (listener != null) listener.onMapStatusChangeFinish(status);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
