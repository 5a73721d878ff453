/*
 * Holds process-wide static state and configuration. This covers endpoint URLs, ad slot ids, and
 * the POI and location selections that screens share through these fields. Small helpers persist
 * the device id, one-time prompt flags, the ad switch and settings toggles through MMKVUtils, each
 * with its own key and default. getHeader builds request headers signed with an MD5 of appId,
 * appSecret and the current time in whole seconds.
 */
package com.cyvefen.streetscape.core;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cyvefen.streetscape.utils.MD5Util;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Constant {

    /**
     * Ends with "pid=", so a panorama id is appended to form the street view address.
     */
    public static String PanoUrl = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&pid=";
    //全景数据
    public static String panorama_data_url = "https://www.data-service.example/scapeapi/app/panodt/list";
    //vr数据
    public static String vrdata_url = "https://www.data-service.example/scapeapi/app/vrdt/list";
    /**
     * These mutable statics are how screens hand the chosen POI and positions to each other.
     * Whoever reads them must cope with null until one is set.
     */
    public static LatLng poiLatLng = null;
    public static PoiInfo poiInfo = null;
    public static LatLng qjLatLng = null;
    public static LatLng currentLatLng = null;
    public static boolean isSearchPoi = false;
    public static boolean toLogin = true;
    public static boolean hasPano = true;
    public static boolean isVR = false;
    public static String ad_kp = "YOUR_AD_KP_ID";
    public static String ad_gm_kp = "YOUR_AD_GM_KP_ID";
    public static String ad_banner = "YOUR_AD_BANNER_ID";
    public static String ad_gm_banner = "YOUR_AD_GM_BANNER_ID";
    public static String ad_reward = "YOUR_AD_REWARD_ID";
    public static String ad_gm_inter = "YOUR_AD_GM_INTER_ID";
    public static String ad_interaction = "YOUR_AD_INTERACTION_ID";
    public static String ad_native = "YOUR_AD_NATIVE_ID";
    public static String ad_gm_native = "YOUR_AD_GM_NATIVE_ID";


    public static String cancel_url = "https://www.user-service.example/scape/app/user/cancel";
    public static String consumeFreeTime_url = "https://www.user-service.example/scape/app/user/consumeFreeTime";
    public static String login_url = "https://www.user-service.example/scape/app/user/login";
    public static String wechatLogin_url = "https://www.user-service.example/scape/app/user/wechatLogin";
    public static String feedback_url = "https://www.data-service.example/scapeapi/app/feedback/sub";
    public static String open_create_orderurl = "https://www.user-service.example/scape/app/order/create";
    public static String open_query_order_url = "https://www.user-service.example/scape/app/order/query";
    public static String setting_url = "https://www.data-service.example/scapeapi/app/setting/versionExamine";




    public static boolean isConsume;
    public static IWXAPI wx_api;
    public static BaseFragment loginFragment;

    public static String user_agreement_url = "https://www.docs-service.example/scape/static/user_agreement.html";
    public static String vip_agreement_url = "https://www.docs-service.example/scape/static/scape_vip.html";
    public static String privacy_policy_url = "https://www.docs-service.example/scape/static/privacy_agreement.html";


    /**
     * Despite the name, this reads no hardware identifier. It generates a random UUID once, stores
     * it under "device_id" and returns that same value on later calls.
     */
    public static String getIMEI() {
        String deviceID = MMKVUtils.getString("device_id", "");
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = UUID.randomUUID().toString();
            MMKVUtils.put("device_id", deviceID);
        }
        return deviceID;
    }

    public static String appId = "YOUR_APP_ID";
    public static String appSecret = "YOUR_APP_SECRET";
    public static String currentCity = "北京";


    /**
     * Drops the last three digits of the millisecond string to get seconds. Example: 98765 ms
     * becomes "98765", which is cut to "98", giving 98. Under 1000 ms, or a null date, the result
     * is 0.
     */
    public static int getSecondTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    // 请求头签名：MD5(appId + appSecret + 秒级时间戳)
    public static Map getHeader() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("appId", appId);
        maps.put("Content-type", "application/json");
        int timeStamp = Constant.getSecondTimestamp(new Date());
        maps.put("sign", MD5Util.encode(appId + appSecret + timeStamp));
        maps.put("timestamp", timeStamp + "");
        return maps;
    }


    /**
     * Stays false until fristAlertDone stores true, so the tips alert can be shown exactly once
     * per install.
     */
    public static boolean checkFristAlert() {
        return MMKVUtils.getBoolean("tips_alert_state", false);
    }

    public static void fristAlertDone() {
        MMKVUtils.put("tips_alert_state", true);
    }

    /**
     * Same one-shot pattern as the alert flag, under its own key.
     */
    public static boolean checkFristRequestPerm() {
        return MMKVUtils.getBoolean("frist_requestperm_state", false);
    }

    public static void fristRequestPermDone() {
        MMKVUtils.put("frist_requestperm_state", true);
    }

    /**
     * Ads are on by default when the key is absent. Any stored value other than "open" turns every
     * ad slot in the adapters off.
     */
    public static boolean checkAdState() {
        return "open".equals(MMKVUtils.getString("ad_load_status", "open"));
    }

    public static void putGxh(boolean checked) {
        MMKVUtils.put("setting_gxhts", checked);
    }

    /**
     * Defaults to true when the setting was never saved.
     */
    public static boolean getGxh() {
        return MMKVUtils.getBoolean("setting_gxhts", true);
    }

    public static void putTs(boolean checked) {
        MMKVUtils.put("setting_ts", checked);
    }

    /**
     * Defaults to true when the setting was never saved.
     */
    public static boolean getTs() {
        return MMKVUtils.getBoolean("setting_ts", true);
    }

}
