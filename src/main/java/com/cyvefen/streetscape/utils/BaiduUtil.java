/*
 * Converts longitude and latitude to BD09MC planar x and y. The latitude is clamped and matched to
 * a band, which picks a coefficient row in LL2MC. That row feeds a linear formula for x and a
 * sixth-degree polynomial for y, and the input signs are restored at the end.
 */
package com.cyvefen.streetscape.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度坐标转换：BD09 经纬度转百度墨卡托（BD09MC）
 */
public final class BaiduUtil {

    /**
     * Band lower bounds in descending order; entry i selects row i of LL2MC.
     */
    private static final double[] LLBAND = {75, 60, 45, 30, 15, 0};
    /**
     * In each row, indexes 0 and 1 give x, indexes 2 to 8 are the polynomial terms for y, and
     * index 9 divides the latitude before the polynomial.
     */
    private static final double[][] LL2MC = {
            {-0.0015702102444, 111320.7020616939, 1704480524535203.0, -10338987376042340.0, 26112667856603880.0, -35149669176653700.0, 26595700718403920.0, -10725012454188240.0, 1800819912950474.0, 82.5},
            {0.0008277824516172526, 111320.7020463578, 647795574.6671607, -4082003173.641316, 10774905663.51142, -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032, 67.5},
            {0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455, -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5},
            {0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245, 992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5},
            {-0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394, 6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726, 22.5},
            {-0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718, 0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45}
    };

    private BaiduUtil() {
    }

    /**
     * 经度在前。返回 "x"、"y"；坐标无效（非有限数，经度超出 ±180，纬度超出 ±90）时返回 null
     */
    public static Map<String, Double> convertLL2MC(double lng, double lat) {
        if (Double.isNaN(lng) || Double.isInfinite(lng) || Double.isNaN(lat) || Double.isInfinite(lat)
                || Math.abs(lng) > 180 || Math.abs(lat) > 90) {
            return null;
        }
        // 纬度限制在 ±74 之间
        lat = Math.max(-74, Math.min(74, lat));
        // After clamping, any non-negative latitude matches in the first loop, at the final bound
        // 0 at the latest, and any negative one matches in the second loop, so factor is never
        // null below.
        double[] factor = null;
        // For example, latitude 40 fails 75, 60 and 45 and stops at 30, taking row 3. Latitude 80
        // is clamped to 74 and takes the row for 60.
        for (int i = 0; i < LLBAND.length; i++) {
            if (lat >= LLBAND[i]) {
                factor = LL2MC[i];
                break;
            }
        }
        if (factor == null) {
            for (int i = LLBAND.length - 1; i >= 0; i--) {
                if (lat <= -LLBAND[i]) {
                    factor = LL2MC[i];
                    break;
                }
            }
        }
        // Uses the absolute longitude; the sign is restored at the end. Longitude 116 gives
        // factor[0] + factor[1] × 116.
        double x = factor[0] + factor[1] * Math.abs(lng);
        // Latitude 40 with row 3 gives c = 40 / 37.5 ≈ 1.067.
        double c = Math.abs(lat) / factor[9];
        double y = factor[2] + factor[3] * c + factor[4] * c * c + factor[5] * Math.pow(c, 3)
                + factor[6] * Math.pow(c, 4) + factor[7] * Math.pow(c, 5) + factor[8] * Math.pow(c, 6);
        Map<String, Double> map = new HashMap<>();
        map.put("x", lng < 0 ? -x : x);
        // The sign comes from the clamped latitude, which keeps the sign of the input.
        map.put("y", lat < 0 ? -y : y);
        return map;
    }
}
