/*
 * Checks the API's retry with session refresh, using the version check as the request.
 * checkVersionSignedIn puts a fixed session on the application, signs the parameters with it, and
 * starts a home screen to serve as the retry's context. It then blocks until the request ends. A
 * digest the server treats as expired is replaced and persisted, and the request then succeeds.
 * The digest "forged" ends in LoginRequiredException and a sign-in screen.
 */
package com.lansano.app.android.aixinchou.api.core;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.exception.LoginRequiredException;
import com.lansano.app.android.aixinchou.model.CheckVersion;
import com.lansano.app.android.aixinchou.ui.home.HomeActivity;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import io.reactivex.subscribers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The session rules of the API: an expired session is renewed and the request sent again with
 * the new one; a session the server does not know asks for a sign-in.
 */
public class SessionRulesTest extends AppTestSupport {
    private final AxcApplication app = (AxcApplication) RuntimeEnvironment.getApplication();
    private HomeActivity home;

    private TestSubscriber<CheckVersion> checkVersionSignedIn(String digest) {
        app.memberCode = "M0001";
        app.expire = "1500000000";
        app.digest = digest;
        app.nonceStr = "seed-nonce";
        app.clientId = "seed-client";
        Map<String, String> params = new ArrayMap<>();
        params.put("version", "37");
        // The auth parameters are copied from these application fields into params, so the fields
        // must be set first.
        CommonUtils.putAuthParams(params, app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drains what the home screen started during setup, so the later check sees only what the
        // retry starts.
        shadowOf(home).getNextStartedActivity();
        // retryWithRefresh gets the same params map, and a renewed session reaches the retried
        // request through that map.
        TestSubscriber<CheckVersion> result = StartupInitializer.getApiService().getApi().checkVersion(params)
                .retryWhen(CommonUtils.retryWithRefresh(home, params))
                .test();
        result.awaitTerminalEvent();
        // When the call ends, the map and the application must agree on the digest, whether or not
        // it was renewed.
        assertEquals(app.digest, params.get("digest"));
        return result;
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheRequestSentAgain() {
        TestSubscriber<CheckVersion> result = checkVersionSignedIn("seed-digest");
        result.assertNoErrors();
        assertEquals(0, result.values().get(0).mErrorCode);
        // The new digest and expire are also written to preferences, where a later start reads
        // them.
        assertNotEquals("seed-digest", app.digest);
        assertEquals(app.digest, AppPrefs.get(app, "digest", ""));
        assertEquals(app.expire, AppPrefs.get(app, "expire", ""));
    }

    @Test
    public void anUnknownSessionOpensTheSignIn() {
        TestSubscriber<CheckVersion> result = checkVersionSignedIn("forged");
        result.assertError(LoginRequiredException.class);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
