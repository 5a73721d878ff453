/*
 * Checks the app when the stub server reports ads closed. The value stored under ad_load_status is
 * cloes, and once privacy is agreed the splash activity starts MainActivity directly.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;

import com.cyvefen.streetscape.activity.LeadActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.cyvefen.streetscape.utils.SettingUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The server's ad setting switched to "ads closed" before the app starts.
 */
public class AdSettingTest extends AppTest {

    @BeforeClass
    public static void closeAds() {
        server.setAdsClosed(true);
    }

    @Test
    public void closedAdsAreStoredAndTheSplashGoesStraightToMain() {
        // settle has already waited for this value, so it holds the answer given with ads closed.
        assertEquals("cloes", MMKVUtils.getString("ad_load_status", ""));
        SettingUtils.setIsAgreePrivacy(true);
        Robolectric.buildActivity(LeadActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
