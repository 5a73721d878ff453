/*
 * Drives place search in StreetViewActivity against the test server. It covers paging with a
 * failed page and an empty page, opening a result's street view with free views, through the
 * reward ad or with ads closed, and the error texts. search reuses one activity per test, so later
 * searches replace the results in the same list and fragment. Paging here counts from page 0 with
 * 10 results a page. A result opened after the reward ad gives the bare link, and one opened
 * otherwise carries a clicktest suffix from DateUtil.getStreetDay().
 */
package com.cyvefen.streetscape;

import static com.cyvefen.streetscape.PanoramaListTest.closedPort;
import static com.cyvefen.streetscape.PanoramaListTest.count;
import static com.cyvefen.streetscape.PanoramaListTest.row;
import static com.cyvefen.streetscape.PanoramaListTest.steps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvefen.streetscape.activity.StreetViewActivity;
import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.core.VipConstant;
import com.cyvefen.streetscape.presenter.PanoPresenter;
import com.cyvefen.streetscape.utils.DateUtil;
import com.cyvefen.streetscape.utils.MMKVUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StreetViewSearchTest extends AppTest {
    // the panorama next to 景山公园, the first "公园" found
    private static final String JINGSHAN = Constant.PanoUrl + "09002200316EA06F64340A0CD2F";

    private StreetViewActivity activity;

    @After
    public void restoreServer() {
        // Puts the property back after tests that point it at a closed port or at another
        // endpoint.
        System.setProperty("streetscape.server", server.baseUrl());
    }

    /**
     * found is the item count to wait for. The activity is built on the first call only.
     */
    private RecyclerView search(String query, String region, int found) {
        if (activity == null) {
            activity = Robolectric.buildActivity(StreetViewActivity.class).setup().get();
        }
        ((EditText) activity.findViewById(R.id.search_query)).setText(query);
        ((EditText) activity.findViewById(R.id.search_region)).setText(region);
        activity.findViewById(R.id.searchBtn).performClick();
        // ButterKnife takes the next click only after the main looper ran
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.poiList);
        waitFor(() -> count(list) == found);
        return list;
    }

    private SmartRefreshLayout refresh() {
        return activity.findViewById(R.id.refreshLayout);
    }

    @Test
    public void placeSearchPagesAndAClickOpensTheStreetView() {
        VipConstant.freeTime = 2;
        // An empty query lists nothing and shows its toast.
        search("", "", 0);
        waitForToast("请输入您想要搜索的信息");
        // Page 0 holds 10 results, and the load-more below adds 5, for 15.
        RecyclerView list = search("公园", "", 10);
        refresh().autoLoadMore();
        steps();
        waitFor(() -> count(list) == 15);
        // a new search starts again from page 0 and replaces the list
        search("公园", "北京", 7);
        // With two free views the click opens the link directly, and the count ends at 1.
        row(list, 0).performClick();
        assertEquals(JINGSHAN + "&clicktest=" + DateUtil.getStreetDay(), waitForStarted().getDataString());
        waitFor(() -> VipConstant.freeTime == 1);
    }

    @Test
    public void failedLaterPageStepsBackAndEmptyPageAddsNothing() throws Exception {
        RecyclerView list = search("公园", "", 10);
        // a failed page 1 steps back, so the next load-more asks page 1 again
        System.setProperty("streetscape.server", closedPort());
        refresh().autoLoadMore();
        steps();
        waitForToast("地点检索失败，请稍后重试!");
        // Running requests are left to end before the good server is restored, so the failed
        // request cannot complete against it.
        waitForRequestsToEnd();
        System.setProperty("streetscape.server", server.baseUrl());
        refresh().autoLoadMore();
        steps();
        waitFor(() -> count(list) == 15);
        // page 2 is empty: nothing added, the counter back at 1
        refresh().autoLoadMore();
        steps();
        // The private page counter is read by reflection, so the field name page must match the
        // fragment.
        Object page = activity.getActiveFragment();
        waitFor(() -> (int) ReflectionHelpers.getField(page, "page") == 1);
        assertEquals(15, count(list));
        // pull-to-refresh asks page 0 again
        refresh().autoRefresh();
        steps();
        // The list is back to the 10 results of page 0.
        waitFor(() -> count(list) == 10);
    }

    @Test
    public void clickWithNoViewsGoesThroughRewardAdOrOpensWhenAdsClosed() {
        // Adding the region narrows the results to 7.
        RecyclerView list = search("公园", "北京", 7);
        VipConstant.freeTime = 0;
        row(list, 0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.streetview_tip), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the reward ad grants 3 views, then opens the panorama spending one
        assertEquals(JINGSHAN, waitForStarted().getDataString());
        waitFor(() -> VipConstant.freeTime == 2);

        // With ads closed and no views left, the click opens the link directly and it carries the
        // clicktest suffix.
        MMKVUtils.put("ad_load_status", "cloes");
        VipConstant.freeTime = 0;
        row(list, 0).performClick();
        assertEquals(JINGSHAN + "&clicktest=" + DateUtil.getStreetDay(), waitForStarted().getDataString());
    }

    @Test
    public void presenterPassesServerMessageOrFixedFailureText() throws Exception {
        // One result is expected, and its location has no panorama nearby.
        RecyclerView list = search("西溪", "", 1);
        // no panorama within reach of 西溪国家湿地公园
        row(list, 0).performClick();
        waitForToast("该位置暂无街景，敬请期待!");
        // isConsume staying false shows that no view was spent.
        assertFalse(Constant.isConsume);
        // the street-view server unreachable
        System.setProperty("streetscape.server", closedPort());
        row(list, 0).performClick();
        waitForToast("街景加载失败，请稍后重试!");
        // a reply without the search fields gives the fixed text
        System.setProperty("streetscape.server", server.baseUrl() + "/scapeapi/app/setting/versionExamine?");
        // found is 1 because the list still holds the single earlier result, and the failed search
        // leaves it unchanged.
        search("公园", "", 1);
        waitForToast("地点检索失败，请稍后重试!");
        // a non-zero status passes the server's message on (the page never sends an empty query)
        System.setProperty("streetscape.server", server.baseUrl());
        ShadowToast.reset();
        // The fragment's private panoPresenter field is read so that searchPoi can be called
        // directly with an empty query and page 0.
        PanoPresenter presenter = ReflectionHelpers.getField(activity.getActiveFragment(), "panoPresenter");
        presenter.searchPoi("", "", 0);
        waitForToast("参数错误");
    }
}
