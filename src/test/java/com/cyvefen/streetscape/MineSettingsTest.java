/*
 * Checks the mine page's entries, the setting switches and the about pages, in activity form and,
 * where the test opens one, in fragment form. started clicks an entry and returns either the
 * started activity's class name or, for link entries, the intent's data, so one assertion covers
 * both kinds. The stored ad_load_status decides whether the About entry shows. The switch states
 * are read back through Constant.getTs and getGxh.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.activity.FeedbackActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.activity.MineActivity;
import com.cyvefen.streetscape.activity.SettingActivity;
import com.cyvefen.streetscape.activity.VipActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.fragment.GywmFragment;
import com.cyvefen.streetscape.fragment.SzFragment;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MineSettingsTest extends AppTest {

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // the debouncing click listener turns clicks back on through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the click to have started an intent; with none, intent is null and the call fails.
     */
    private static String started(View root, int id) {
        click(root, id);
        Intent intent = nextStarted();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void mineEntriesOpenTheirPages() {
        // tab 3 of the main screen is the mine page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabbar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes one pending started intent off the queue, so the next one read comes from the VIP
        // entry.
        nextStarted();
        // getRootView reaches the window root, so the lookup covers the whole mine tab.
        assertEquals(VipActivity.class.getName(), started(main.findViewById(R.id.menus).getRootView(), R.id.vip_center));

        View mine = Robolectric.buildActivity(MineActivity.class).setup().get().getWindow().getDecorView();
        // With ads open the ad container holds exactly one child view.
        assertEquals(1, ((ViewGroup) mine.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(Constant.user_agreement_url, started(mine, R.id.user_agreement));
        assertEquals(Constant.privacy_policy_url, started(mine, R.id.privacy));
        assertEquals("http://beian.miit.gov.cn", started(mine, R.id.beianhao));
        assertEquals(FeedbackActivity.class.getName(), started(mine, R.id.feedback));
        assertEquals(SettingActivity.class.getName(), started(mine, R.id.setting));
    }

    @Test
    public void settingSwitchesAreStoredWithToasts() {
        View page = Robolectric.buildActivity(SettingActivity.class).setup().get().getWindow().getDecorView();
        CompoundButton ts = page.findViewById(R.id.closeTs);
        CompoundButton gxh = page.findViewById(R.id.closeGxhTs);
        // both on by default, restoring them shows no toast; About hidden while ads are open
        assertTrue(ts.isChecked() && gxh.isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.about).getVisibility());
        // Each tap flips the stored value and shows the matching closed or opened toast.
        ts.performClick();
        assertFalse(Constant.getTs());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        ts.performClick();
        assertTrue(Constant.getTs());
        assertEquals("开启成功", ShadowToast.getTextOfLatestToast());
        gxh.performClick();
        assertFalse(Constant.getGxh());
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        // Turning closeGxhTs off leaves the other switch's stored value alone.
        assertTrue(Constant.getTs());
    }

    @Test
    public void settingPageShowsAboutOnlyWithAdsClosed() {
        // Both values are stored before the page is built, since they show in its initial state.
        MMKVUtils.put("ad_load_status", "cloes");
        Constant.putGxh(false);
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View setting = host.getWindow().getDecorView();
        assertEquals(AboutActivity.class.getName(), started(setting, R.id.about));

        // the SzFragment page keeps the stored switch state too
        host.openPage(SzFragment.class, null);
        View sz = host.getActiveFragment().getView();
        // Unchecked because putGxh(false) was stored above.
        assertFalse(((CompoundButton) sz.findViewById(R.id.closeGxhTs)).isChecked());
        assertEquals(AboutActivity.class.getName(), started(sz, R.id.about));
    }

    @Test
    public void aboutShowsItsTitleAndPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The default fragment and an explicitly opened GywmFragment must show the same layout.
        assertAbout(about.getActiveFragment().getView());
        about.openPage(GywmFragment.class, null);
        assertAbout(about.getActiveFragment().getView());
    }

    /**
     * Expects a TitleBar as the first child and a group whose first child is the app-name TextView
     * as the second; any other order makes the casts fail.
     */
    private static void assertAbout(View page) {
        ViewGroup root = (ViewGroup) page;
        assertEquals("关于我们", ((TitleBar) root.getChildAt(0)).getCenterText().getText().toString());
        TextView name = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        assertEquals(page.getContext().getString(R.string.app_name), name.getText().toString());
    }
}
