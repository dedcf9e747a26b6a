package com.lansano.app.android.aixinchou;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
import java.net.InetAddress;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in, started once for the class,
 * through a loopback front that can take the network down for some paths.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static ApiServer server;
    /**
     * The API paths (such as "/api/project/share") whose requests find the network down.
     */
    protected static final Set<String> failing = ConcurrentHashMap.newKeySet();
    private static MockWebServer network;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ApiServer();
        server.start();
        network = new MockWebServer();
        network.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return failing.contains(request.getRequestUrl().encodedPath())
                        ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : server.dispatch(request);
            }
        });
        network.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty(RetrofitFactory.BASE_URL_SETTING, network.url("/api/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        network.shutdown();
        server.stop();
    }

    /**
     * Runs what is left on the main looper, among it ButterKnife's reset of its click debounce.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        failing.clear();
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
     * Clicks the view once the clicks before it have been handled (ButterKnife lets one click
     * through until the main looper runs).
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Starts the home screen, taps the entry of its pages and returns the intent that it started.
     */
    public static android.content.Intent openedFromHome(int entry) {
        com.lansano.app.android.aixinchou.ui.home.HomeActivity home =
                Robolectric.buildActivity(com.lansano.app.android.aixinchou.ui.home.HomeActivity.class).setup().get();
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Hands the result that the screen set back to the activity that started it for a result.
     */
    public static void answer(android.app.Activity from, android.app.Activity screen) {
        android.content.Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Starts the activity of the type with the intent's extras.
     */
    public static <T extends android.app.Activity> T start(Class<T> type, android.content.Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Starts the activity that the intent names, as Android would.
     */
    public static <T extends android.app.Activity> T start(android.content.Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Touches the screen at the middle of the view and lifts the finger there.
     */
    public static void tap(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with the id in the list's row of the data at the index, brought onto the screen.
     */
    public static View rowView(RecyclerView list, int index, int id) {
        int position = index + ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollBy(0, list.findViewHolderForAdapterPosition(position).itemView.getTop() - list.getHeight() / 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Scrolls the list to its end until it holds the number of rows, or ten times.
     */
    public static void scrollToEnd(RecyclerView list, int rows) throws InterruptedException {
        for (int i = 0; i < 10 && ((BaseQuickAdapter) list.getAdapter()).getData().size() < rows; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
    }

    /**
     * Puts pictures on the device, as the Pictures folder holds them, and returns their files.
     */
    public static java.util.List<java.io.File> pictures(String... names) throws java.io.IOException {
        java.io.File folder = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        java.util.List<java.io.File> files = new java.util.ArrayList<>();
        for (String name : names) {
            java.io.File file = new java.io.File(folder, name);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff2bb673);
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
        }
        return files;
    }

    /**
     * Lets answers under way arrive: runs the main looper for half a second.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
