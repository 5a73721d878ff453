/*
 * Checks the four VR list pages against the test server: each opens in an AboutActivity host,
 * shows a first page of ten items, adds two more on load-more, and a click either spends a free
 * view or, when none is left, goes to an ad. Row counting, row lookup, stepping and the
 * closed-port address come from PanoramaListTest. The tests switch servers through the
 * streetscape.server system property and change Constant.appSecret, and restoreServer puts both
 * back after each test so a changed address or a wrong secret does not carry into the next test.
 */
package com.cyvefen.streetscape;

import static com.cyvefen.streetscape.PanoramaListTest.closedPort;
import static com.cyvefen.streetscape.PanoramaListTest.count;
import static com.cyvefen.streetscape.PanoramaListTest.row;
import static com.cyvefen.streetscape.PanoramaListTest.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.streetscape.activity.AboutActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.fragment.AbroadFragment;
import com.cyvefen.streetscape.fragment.DomesticFragment;
import com.cyvefen.streetscape.fragment.GnFragment;
import com.cyvefen.streetscape.fragment.GwFragment;
import com.cyvefen.streetscape.presenter.entity.VRData;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class VrListTest extends AppTest {
    // the four pages and the first item of their country (1 domestic, 2 abroad)
    private static final Class<?>[] PAGES = {DomesticFragment.class, AbroadFragment.class,
            GnFragment.class, GwFragment.class};
    /**
     * FIRST[i] is the first name expected on PAGES[i]; Gn starts with the abroad list and Gw with
     * the domestic one.
     */
    private static final String[] FIRST = {"故宫太和殿", "巴黎埃菲尔铁塔", "巴黎埃菲尔铁塔", "故宫太和殿"};

    /**
     * The page last opened by open(); refresh() and the reflected page counter both read from it.
     */
    private XPageFragment page;

    @After
    public void restoreServer() {
        System.setProperty("streetscape.server", server.baseUrl());
        Constant.appSecret = "YOUR_APP_SECRET";
    }

    @SuppressWarnings("unchecked")
    private RecyclerView open(Class<?> clazz) {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        page = host.openPage((Class<XPageFragment>) clazz, null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.vrList);
        waitFor(() -> count(list) == 10);
        return list;
    }

    private static String item(RecyclerView list, int position, boolean link) {
        // Reads the item from the adapter, so the expected name or link comes from the same data
        // the click acts on.
        VRData data = (VRData) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(position);
        return link ? data.getLink() : data.getName();
    }

    private SmartRefreshLayout refresh() {
        return page.findViewById(R.id.refreshLayout);
    }

    @Test
    public void vrPagesListTheirCountryPageByPageAndAClickSpendsAView() {
        for (int i = 0; i < PAGES.length; i++) {
            // Each page starts with two free views, so one click can be seen to bring the count
            // down to 1.
            VipConstant.freeTime = 2;
            RecyclerView list = open(PAGES[i]);
            assertEquals(FIRST[i], item(list, 0, false));
            refresh().autoLoadMore();
            steps();
            // Page 2 adds two items, giving 12 rows.
            waitFor(() -> count(list) == 12);
            row(list, 0).performClick();
            // A click made while views remain starts an intent whose data is the item's link.
            assertEquals(item(list, 0, true), waitForStarted().getDataString());
            waitFor(() -> VipConstant.freeTime == 1);
        }
    }

    @Test
    public void pagingStepsBackOnErrorAndEmptyPage() throws Exception {
        for (Class<?> clazz : PAGES) {
            RecyclerView list = open(clazz);
            // a failed page 2 steps back, so the next load-more asks page 2 again
            ShadowToast.reset();
            // With the server at a closed port, the page-2 request fails.
            System.setProperty("streetscape.server", closedPort());
            refresh().autoLoadMore();
            steps();
            waitForToast("VR获取失败");
            waitForRequestsToEnd();
            System.setProperty("streetscape.server", server.baseUrl());
            refresh().autoLoadMore();
            steps();
            waitFor(() -> count(list) == 12);
            // page 3 is empty: nothing added, the counter back at 2
            refresh().autoLoadMore();
            steps();
            // The private page field is read through reflection, and the empty page 3 must leave
            // it at 2.
            waitFor(() -> (int) ReflectionHelpers.getField(page, "page") == 2);
            assertEquals(12, count(list));
            // pull-to-refresh replaces the list with page 1
            refresh().autoRefresh();
            steps();
            // The refresh reloads page 1, so the list drops back from 12 rows to 10.
            waitFor(() -> count(list) == 10);
        }
    }

    @Test
    public void clickWithNoViewsOffersAnAdOrOpensWhenAdsClosed() {
        for (int i = 0; i < PAGES.length; i++) {
            RecyclerView list = open(PAGES[i]);
            // With no free views left, the click goes to the ad branch.
            VipConstant.freeTime = 0;
            ShadowAlertDialog.reset();
            row(list, 0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 2) {
                // domestic and abroad: the dialog, then the reward ad opens the link
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(item(list, 0, true), waitForStarted().getDataString());
                // Watching the reward ad raises freeTime from 0 to 2.
                waitFor(() -> VipConstant.freeTime == 2);
            } else {
                // Gn and Gw: an interstitial ad, no link
                assertNull(ShadowAlertDialog.getLatestAlertDialog());
                assertNull(nextStarted());
            }
        }
        // ads closed: the link opens at once
        MMKVUtils.put("ad_load_status", "cloes");
        for (Class<?> clazz : PAGES) {
            RecyclerView list = open(clazz);
            VipConstant.freeTime = 0;
            // Even with freeTime 0 the link opens during the click itself, so nextStarted is read
            // without waiting.
            row(list, 1).performClick();
            assertEquals(item(list, 1, true), nextStarted().getDataString());
        }
    }

    @Test
    public void presenterPassesServerMessageOrFixedFailureText() throws Exception {
        open(DomesticFragment.class);
        // a non-zero code (a wrong sign) shows the server's message
        Constant.appSecret = "wrong";
        refresh().autoRefresh();
        steps();
        // The server rejects the sign, and the page toasts its message as it was sent.
        waitForToast("签名错误");
        Constant.appSecret = "YOUR_APP_SECRET";
        // a body without the list (code 0, data 1) gives the fixed text
        ShadowToast.reset();
        // The trailing ? turns whatever path the app appends into a query string, so the request
        // reaches this endpoint.
        System.setProperty("streetscape.server", server.baseUrl() + "/scapeapi/app/setting/versionExamine?");
        refresh().autoRefresh();
        steps();
        waitForToast("VR获取失败");
    }
}
