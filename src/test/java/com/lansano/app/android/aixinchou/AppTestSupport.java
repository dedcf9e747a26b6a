package com.lansano.app.android.aixinchou;

import android.os.Looper;

import com.lansano.app.android.aixinchou.api.core.RetrofitFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in, started once for the class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ApiServer();
        System.setProperty(RetrofitFactory.BASE_URL_SETTING, server.start());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.stop();
    }

    /**
     * Runs what is left on the main looper, among it ButterKnife's reset of its click debounce.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
