/*
 * Checks the start-up version check against a MockWebServer whose answers each test enqueues,
 * without the shared test support. Before any test, the Retrofit base URL is pointed at that
 * server through a system property. The computation scheduler is swapped for a TestScheduler, so
 * the countdown moves only inside startHome. The server lives for the whole class, so request
 * counts are compared before and after a start rather than as totals.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.os.Looper;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.api.core.RetrofitFactory;
import com.lansano.app.android.aixinchou.util.AppPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The branches of the version check at start, against answers set by each test.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private static MockWebServer server;
    private final AxcApplication app = (AxcApplication) RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address, and the URL handed to
        // Retrofit carries that port under /api/.
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty(RetrofitFactory.BASE_URL_SETTING, server.url("/api/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @After
    public void resetClock() {
        // Restores the real schedulers after each test, since startHome installs the test clock.
        RxJavaPlugins.reset();
    }

    /**
     * Starts the home screen and lets ten seconds of countdown pass; returns the dialog, if shown.
     */
    private UpgradeDialogFragment startHome() throws InterruptedException {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each of the ten steps sleeps 100 ms of real time so network answers can arrive, runs the
        // main looper, advances the test clock one second and runs the looper again, giving ten
        // seconds of countdown in all.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (UpgradeDialogFragment) home.getFragmentManager().findFragmentByTag("HomeActivity");
    }

    @Test
    public void theVersionIsNotAskedAgainOnTheSameDay() throws Exception {
        // With today's date stored, the check is skipped: no dialog appears and no request reaches
        // the server.
        AppPrefs.put(app, "upgrade_hint_date", LocalDate.now().toString());
        int before = server.getRequestCount();
        assertNull(startHome());
        assertEquals(before, server.getRequestCount());
    }

    @Test
    public void aNewVersionWithoutUpdateStatusIsNotTold() throws Exception {
        // is_new 1 together with update_status 0 is a newer version that shows no dialog.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":0,\"is_new\":1,\"update_status\":0,\"version_remark\":\"r\"}"));
        assertNull(startHome());
        // takeRequest waits up to one second. The request must be a form body posted to
        // /api/version that carries version=37 and device_type=1.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        assertEquals("/api/version", request.getPath());
        assertTrue(body, body.contains("version=37") && body.contains("device_type=1"));
        // Since no dialog was shown, today's date is not stored.
        assertEquals("", AppPrefs.get(app, "upgrade_hint_date", ""));
    }
}
