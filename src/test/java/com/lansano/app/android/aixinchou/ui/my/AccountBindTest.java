/*
 * Drives the account-binding screen as seed member M0005 through two outcomes of binding a Weibo
 * account. An account that no member owns is bound to the current member. An account that belongs
 * to another member switches the session to that member. openWithWeiboAccount writes the account
 * into the "SINA" preference before it builds the activity, so each Weibo tap works with the
 * account set for that run. The tests then check the toasts, the bound marker, the member code,
 * the stored preferences and the name on the home screen.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.home.HomeActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a Weibo account through the Umeng stand-in while signed in as the seed member M0005.
 */
public class AccountBindTest extends AppTestSupport {

    /**
     * Takes the Intent that the home screen's account-bind entry starts. It then writes the
     * account with commit(), which is synchronous, so the value is in place before setup() creates
     * the screen.
     */
    private static AccountBindActivity openWithWeiboAccount(AxcApplication app, String weiboAccount) {
        Intent bind = openedFromHome(R.id.my_tv_account_bind);
        app.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE).edit().putString("SINA", weiboAccount).commit();
        return Robolectric.buildActivity(AccountBindActivity.class, bind).setup().get();
    }

    @Test
    public void aNewAccountIsBoundAndKeptAndASecondTapIsRefused() throws Exception {
        AxcApplication app = signIn("seed-weibo-noname");
        AccountBindActivity bind = openWithWeiboAccount(app, "fresh-weibo-account");
        bind.findViewById(R.id.account_bind_tv_wb).performClick();
        // The bind finishes asynchronously, so the test polls for the success toast instead of
        // asserting straight after the click.
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.account_bind_tv_bound).getVisibility());
        assertFalse(bind.isFinishing());
        assertEquals("M0005", app.memberCode);

        // A second screen opened for the same account must already show the bound marker, so the
        // binding lasted beyond the first screen; a QQ tap there is then refused.
        AccountBindActivity again = openWithWeiboAccount(app, "fresh-weibo-account");
        assertEquals(View.VISIBLE, again.findViewById(R.id.account_bind_tv_bound).getVisibility());
        click(again.findViewById(R.id.account_bind_tv_qq));
        assertEquals("您已绑定第三方账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountOfAnotherMemberSignsInAsThatMemberAndClosesWithResult3() throws Exception {
        AxcApplication app = signIn("seed-weibo-noname");
        // Kept so the test can show that switching members replaces the stored digest.
        String oldDigest = app.digest;
        AccountBindActivity bind = openWithWeiboAccount(app, "seed-weibo-user");
        bind.findViewById(R.id.account_bind_tv_wb).performClick();
        waitFor(bind::isFinishing);
        // The screen finishes itself with result code 3 when the Weibo account belongs to another
        // member, here M0001.
        assertEquals(3, shadowOf(bind).getResultCode());
        assertEquals("M0001", app.memberCode);
        assertEquals("M0001", AppPrefs.get(app, "member_id", ""));
        assertFalse(oldDigest.equals(AppPrefs.get(app, "digest", "")));
        assertEquals("weibo", AppPrefs.get(app, "third_party", ""));
        assertEquals("sina_seed", AppPrefs.get(app, "user_name", ""));
        // A freshly built home screen has to show the new member's user name, which proves the
        // switched session is what the app now reads.
        TextView name = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.my_tv_name);
        assertEquals("sina_seed", name.getText().toString());
    }
}
