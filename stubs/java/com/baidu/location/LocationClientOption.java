// Stand-in for the Baidu location SDK's request options. Only onceLocation changes what
// LocationClient does; the rest is kept as given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    boolean openGps;
    String coorType = "gcj02";
    boolean isNeedAddress;
    boolean isNeedLocationPoiList;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean onceLocation;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }
}
