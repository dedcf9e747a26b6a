/*
 * Checks the message screens for seed member M0001 against the test server. The tests cover the
 * system and project message lists opened from the home screen, one project's paged comments, and
 * the offline notice. listOf finds each screen's shared recycler view and rows counts the items
 * its adapter holds. The waits poll rows until the server's answers have arrived.
 */
package com.lansano.app.android.aixinchou.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message page of the seed member M0001, whose project P1002 has twelve supports.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest extends AppTestSupport {

    private static RecyclerView listOf(android.app.Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.axc_recycler_view);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data, which can include items not yet laid out as rows.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void systemAndProjectMessagesListAndAProjectsCommentsPage() throws Exception {
        signIn("seed-weibo-user");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.message_tv_system).performClick();
        SysMessageActivity system = start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> rows(listOf(system)) == 2);

        click(home.findViewById(R.id.message_tv_project));
        MessageByProjectActivity projects = start(shadowOf(home).getNextStartedActivity());
        waitFor(() -> rows(listOf(projects)) == 1);
        // text2 of the first row holds the comment count, which starts with 12条评论.
        TextView count = (TextView) rowView(listOf(projects), 0, android.R.id.text2);
        assertTrue(count.getText().toString().startsWith("12条评论 · "));
        tap(count);
        Intent comments = shadowOf(projects).getNextStartedActivity();
        assertEquals("P1002", comments.getStringExtra("projectcode"));
        CommentActivity page = start(comments);
        // The first page holds five comments, and scrolling to the end loads further pages until
        // all twelve are in.
        waitFor(() -> rows(listOf(page)) == 5);
        scrollToEnd(listOf(page), 12);
        assertEquals(12, rows(listOf(page)));
    }

    @Test
    public void theOfflineNoticeShowsItsTitleAndTip() {
        // The title comes from EXTRA_TITLE, while the tip text is fixed.
        DownLineActivity notice = start(DownLineActivity.class, new Intent().putExtra(DownLineActivity.EXTRA_TITLE, "项目已下线"));
        assertEquals("项目已下线", ((TextView) notice.findViewById(R.id.down_line_title)).getText().toString());
        assertEquals("该项目已下线，如有疑问请联系客服", ((TextView) notice.findViewById(R.id.msg_down_line_tv)).getText().toString());
    }
}
