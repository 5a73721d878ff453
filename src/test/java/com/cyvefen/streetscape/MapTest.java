/*
 * Checks the main map page and its ZyFragment twin. The map shows satellite with traffic and
 * my-location on, and its centre and Constant.qjLatLng follow the GPS position and each finished
 * drag. Also covered are the bounded zoom buttons, the traffic toggle and the watch-panorama
 * button. fixAt grants location and plants a last-known GPS location before the activity is built,
 * so setup sees it. Watching a panorama spends one VipConstant.freeTime, offers a reward ad when
 * none are left, and skips both for VIP. With ads closed the panorama lookup still runs and its
 * toasts report no panorama or a failed server.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.fragment.ZyFragment;
import com.cyvefen.streetscape.utils.MMKVUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTest {
    // 天安门广场 has a panorama; 西溪国家湿地公园 has none
    static final double TAM_LAT = 39.909187, TAM_LNG = 116.404177;
    static final double XX_LAT = 30.273131, XX_LNG = 120.070437;
    /**
     * Panorama id expected for the square; the opened URL is Constant.PanoUrl followed by this id.
     */
    static final String TAM_PANO = "09002200FB0F421C42683DF7A90";

    /**
     * Set by startMain; map() and click() read it, so startMain must run first in each test.
     */
    private MainActivity main;

    /** Grants location and puts a fix on the GPS provider. */
    static void fixAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider gets this location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work setup posted to the main looper before the test reads map state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BaiduMap map() {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    /** A click through ButterKnife's debouncer, which lets the next click in after an idle. */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAt(double lat, double lng, LatLng p) {
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lng, p.longitude, 1e-9);
    }

    /**
     * Down at 200,200, a move to 200+dx,200+dy and an up there, 10 ms apart, all sent to the given
     * view; the up ends the gesture.
     */
    private static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    @Test
    public void mapFollowsTheFixAndEachFinishedPan() {
        fixAt(XX_LAT, XX_LNG);
        startMain();
        BaiduMap map = map();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertTrue(map.isTrafficEnabled());
        assertTrue(map.isMyLocationEnabled());
        assertAt(XX_LAT, XX_LNG, Constant.qjLatLng);
        assertAt(XX_LAT, XX_LNG, map.getMapStatus().target);

        // drag left and down: the centre goes east and north, the marker and qjLatLng follow
        drag(main.findViewById(R.id.bmapView), -100, 100);
        LatLng centre = map.getMapStatus().target;
        assertTrue(centre.latitude > XX_LAT && centre.longitude > XX_LNG);
        assertAt(centre.latitude, centre.longitude, Constant.qjLatLng);
        // The location marker moves to the new centre as well, instead of staying at the GPS
        // position.
        MyLocationData marker = map.getLocationData();
        assertEquals(centre.latitude, marker.latitude, 1e-9);
        assertEquals(centre.longitude, marker.longitude, 1e-9);
    }

    @Test
    public void locateAsksPermissionZoomIsBoundedTrafficToggles() {
        startMain();
        // Without permission the locate button only requests ACCESS_FINE_LOCATION.
        click(R.id.ib_loc);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // granted: locate centres on the fix
        fixAt(TAM_LAT, TAM_LNG);
        // Once fixAt has granted the permission, the same button centres on the square.
        click(R.id.ib_loc);
        assertAt(TAM_LAT, TAM_LNG, map().getMapStatus().target);

        // zoom starts at 18; in up to 21, then the toast and the button off
        View large = main.findViewById(R.id.ib_large), small = main.findViewById(R.id.ib_small);
        // Three steps in from 18 reach 21.
        for (int i = 0; i < 3; i++) click(R.id.ib_large);
        assertEquals(21f, map().getMapStatus().zoom, 0);
        // A fourth step at 21 shows the maximum toast and disables the zoom-in button.
        click(R.id.ib_large);
        assertEquals("已经放至最大", ShadowToast.getTextOfLatestToast());
        assertFalse(large.isEnabled());
        // One step out enables it again.
        click(R.id.ib_small);
        assertTrue(large.isEnabled());
        // That step left zoom at 20, and fifteen more steps out give 20 - 15 = 5.
        for (int i = 0; i < 15; i++) click(R.id.ib_small);
        assertEquals(5f, map().getMapStatus().zoom, 0);
        // Below 5 the toast shows and the zoom-out button goes off, while the zoom stays at 5.
        click(R.id.ib_small);
        assertEquals("已经缩至最小", ShadowToast.getTextOfLatestToast());
        assertFalse(small.isEnabled());
        assertEquals(5f, map().getMapStatus().zoom, 0);

        // traffic off and on, with its icon
        View traffic = main.findViewById(R.id.ib_traffic);
        click(R.id.ib_traffic);
        assertFalse(map().isTrafficEnabled());
        // getCreatedFromResId tells which drawable the background was inflated from.
        assertEquals(R.drawable.offtraffic, shadowOf(traffic.getBackground()).getCreatedFromResId());
        click(R.id.ib_traffic);
        assertTrue(map().isTrafficEnabled());
        assertEquals(R.drawable.ontraffic, shadowOf(traffic.getBackground()).getCreatedFromResId());
    }

    @Test
    public void withoutAFixZoomAndWatchUseTheMapCentre() {
        // no permission, no fix: the map's own status reaches the page after setMapStatus returns
        startMain();
        // Zoom starts at 18, so one step out gives 17 and the zoom-out button stays enabled.
        click(R.id.ib_small);
        assertEquals(17f, map().getMapStatus().zoom, 0);
        assertTrue(main.findViewById(R.id.ib_small).isEnabled());
        // With no location the map's own default centre is copied into qjLatLng.
        assertAt(39.915, 116.404, Constant.qjLatLng);
        // no panorama at the centre: the free view is neither spent nor kept for the next web page
        click(R.id.watchPano);
        waitForToast("该位置暂无街景，敬请期待!");
        // isConsume stays false and freeTime keeps its starting 4.
        assertFalse(Constant.isConsume);
        assertEquals(4, (int) VipConstant.freeTime);
    }

    @Test
    public void twinPageAsksPermissionThenLocates() {
        // ZyFragment: every control asks for the permission first; the answer starts location
        ZyFragment zy = Robolectric.buildActivity(AboutActivity.class).setup().get()
                .openPage(ZyFragment.class, null);
        // Any control first requests the permission, and the zoom stays at the fragment's starting
        // 12.
        zy.getView().findViewById(R.id.ib_large).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(zy.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(12f, ((MapView) zy.getView().findViewById(R.id.bmapView)).getMap().getMapStatus().zoom, 0);
        fixAt(TAM_LAT, TAM_LNG);
        // Result 0 is PackageManager.PERMISSION_GRANTED; the location is planted before this
        // callback so the locating it starts finds the square.
        zy.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(TAM_LAT, TAM_LNG, Constant.qjLatLng);
    }

    @Test
    public void watchPanoSpendsAFreeViewAndOpensThePanorama() {
        fixAt(TAM_LAT, TAM_LNG);
        startMain();
        assertEquals(4, (int) VipConstant.freeTime);
        click(R.id.watchPano);
        // The panorama opens as an ACTION_VIEW intent on the pano URL.
        Intent intent = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constant.PanoUrl + TAM_PANO, intent.getDataString());
        // The view may be deducted after the intent starts, so the test waits for the count
        // instead of asserting it at once.
        waitFor(() -> VipConstant.freeTime == 3);
    }

    @Test
    public void watchPanoWithoutViewsOffersTheRewardAdUnlessVip() {
        fixAt(TAM_LAT, TAM_LNG);
        startMain();
        // With no views left the click shows the reward-ad dialog instead of the panorama.
        VipConstant.freeTime = 0;
        click(R.id.watchPano);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的观看次数已经用完，去看一个视频广告可获得3次观看机会。",
                shadowOf(dialog).getMessage().toString());
        // Accepting the dialog brings freeTime to 3, matching the dialog's text, and opens
        // nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> VipConstant.freeTime == 3);
        assertNull(nextStarted());

        // VIP: straight to the panorama, no view spent
        VipConstant.isVip = 2;
        VipConstant.freeTime = 0;
        // Reset so the dialog from the first half cannot break the null check below.
        ShadowAlertDialog.reset();
        click(R.id.watchPano);
        assertEquals(Constant.PanoUrl + TAM_PANO, waitForStarted().getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // VIP leaves the zero count untouched.
        assertEquals(0, (int) VipConstant.freeTime);
    }

    @Test
    public void watchPanoWithAdsClosedLooksUpAndReportsErrors() {
        MMKVUtils.put("ad_load_status", "cloes");
        fixAt(XX_LAT, XX_LNG);
        startMain();
        VipConstant.freeTime = 0;
        // With ads closed and freeTime at 0 the click still reaches the lookup, which finds no
        // panorama at the wetland position.
        click(R.id.watchPano);
        waitForToast("该位置暂无街景，敬请期待!");
        assertNull(nextStarted());

        // the street-view server unreachable
        String base = System.getProperty("streetscape.server");
        // Nothing answers at this address, so the lookup fails and the load-failure toast shows.
        System.setProperty("streetscape.server", "http://127.0.0.1:1");
        try {
            click(R.id.watchPano);
            waitForToast("街景加载失败，请稍后重试!");
            waitForRequestsToEnd();
        } finally {
            System.setProperty("streetscape.server", base);
        }
    }
}
