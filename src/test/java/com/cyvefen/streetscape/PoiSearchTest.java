/*
 * Covers place search on two screens: SearchPoiActivity, reached from MainActivity's searchPoi
 * button, and the SsFragment city search page hosted by AboutActivity. A chosen result is handed
 * on through the static Constant.poiInfo and Constant.isSearchPoi, together with a new
 * MainActivity intent. One test builds that MainActivity from the captured intent to check the map
 * centre. Blank input, a missing city and a place with no match each have their toast checked, and
 * one test leaves the page before the answer arrives.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.activity.SearchPoiActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.fragment.SsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PoiSearchTest extends AppTest {

    /**
     * Runs everything queued on the main looper, so posted callbacks finish before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Measuring and laying out the list at 1080x1920 makes RecyclerView create child views.
     * Without that layout the list has no children, and getChildAt(0) finds no row to click.
     */
    private static RecyclerView results(Activity a) {
        RecyclerView list = a.findViewById(R.id.poiList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The click on searchPoi must start SearchPoiActivity. The captured intent is passed to the
     * new controller so that whatever it carries reaches the activity.
     */
    private SearchPoiActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.searchPoi).performClick();
        idle();
        Intent intent = nextStarted();
        assertEquals(SearchPoiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchPoiActivity.class, intent).setup().get();
    }

    @Test
    public void searchInCityListsPoisAndAClickCentresTheMap() {
        SearchPoiActivity search = openSearch();
        type(search, R.id.search_poi, "公园");
        search.findViewById(R.id.searchBtn).performClick();
        idle();
        RecyclerView list = results(search);
        // 15 results are expected for this keyword.
        assertEquals(15, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flag is tested with a bitwise AND because other flags may be set along with it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The first result's name is left in Constant.poiInfo for the new main screen.
        assertEquals("景山公园", Constant.poiInfo.getName());

        // the restarted main screen centres on the POI
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        MapView map = main.findViewById(R.id.bmapView);
        // Both the map target and Constant.qjLatLng must equal the place's coordinate, and
        // isSearchPoi is expected false after this start.
        assertEquals(39.930238, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(116.403943, map.getMap().getMapStatus().target.longitude, 1e-9);
        assertEquals(39.930238, Constant.qjLatLng.latitude, 1e-9);
        assertFalse(Constant.isSearchPoi);
    }

    @Test
    public void searchRejectsBlankAndReportsNothingFound() {
        SearchPoiActivity search = openSearch();
        // Two spaces count as blank, so the check ignores whitespace. The toast is read without
        // idling, so the rejection happens during the click itself.
        type(search, R.id.search_poi, "  ");
        search.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入您想要搜索的信息", ShadowToast.getTextOfLatestToast());
        // the keyboard's search key takes the same way
        type(search, R.id.search_poi, "无此地点");
        ((EditText) search.findViewById(R.id.search_poi)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("请输入详细地点信息", ShadowToast.getTextOfLatestToast());
        // A search with no match leaves the adapter with zero items.
        assertEquals(0, results(search).getAdapter().getItemCount());
    }

    @Test
    public void citySearchPageListsPoisAndAClickOpensTheMap() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A null second argument opens SsFragment with no arguments.
        host.openPage(SsFragment.class, null);
        type(host, R.id.search_city, "杭州");
        type(host, R.id.search_poi, "西湖");
        ((EditText) host.findViewById(R.id.search_poi)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView list = results(host);
        // Exactly one result is expected for this city and keyword.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("西湖风景名胜区", Constant.poiInfo.getName());
        // On this page the flag is expected true after the click.
        assertTrue(Constant.isSearchPoi);
    }

    @Test
    public void citySearchPageLeftBeforeTheAnswerTakesNoResult() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        host.openPage(SsFragment.class, null);
        type(host, R.id.search_city, "杭州");
        type(host, R.id.search_poi, "西湖");
        ((EditText) host.findViewById(R.id.search_poi)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // back before the answer arrives
        host.findViewById(R.id.search_back).performClick();
        // Running pending transactions makes the page's removal finish now, so the answer released
        // by idle() arrives after the page is gone.
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
        // The page was removed, so the host no longer finds a result list.
        assertNull(host.findViewById(R.id.poiList));
    }

    @Test
    public void citySearchPageNeedsCityAndKeyword() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        host.openPage(SsFragment.class, null);
        EditText keyword = host.findViewById(R.id.search_poi);
        // With both fields empty, the keyword is checked first.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您想要搜索的地址", ShadowToast.getTextOfLatestToast());
        keyword.setText("西湖");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword alone is not enough, and the missing city is reported next.
        assertEquals("请输入检索城市", ShadowToast.getTextOfLatestToast());
        // a city with no match
        type(host, R.id.search_city, "杭州");
        keyword.setText("无此地点");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("请输入详细地点信息", ShadowToast.getTextOfLatestToast());
    }
}
