/*
 * Keeps membership and free-time state in static fields mirrored to MMKV under the keys declared
 * here. init has to run before checkVip or checkCancelTime, because those read only the fields.
 * init loads the stored values and, on the first run only, grants 4 free-time units when none are
 * stored. setVip, setName, initCancelTime, consumeFreeTime and addFreeTime each update the field
 * and the store together, so the two stay in step.
 */
package com.cyvefen.streetscape.core;

import com.cyvefen.streetscape.utils.DateUtil;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.xuexiang.xutil.common.StringUtils;

public class VipConstant {

    // 会员
    public static String vipKey = "scape_is_vip";
    public static String freeTimeKey = "scape_free_time";
    public static String notFristInKey = "scape_not_frist_in";
    public static String isNewUserKey = "scape_is_new_user";
    public static String cancelTimeKey = "scape_cancel_time";
    public static String vipStartKey = "scape_vip_start";
    public static String vipEndKey = "scape_vip_end";
    public static String userNameKey = "scape_user_name";
    // 订单
    public static String payOrderNoKey = "payOrderNo";
    /**
     * Compared as 1 or 2 in checkVip; 2 counts as member with no end date needed.
     */
    public static Integer isVip = 0; // 是否是vip
    public static Integer freeTime = 0;  // 可用免费时长
    public static Boolean notFristIn = false;  //免费时长标志，只生成一次
    public static Integer isNewUser = 0; // 是否是新用户
    public static String cancelTime = null;  //注销时间
    public static String vipStartDate = ""; //会员开始日期
    public static String vipEndDate = ""; //会员结束日期
    public static String userName = ""; //用户名

    public static void init() {
        isVip = MMKVUtils.getInt(vipKey, 0);
        freeTime = MMKVUtils.getInt(freeTimeKey, 0);
        notFristIn = MMKVUtils.getBoolean(notFristInKey, false);
        if (!notFristIn) {
            // The flag is written before any grant, so the first-run grant can happen at most once
            // per install.
            MMKVUtils.put(notFristInKey, true);
            if (freeTime < 1) {
                // Skipped if free time is already at least 1, but the flag is still set, so no
                // later init grants it.
                addFreeTime(4);
            }
        }
        isNewUser = MMKVUtils.getInt(isNewUserKey, 0);
        vipStartDate = MMKVUtils.getString(vipStartKey, "");
        vipEndDate = MMKVUtils.getString(vipEndKey, "");
        userName = MMKVUtils.getString(userNameKey, "");
        cancelTime = MMKVUtils.getString(cancelTimeKey, "");
    }

    /**
     * Overwrites all five values at once in both memory and storage; the name and cancel time are
     * not touched.
     */
    public static void setVip(String vipStart, String vipEnd, int isVip, int freeTime, int isNewUser) {
        VipConstant.isVip = isVip;
        VipConstant.freeTime = freeTime;
        VipConstant.isNewUser = isNewUser;
        vipStartDate = vipStart;
        vipEndDate = vipEnd;
        MMKVUtils.put(vipKey, isVip);
        MMKVUtils.put(freeTimeKey, freeTime);
        MMKVUtils.put(isNewUserKey, isNewUser);
        MMKVUtils.put(vipStartKey, vipStart);
        MMKVUtils.put(vipEndKey, vipEnd);
    }

    public static void setName(String name) {
        userName = name;
        MMKVUtils.put(userNameKey, name);
    }

    public static boolean checkVip() {
        // isVip 1 counts only while getTwoSec(end, now) is positive, so an empty end date makes it
        // false. Any other isVip value is false.
        if (isVip == 2) {
            return true;
        } else if (StringUtils.isEmpty(vipEndDate)) {
            return false;
        } else if (isVip == 1 && DateUtil.getTwoSec(DateUtil.strToDate(vipEndDate), DateUtil.getNow()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 初始化注销时间
     */
    public static void initCancelTime() {
        cancelTime = DateUtil.getStringDate();
        MMKVUtils.put(cancelTimeKey, cancelTime);
    }

    /**
     * 检查是否没有注销时间，或距注销时间已超过一天
     */
    public static boolean checkCancelTime() {
        // An empty cancel time, as init loads when none was stored, counts as allowed.
        if (StringUtils.isEmpty(cancelTime)) {
            return true;
        } else if (DateUtil.getTwoSec(DateUtil.getNow(), DateUtil.strToDateLong(cancelTime)) > 86400) {
            return true;
        }
        return false;
    }

    public static void consumeFreeTime() {
        // There is no lower bound, so calling this at 0 stores -1.
        freeTime -= 1;
        MMKVUtils.put(freeTimeKey, freeTime);
    }

    public static void addFreeTime(int time) {
        // A negative argument lowers the balance, since the value is added as given.
        freeTime += time;
        MMKVUtils.put(freeTimeKey, freeTime);
    }


}
