/*
 * Drives the green-channel preview as M0001. The appeal loads, forwarding opens a share sheet
 * whose QQ choice shares the project's title, and the view-project button opens P1002's page and
 * closes the preview. The second test makes the share request fail once and checks that the next
 * forward asks for it again.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.DialogFragment;
import android.content.Intent;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.next;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GreenChannelPreviewTest extends AppTestSupport {

    @Test
    public void theAppealLoadsIsForwardedAndLeadsToTheProject() throws Exception {
        signIn("seed-weibo-user");
        GreenChannelPreviewActivity preview = start(GreenChannelPreviewActivity.class, new Intent());
        // The appeal title loads asynchronously, so nothing is tapped until it shows.
        waitFor(() -> "绿色通道申请".equals(text(preview, R.id.green_channel_preview_tv_title_content)));

        preview.findViewById(R.id.green_channel_preview_tv_forward).performClick();
        settle();
        // The share sheet is a DialogFragment added under the tag "GreenChannelPreviewActivity".
        DialogFragment sheet = (DialogFragment) preview.getFragmentManager().findFragmentByTag("GreenChannelPreviewActivity");
        sheet.getView().findViewById(R.id.share_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared.platform);
        assertEquals("为母亲筹集手术费", ShareAction.lastShared.media.title);

        settle();
        preview.findViewById(R.id.green_channel_preview_tv_view_project).performClick();
        // next reports the started screen with its projectcode extra, here the ill-project page of
        // P1002.
        assertEquals(".ui.send.IllProjectDetailActivity P1002", next(preview, "projectcode"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aShareThatFailsToLoadIsAskedForAgainByTheNextForward() throws Exception {
        signIn("seed-weibo-user");
        GreenChannelPreviewActivity preview = start(GreenChannelPreviewActivity.class, new Intent());
        waitFor(() -> "绿色通道申请".equals(text(preview, R.id.green_channel_preview_tv_title_content)));
        // With the share path in failing, this forward ends in the network-error toast.
        failing.add("/api/project/share");
        click(preview.findViewById(R.id.green_channel_preview_tv_forward));
        waitFor(() -> preview.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));

        failing.clear();
        // Cleared so the check below can pass only if the retried forward produced a new share.
        ShareAction.lastShared = null;
        click(preview.findViewById(R.id.green_channel_preview_tv_forward));
        settle();
        DialogFragment sheet = (DialogFragment) preview.getFragmentManager().findFragmentByTag("GreenChannelPreviewActivity");
        sheet.getView().findViewById(R.id.share_qq).performClick();
        assertEquals("为母亲筹集手术费", ShareAction.lastShared.media.title);
    }
}
