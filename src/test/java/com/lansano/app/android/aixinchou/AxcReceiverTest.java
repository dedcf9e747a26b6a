/*
 * Drives the app's push receiver through Robolectric broadcasts and checks two things: which
 * registration id is kept in preferences and uploaded for the signed-in member, and which screens
 * an opened notification starts. Each routing test goes through open, which sends the
 * opened-notification broadcast, runs the main looper so the receiver handles it, and turns the
 * started intents into one string ordered oldest first. The route is chosen by msg_type, then by
 * type, pro_type, relation or project_more in the JSON extra. A missing extra or an unknown
 * msg_type starts nothing.
 */
package com.lansano.app.android.aixinchou;

import android.content.Intent;
import android.os.Looper;

import com.lansano.app.android.aixinchou.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push receiver: the registration id that the JPush stand-in hands over, and where an opened
 * notification leads.
 */
public class AxcReceiverTest extends AppTestSupport {

    /**
     * Opens a notification with the extras and returns the started screens, bottom first (the
     * newest comes out first), as "Class extra=value" of the named extras.
     */
    private static String open(String extras, String... keys) {
        AxcApplication app = (AxcApplication) RuntimeEnvironment.getApplication();
        // The package is set so that only receivers of this app get the broadcast.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        // A null extras argument sends the broadcast without EXTRA_EXTRA, as for a notification
        // that carries no payload.
        if (extras != null) {
            opened.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        }
        app.sendBroadcast(opened);
        // The receiver runs on the main looper, so without idling nothing would have been started
        // yet when the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder started = new StringBuilder();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            StringBuilder screen = new StringBuilder(intent.getComponent().getShortClassName());
            for (String key : keys) {
                // A missing Bundle and a missing key both print as "null", because
                // StringBuilder.append(Object) writes null that way; that is why the home entry
                // reads projectcode=null.
                screen.append(' ').append(key).append('=').append(intent.getExtras() == null ? null : intent.getExtras().get(key));
            }
            // Inserting at the front reverses the drain order: if IllProjectDetailActivity comes
            // out before HomeActivity, the result reads HomeActivity first and then the detail
            // screen.
            started.insert(0, screen.append(';'));
        }
        return started.toString();
    }

    @Test
    public void theFirstRegistrationIdIsKeptAndUploadedWhenAMemberSignsIn() throws Exception {
        AxcApplication app = (AxcApplication) RuntimeEnvironment.getApplication();
        settle();
        String kept = (String) AppPrefs.get(app, "registration_id", "");
        // Only the length is compared, so the stored id must have the same length as
        // JPushInterface.getUdid; its exact value is not checked.
        assertEquals(JPushInterface.getUdid(app).length(), kept.length());

        signIn("seed-weibo-user");
        // Signing in uploads the kept id as M0001's device, and waitFor polls until the server has
        // recorded it.
        waitFor(() -> kept.equals(server.deviceOf("M0001")));
        // A second registration broadcast with a different id must change neither the stored id
        // nor the device the server holds for M0001.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "another-id"));
        settle();
        assertEquals(kept, AppPrefs.get(app, "registration_id", ""));
        assertEquals(kept, server.deviceOf("M0001"));
    }

    @Test
    public void anOpenedNotificationStartsItsScreenOnTopOfTheHomeScreen() {
        // The notification screen is started on top of HomeActivity. HomeActivity therefore comes
        // first in the result and lacks the projectcode extra.
        assertEquals(".ui.home.HomeActivity projectcode=null;.ui.send.IllProjectDetailActivity projectcode=P1001;",
                open("{\"msg_type\":\"1\",\"type\":\"1\",\"projectcode\":\"P1001\"}", "projectcode"));
    }

    @Test
    public void notificationsRouteByTheirTypes() {
        assertEquals(".ui.home.HomeActivity;.ui.message.SysMessageActivity;",
                open("{\"msg_type\":\"1\",\"type\":\"0\",\"projectcode\":\"\"}"));
        // Type 4 splits on pro_type. With pro_type 0 it opens the info form with can_edit true.
        // With pro_type 1 it goes on to relation: 0 opens AuthenticationActivity with projectid,
        // and 2 opens OtherAuthActivity with type 1.
        assertEquals(".ui.home.HomeActivity can_edit=null;.ui.send.AuthInfoActivity can_edit=true;",
                open("{\"msg_type\":\"1\",\"type\":\"4\",\"pro_type\":\"0\",\"projectcode\":\"P1002\"}", "can_edit"));
        assertEquals(".ui.home.HomeActivity projectid=null;.ui.send.AuthenticationActivity projectid=1002;",
                open("{\"msg_type\":\"1\",\"type\":\"4\",\"pro_type\":\"1\",\"relation\":\"0\",\"projectcode\":\"P1002\",\"projectid\":\"1002\"}", "projectid"));
        assertEquals(".ui.home.HomeActivity type=null;.ui.send.OtherAuthActivity type=1;",
                open("{\"msg_type\":\"1\",\"type\":\"4\",\"pro_type\":\"1\",\"relation\":\"2\",\"projectcode\":\"P1002\",\"projectid\":\"1002\"}", "type"));
        assertEquals(".ui.home.HomeActivity;.ui.send.HintActivity;",
                open("{\"msg_type\":\"1\",\"type\":\"5\",\"projectcode\":\"P1004\"}"));
        // msg_type 2 splits on project_more: 0 opens one project's comments with its projectcode,
        // and 1 opens the list of projects that have messages.
        assertEquals(".ui.home.HomeActivity projectcode=null;.ui.message.CommentActivity projectcode=P1002;",
                open("{\"msg_type\":\"2\",\"project_more\":0,\"projectcode\":\"P1002\"}", "projectcode"));
        assertEquals(".ui.home.HomeActivity;.ui.message.MessageByProjectActivity;",
                open("{\"msg_type\":\"2\",\"project_more\":1}"));
        assertEquals(".ui.home.HomeActivity url=null;.ui.AxcWebViewActivity url=https://app.example/notice;",
                open("{\"msg_type\":\"3\",\"url\":\"https://app.example/notice\"}", "url"));
        // Neither a missing payload nor an unknown msg_type starts anything, not even the home
        // screen.
        assertEquals("", open(null));
        assertEquals("", open("{\"msg_type\":\"9\"}"));
        // The system message route still works when the projectcode key is left out.
        assertEquals(".ui.home.HomeActivity;.ui.message.SysMessageActivity;", open("{\"msg_type\":\"1\",\"type\":\"0\"}"));
    }
}
