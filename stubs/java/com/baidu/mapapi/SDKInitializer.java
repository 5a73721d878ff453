// Stand-in for the Baidu map SDK's initializer: records consent and the coordinate type; there is
// no native engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static boolean agreePrivacy;
    static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
