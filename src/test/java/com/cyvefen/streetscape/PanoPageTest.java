/*
 * Checks that the panorama page opened inside AboutActivity is placed at the point held in
 * Constant.qjLatLng, and that its back control returns the host to AboutFragment. The point is set
 * before openPage so that it is in place when the page is built.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.model.LatLng;
import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.fragment.AboutFragment;
import com.cyvefen.streetscape.fragment.PanoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PanoPageTest extends AppTest {

    @Test
    public void panoPageShowsTheStoredPointAndBackClosesIt() {
        Constant.qjLatLng = new LatLng(39.909187, 116.404177);
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        host.openPage(PanoFragment.class, null);
        PanoramaView pano = host.findViewById(R.id.panorama);
        // LatLng is built latitude first, while these checks read longitude and then latitude; a
        // tolerance of 1e-9 allows only floating-point noise.
        assertEquals(116.404177, pano.getLongitude(), 1e-9);
        assertEquals(39.909187, pano.getLatitude(), 1e-9);

        host.findViewById(R.id.back).performClick();
        // Draining the main looper lets the fragment change started by the back click finish
        // before the active fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getActiveFragment() instanceof AboutFragment);
    }
}
