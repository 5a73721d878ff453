/*
 * Checks app start state, the LeadActivity consent dialog, the location permission request, the
 * splash ad and the hand-off to MainActivity. It then checks that a second launch skips both
 * consent and the permission request, and that tab clicks in MainActivity switch pages. The second
 * launch relies on the agreement stored by the first launch within the same test.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyvefen.streetscape.activity.LeadActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.SettingUtils;
import com.xuexiang.xpage.PageConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void appStartGrantsFreeViewsOnceAndRegistersPages() {
        // Four free views and an open ad state are expected right after start. Consuming one and
        // reloading through init shows that the drop to 3 was stored.
        assertEquals(4, (int) VipConstant.freeTime);
        assertEquals("open", MMKVUtils.getString("ad_load_status", ""));
        assertFalse(PageConfig.getInstance().getPages().isEmpty());
        VipConstant.consumeFreeTime();
        VipConstant.init();
        assertEquals(3, (int) VipConstant.freeTime);
    }

    @Test
    public void splashAsksConsentOnceShowsAdThenMain() {
        ActivityController<LeadActivity> lead = Robolectric.buildActivity(LeadActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // No activity starts while the dialog waits for consent.
        assertNull(nextStarted());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingUtils.isAgreePrivacy());
        assertEquals("android.permission.ACCESS_FINE_LOCATION",
                shadowOf(lead.get()).getLastRequestedPermission().requestedPermissions[0]);
        // A second idle runs work queued by the first, after which the splash container holds
        // exactly one child.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup splash = lead.get().findViewById(R.id.splash_container);
        assertEquals(1, splash.getChildCount());
        // Three seconds of simulated time end the splash. The lead activity then starts
        // MainActivity and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(lead.get().isFinishing());

        // second launch: no dialog, no permission request
        ShadowAlertDialog.reset();
        ActivityController<LeadActivity> again = Robolectric.buildActivity(LeadActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(again.get()).getLastRequestedPermission());
    }

    @Test
    public void mainShowsThreeTabsAndATabClickSwitchesPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabbar);
        // There are three tabs, and a click on child 2, the last one, moves the ViewPager to index
        // 2.
        assertEquals(3, tabs.getChildCount());
        ViewPager pager = main.findViewById(R.id.view_pager);
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
