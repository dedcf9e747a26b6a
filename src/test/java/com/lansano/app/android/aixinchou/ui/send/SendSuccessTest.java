/*
 * Checks the done button of SendSuccessActivity for P1002 in both modes. open signs in, starts the
 * screen with is_send, and waits for its title to load. After a send, done opens the project's
 * detail page. After an addition, done posts one "manage" event on the RxBus, the event the detail
 * page reloads on. Both modes finish the screen.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Intent;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.next;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendSuccessTest extends AppTestSupport {

    private static SendSuccessActivity open(boolean isSend) throws InterruptedException {
        signIn("seed-weibo-user");
        SendSuccessActivity success = start(SendSuccessActivity.class,
                new Intent().putExtra("projectcode", "P1002").putExtra("is_send", isSend));
        waitFor(() -> !text(success, R.id.send_success_tv_title).isEmpty());
        return success;
    }

    @Test
    public void afterSendingTheTipsLoadAndDoneOpensTheProject() throws Exception {
        SendSuccessActivity success = open(true);
        assertEquals("项目发起成功", text(success, R.id.send_success_tv_title));
        assertEquals("《为母亲筹集手术费》已发起", text(success, R.id.send_success_rtv_type));
        success.findViewById(R.id.send_success_rtv).performClick();
        // Done starts the detail page for the same code that the success screen was opened with.
        assertEquals(".ui.send.IllProjectDetailActivity P1002", next(success, "projectcode"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void afterAnAdditionDoneAsksTheProjectScreensToReload() throws Exception {
        SendSuccessActivity success = open(false);
        List<Object> posted = new ArrayList<>();
        // Registering just before the click and unregistering right after means only events posted
        // by done are collected, so exactly one is expected.
        RxBus.get().register("manage", posted::add);
        success.findViewById(R.id.send_success_rtv).performClick();
        RxBus.get().unregister("manage");
        assertEquals(1, posted.size());
        assertTrue(success.isFinishing());
    }
}
