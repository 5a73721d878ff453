// Stand-in for the Baidu map SDK's MapStatusUpdate: a change applied to the current MapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;   // null: keep the centre
    final float zoom;      // NaN: keep the zoom
    final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng t = target != null ? target : current.target;
        float z = (Float.isNaN(zoom) ? current.zoom : zoom) + zoomBy;
        return new MapStatus(t, Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, z)));
    }
}
