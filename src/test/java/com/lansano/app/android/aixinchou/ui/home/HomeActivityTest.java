/*
 * Exercises the home screen under Robolectric. The tests cover its bottom bar and three pages,
 * survival of a recreation, the send tab, and the sign-in route for signed-out tabs. They also
 * cover refresh after an account result, the double back to exit and the daily upgrade hint.
 * launch builds HomeActivity from the package's launcher intent, so every test that uses it also
 * checks that HomeActivity is the launcher entry. All tests share the application object, whose
 * memberCode and userName decide whether a tab asks for sign-in.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestSupport {
    private final AxcApplication app = (AxcApplication) RuntimeEnvironment.getApplication();

    private ActivityController<HomeActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Asserting the launcher component makes a launch fail at once if another activity becomes
        // the entry point.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup();
    }

    private static String nextStartedActivity(HomeActivity home, String extra) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing was started. Otherwise it returns the short class name, plus a
        // space and the named string extra when extra is given.
        return next == null ? null : next.getComponent().getShortClassName() + (extra == null ? "" : " " + next.getStringExtra(extra));
    }

    @Test
    public void startShowsTheBottomBarOverThreePages() {
        HomeActivity home = launch().get();
        // The bar has one child more than the pager has pages; the fourth child opens a web screen
        // rather than a page, as the send-tab test shows.
        assertEquals(4, home.mPageNavigationView.getChildCount());
        assertEquals(3, home.mViewPager.getAdapter().getCount());
        // All three page views are attached at start, not only the current one.
        assertEquals(3, home.mViewPager.getChildCount());
        assertEquals(0, home.mViewPager.getCurrentItem());
    }

    @Test
    public void aRecreatedHomeKeepsItsPages() {
        ActivityController<HomeActivity> controller = launch();
        controller.recreate();
        HomeActivity home = controller.get();
        // After recreation the restored pages must not be added again, so there are still exactly
        // three views and three fragments.
        assertEquals(3, home.mViewPager.getChildCount());
        assertEquals(3, home.getFragmentManager().getFragments().size());
        // Saving again needs the page fields read back from the saved state.
        home.onSaveInstanceState(new Bundle());
    }

    @Test
    public void sendTabOpensTheAddPageAndStaysOnTheCurrentTab() {
        // A member code is set so the send tab runs as signed in.
        app.memberCode = "M0001";
        HomeActivity home = launch().get();
        // The tab is clicked twice to show that it never becomes selected: each click starts the
        // add page, and the pager stays on page 0.
        for (int i = 0; i < 2; i++) {
            home.mPageNavigationView.getChildAt(3).performClick();
            assertEquals(".ui.AxcWebViewActivity https://app.example/add_forapp.html", nextStartedActivity(home, "url"));
            assertEquals(0, home.mViewPager.getCurrentItem());
        }
    }

    @Test
    public void signedOutTabsAskForSignInAndTheSignInOpensMyPage() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        HomeActivity home = controller.get();
        home.mPageNavigationView.getChildAt(1).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, home.mViewPager.getCurrentItem());

        // The home screen is paused while the sign-in screen runs and resumed after it finishes,
        // the order in which its resume sees the new session.
        controller.pause();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The Weibo button signs in, and waitFor polls until the sign-in screen finishes.
        loginActivity.findViewById(R.id.login_tv_wb).performClick();
        waitFor(loginActivity::isFinishing);
        controller.resume();

        // Signing in from a tab lands on my page at index 2 and saves member_id and the Weibo user
        // name.
        assertEquals(2, home.mViewPager.getCurrentItem());
        assertEquals(app.memberCode, AppPrefs.get(app, "member_id", ""));
        assertTrue(app.userName.startsWith("weibo_"));
        assertEquals(app.userName, ((TextView) home.findViewById(R.id.my_tv_name)).getText().toString());

        // A new start reads the session back, and the tabs open without signing in.
        app.memberCode = null;
        // Calling onCreate again reads member_id back from preferences into memberCode.
        app.onCreate();
        assertEquals(AppPrefs.get(app, "member_id", ""), app.memberCode);
        HomeActivity again = launch().get();
        again.mPageNavigationView.getChildAt(1).performClick();
        // Once signed in, tab 1 starts nothing and is selected directly.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, again.mViewPager.getCurrentItem());
    }

    @Test
    public void myPageShowsTheSessionAgainAfterAnAccountResult() {
        HomeActivity home = launch().get();
        TextView name = home.findViewById(R.id.my_tv_name);
        app.userName = "bound";
        // With request code 2, result 1 leaves the name blank, while result 3 refreshes my page
        // from the application's userName.
        home.onActivityResult(2, 1, null);
        assertEquals("", name.getText().toString());
        home.onActivityResult(2, 3, null);
        assertEquals("bound", name.getText().toString());
    }

    @Test
    public void backTwiceClosesTheApp() {
        HomeActivity home = launch().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the exit hint toast; the second, right
        // after, finishes the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerVersionIsToldAfterTheCountdownOnceADay() throws Exception {
        // Swapping the computation scheduler puts the countdown on a clock that moves only when
        // the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            HomeActivity home = launch().get();
            // Each poll advances the clock one second, until the upgrade dialog tagged
            // HomeActivity has been added.
            waitFor(() -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return home.getFragmentManager().findFragmentByTag("HomeActivity") != null;
            });
            UpgradeDialogFragment dialog = (UpgradeDialogFragment) home.getFragmentManager().findFragmentByTag("HomeActivity");
            assertTrue(dialog.mTvRemark.getText().toString().contains("修复已知问题"));
            // Showing the hint stores today's date, which stops a second check on the same day.
            assertEquals(LocalDate.now().toString(), AppPrefs.get(app, "upgrade_hint_date", ""));
        } finally {
            // The reset sits in finally so later tests run on the real schedulers even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
