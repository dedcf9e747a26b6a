package com.lansano.app.android.aixinchou;

import android.content.Context;
import android.os.Looper;

import com.lansano.app.android.aixinchou.api.core.RetrofitFactory;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    protected static ApiServer server;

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
     * Signs in through the sign-in screen with the device's Weibo account (the Umeng stand-in's
     * user id for Weibo); the seed's Weibo account is member M0001.
     */
    public static AxcApplication signIn(String weiboAccount) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE).edit().putString("SINA", weiboAccount).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_wb).performClick();
        waitFor(login::isFinishing);
        return (AxcApplication) context;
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
