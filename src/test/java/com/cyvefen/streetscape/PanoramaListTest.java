/*
 * Drives the panorama list against the test server, both as a tab of MainActivity and in
 * PanoramaActivity. It covers keyword search, paging with a failed page and an empty page, the
 * native ad row, the reward-ad path when no free views remain, and the error texts the presenter
 * passes on. Failures come from pointing the streetscape.server system property at a loopback port
 * nothing listens on, or at an endpoint whose reply lacks the list. restoreServer puts the
 * property and the app secret back after each test. The static helpers steps, closedPort, count
 * and row are shared with StreetViewSearchTest.
 */
package com.cyvefen.streetscape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.streetscape.activity.MainActivity;
import com.cyvefen.streetscape.activity.PanoramaActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.entity.PanoramaData;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

public class PanoramaListTest extends AppTest {

    @After
    public void restoreServer() {
        // As an @After method this runs even when a test fails midway, so a closed port or a wrong
        // secret never carries into the next test.
        System.setProperty("streetscape.server", server.baseUrl());
        Constant.appSecret = "YOUR_APP_SECRET";
    }

    /** SmartRefreshLayout reaches its listeners only when the looper runs in small steps. */
    static void steps() {
        // Thirty steps of 100 ms add up to 3 seconds of simulated time.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A loopback address nothing listens on. */
    static String closedPort() throws Exception {
        // Port 0 lets the system pick a free port. The socket closes when the try block ends, so
        // connections to the returned address are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Scrolling first makes RecyclerView bind a holder for the position, and idling runs that
     * layout. Without it, findViewHolderForAdapterPosition gives null for rows off screen.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PanoramaActivity activity;

    /**
     * Each caller gets a new PanoramaActivity, kept in the field for later lookups of the refresh
     * layout and the active fragment. The first page from the server holds 20 items.
     */
    private RecyclerView openList() {
        activity = Robolectric.buildActivity(PanoramaActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.panoramaList);
        waitFor(() -> count(list) == 20);
        return list;
    }

    @Test
    public void panoramaTabSearchesAndAClickSpendsAView() {
        // With two free views, the click below opens the link directly, and the count is expected
        // to end at 1.
        VipConstant.freeTime = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabbar);
        // Child 1 of the tab bar is the tab whose page holds panoramaList.
        tabs.getChildAt(1).performClick();
        RecyclerView list = main.findViewById(R.id.panoramaList);
        waitFor(() -> count(list) == 20);
        EditText search = main.findViewById(R.id.search_panorama);
        search.setText("西湖");
        main.findViewById(R.id.searchBtn).performClick();
        // Two rows are expected for this keyword.
        waitFor(() -> count(list) == 2);
        // the keyboard's search action with the box cleared lists everything again
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 20);

        // The link is read from the adapter's first item before the click, so the started intent
        // can be compared with it.
        String link = ((PanoramaData) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0)).getLink();
        row(list, 0).performClick();
        Intent intent = waitForStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // the server takes the view, then the local count drops
        waitFor(() -> VipConstant.freeTime == 1);
    }

    @Test
    public void pagingStepsBackOnErrorAndEmptyPageAndShowsNativeAdInRowSix() throws Exception {
        RecyclerView list = openList();
        // Rows 0 and 6 keep the ad container hidden. Row 5, the sixth row, shows it with exactly
        // one child view.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ad_container).getVisibility());
        ViewGroup ad = row(list, 5).findViewById(R.id.ad_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.ad_container).getVisibility());

        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The active fragment is kept so that its private page counter can be read by reflection
        // below.
        Object page = activity.getActiveFragment();
        // a failed page 2 steps back, so the next load-more asks page 2 again
        System.setProperty("streetscape.server", closedPort());
        refresh.autoLoadMore();
        steps();
        // The failure toast is awaited and running requests are left to end before the good server
        // is restored, so the failed request cannot complete against it.
        waitForToast("全景获取失败");
        waitForRequestsToEnd();
        System.setProperty("streetscape.server", server.baseUrl());
        refresh.autoLoadMore();
        steps();
        // 20 rows from page 1 plus 5 from page 2 gives 25.
        waitFor(() -> count(list) == 25);
        // page 3 is empty: nothing added, the counter back at 2
        refresh.autoLoadMore();
        steps();
        // ReflectionHelpers reads the private field by name, so renaming page in the fragment
        // breaks this check.
        waitFor(() -> (int) ReflectionHelpers.getField(page, "page") == 2);
        assertEquals(25, count(list));
        // pull-to-refresh replaces the list with page 1
        refresh.autoRefresh();
        steps();
        // The count falls from 25 back to the 20 of page 1.
        waitFor(() -> count(list) == 20);
    }

    @Test
    public void clickWithNoViewsOffersRewardAdOrOpensWhenAdsClosed() {
        RecyclerView list = openList();
        String link = ((PanoramaData) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0)).getLink();
        // Zero views is set after the list has loaded, so the click goes to the dialog carrying
        // the panorama_tip text.
        VipConstant.freeTime = 0;
        row(list, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.panorama_tip),
                shadowOf(dialog).getMessage().toString());
        // Accepting the dialog starts the reward path, and idling lets its callbacks run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the reward ad grants 3 views and opening the link spends one
        assertEquals(link, waitForStarted().getDataString());
        waitFor(() -> VipConstant.freeTime == 2);

        // ads closed: the link opens at once
        MMKVUtils.put("ad_load_status", "cloes");
        VipConstant.freeTime = 0;
        // Clearing the shadow's record means the null check below proves that the second click
        // opened no dialog.
        ShadowAlertDialog.reset();
        row(list, 0).performClick();
        // The intent is expected right after the click, with no looper run in between.
        assertEquals(link, nextStarted().getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void presenterPassesServerMessageOrFixedFailureText() {
        RecyclerView list = openList();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // a non-zero code (a wrong sign) shows the server's message
        Constant.appSecret = "wrong";
        refresh.autoRefresh();
        steps();
        waitForToast("签名错误");
        // The secret is restored at once so that the next refresh is signed correctly.
        // restoreServer also resets it if an assertion fails first.
        Constant.appSecret = "YOUR_APP_SECRET";
        // a body without the list (code 0, data 1) gives the fixed text
        ShadowToast.reset();
        System.setProperty("streetscape.server", server.baseUrl() + "/scapeapi/app/setting/versionExamine?");
        refresh.autoRefresh();
        steps();
        waitForToast("全景获取失败");
        // A failed refresh leaves the 20 rows already shown in place.
        assertEquals(20, count(list));
    }
}
