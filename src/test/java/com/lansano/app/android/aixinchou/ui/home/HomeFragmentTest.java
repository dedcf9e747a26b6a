/*
 * Tests the home page fragment, a WebView inside a SwipeRefreshLayout, on a home screen built
 * fresh before each test. Loading, pull to refresh, link handling, phone links, downloads and the
 * back key are driven through Robolectric's WebView shadow. The tests call the client and download
 * listener it recorded directly, rather than loading real pages.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestSupport {
    private HomeActivity home;
    private HomeFragment fragment;
    private WebView webView;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Position 0 holds the home page fragment, and its refresh layout is searched for the
        // WebView. If several children were WebViews, the last one would be kept.
        fragment = (HomeFragment) home.mViewPager.getAdapter().instantiateItem(home.mViewPager, 0);
        for (int i = 0; i < fragment.mSwipeRefreshLayout.getChildCount(); i++) {
            if (fragment.mSwipeRefreshLayout.getChildAt(i) instanceof WebView) {
                webView = (WebView) fragment.mSwipeRefreshLayout.getChildAt(i);
            }
        }
    }

    private String nextStartedUrl() {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AxcWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void showsTheHomePageAndPullingReloadsIt() {
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://app.example/index.php", page.getLastLoadedUrl());
        // Only the /forAXCApp suffix of the user agent is checked.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("/forAXCApp"));
        fragment.onRefresh();
        // onRefresh reloads the current page once rather than loading the URL anew.
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void helpAndPageLinksOpenTheWebScreen() {
        home.findViewById(R.id.home_tv_help).performClick();
        assertEquals("http://app.example/help", nextStartedUrl());
        // A true return means the WebView does not load the link itself; the link opens in
        // AxcWebViewActivity instead, for page links as for the help link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/p/7"));
        assertEquals("https://app.example/p/7", nextStartedUrl());
    }

    @Test
    public void aPhoneLinkAsksBeforeDialing() {
        // A tel: link starts nothing until the positive button of the dialog is pressed.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨打电话：10086", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is run so that work queued by the click has finished before the dial
        // intent is read.
        idleMainLooper();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDownloadThatNoAppTakesLeavesTheHomePage() {
        // With checkActivities on, starting an intent that no activity resolves throws. The test
        // passes only if the download path handles that and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(webView).getDownloadListener().onDownloadStart("https://app.example/a.apk", "", "", "application/vnd.android.package-archive", 1);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backStepsBackInThePageHistory() {
        // When the page has history, the back key is consumed by the page: goBack runs once and
        // the home screen stays open.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(home.isFinishing());
    }
}
