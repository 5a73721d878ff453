package com.cyvefen.streetscape;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.utils.MMKVUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests: the server replacement on a free loopback port, the app pointed at it, and
 * a wait that runs the main looper while the app's background requests finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("streetscape.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void settle() {
        // the application's ad-setting request lands before a test changes anything
        waitFor(() -> !MMKVUtils.getString("ad_load_status", "").isEmpty());
        Constant.isSearchPoi = false;
        Constant.isConsume = false;
        Constant.toLogin = true;
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every request thread has come back from its callback. */
    protected static void waitForRequestsToEnd() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("HttpUtil")));
    }

    protected static String waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, skipping the system's permission requests. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null && intent.getAction() != null
                && intent.getAction().endsWith("REQUEST_PERMISSIONS"));
        return intent;
    }

    protected static Intent waitForStarted() {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = nextStarted()) != null);
        return found[0];
    }
}
