/*
 * Calls the static rule methods of VipConstant, Constant, BaiduUtil and DateUtil directly, with no
 * activity built. The checks of default values only hold when MMKV storage starts empty for each
 * test.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.utils.BaiduUtil;
import com.cyvefen.streetscape.utils.DateUtil;
import com.cyvefen.streetscape.utils.MMKVUtils;

import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The rules the jobs rest on: membership and free views, request signing, stored flags, and the
 * coordinate and date conversions.
 */
public class RulesTest extends AppTest {

    @Test
    public void checkVipFollowsTypeAndEndDate() {
        // For type 1 the end date decides: tomorrow counts as a member and yesterday does not.
        // Type 2 counts with an empty end date, and type 1 with both dates empty does not.
        VipConstant.setVip("2024-01-01", LocalDate.now().plusDays(1).toString(), 1, 0, 0);
        assertTrue(VipConstant.checkVip());
        VipConstant.setVip("2024-01-01", LocalDate.now().minusDays(1).toString(), 1, 0, 0);
        assertFalse(VipConstant.checkVip());
        VipConstant.setVip("2024-01-01", "", 2, 0, 0);
        assertTrue(VipConstant.checkVip());
        VipConstant.setVip("", "", 1, 0, 0);
        assertFalse(VipConstant.checkVip());
    }

    @Test
    public void cancelRuleHoldsForOneDay() {
        // With no cancel time recorded the check passes. initCancelTime records the current time
        // and makes it fail, and a time 25 hours back, more than a day, makes it pass again.
        assertTrue(VipConstant.checkCancelTime());
        VipConstant.initCancelTime();
        assertFalse(VipConstant.checkCancelTime());
        VipConstant.cancelTime = LocalDateTime.now().minusHours(25)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        assertTrue(VipConstant.checkCancelTime());
    }

    @Test
    public void freeViewsArePersisted() {
        VipConstant.addFreeTime(3);
        VipConstant.consumeFreeTime();
        VipConstant.init();
        // 4 views granted at start, plus 3, minus 1, gives 6. Reading the value back through init
        // shows the count was stored and not only kept in the field.
        assertEquals(6, (int) VipConstant.freeTime);
    }

    @Test
    public void headerIsSignedWithItsOwnTimestamp() throws Exception {
        Map<String, String> header = Constant.getHeader();
        String timestamp = header.get("timestamp");
        // The timestamp is in seconds and must lie within 5 of the current clock.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(timestamp)) < 5);
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest((Constant.appId + Constant.appSecret + timestamp).getBytes("UTF-8"));
        // The sign is the MD5 of appId, appSecret and the timestamp joined in that order, written
        // as 32 lowercase hex digits. %032x keeps the leading zeros that BigInteger's own text
        // would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), header.get("sign"));
        assertEquals(Constant.appId, header.get("appId"));
        // the device id is made once and kept
        assertEquals(Constant.getIMEI(), Constant.getIMEI());
        // The id must also be stored in MMKV under device_id.
        assertEquals(Constant.getIMEI(), MMKVUtils.getString("device_id", ""));
    }

    @Test
    public void storedFlagsHaveTheirDefaults() {
        // The two first-run checks read false until their Done methods run. The ad state reads
        // true until ad_load_status is changed, and the two boolean settings default to true.
        assertFalse(Constant.checkFristAlert());
        Constant.fristAlertDone();
        assertTrue(Constant.checkFristAlert());
        assertFalse(Constant.checkFristRequestPerm());
        Constant.fristRequestPermDone();
        assertTrue(Constant.checkFristRequestPerm());
        assertTrue(Constant.checkAdState());
        MMKVUtils.put("ad_load_status", "cloes");
        assertFalse(Constant.checkAdState());
        assertTrue(Constant.getTs());
        assertTrue(Constant.getGxh());
        Constant.putTs(false);
        Constant.putGxh(false);
        assertFalse(Constant.getTs());
        assertFalse(Constant.getGxh());
    }

    @Test
    public void conversionsOfKnownValues() {
        // Beijing, BD09LL to BD09MC, longitude first
        Map<String, Double> mc = BaiduUtil.convertLL2MC(116.404, 39.915);
        // A tolerance of 1 accepts results within one unit of the known values. A NaN longitude
        // gives null instead of a map.
        assertEquals(12958175.0, mc.get("x"), 1);
        assertEquals(4825923.8, mc.get("y"), 1);
        assertNull(BaiduUtil.convertLL2MC(Double.NaN, 39.915));
        // 8 * 3600 + 30 * 60 = 30600 seconds between the time and midnight of the same day, with
        // the later value passed first.
        assertEquals(8 * 3600 + 30 * 60, DateUtil.getTwoSec(DateUtil.strToDateLong("2026-12-17 08:30:00"),
                DateUtil.strToDate("2026-12-17")));
    }
}
