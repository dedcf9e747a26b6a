/*
 * Tests the owner's support record list for P1002. open signs in, starts SupportRecordActivity
 * with the owner flags and the total and today counts as extras, and waits until the adapter
 * exists and refreshing has stopped. The tests switch between today's records and all records, and
 * recover from a failed page through the load_more_fail footer. They also open a supporter's
 * homepage from an avatar and post a reply that shows under the first record.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.ui.my.HomepageActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The owner's support records of P1002: twelve supports, two of them today.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportRecordTest extends AppTestSupport {

    private static SupportRecordActivity open() throws InterruptedException {
        signIn("seed-weibo-user");
        // The extras say the viewer is the owner and may reply; the header's total must show the
        // 12 passed here.
        Intent intent = new Intent().putExtra("projectcode", "P1002").putExtra("projectid", "1002")
                .putExtra("is_self", true).putExtra("can_reply", 1).putExtra("show_reply_view", true)
                .putExtra("support_total", 12).putExtra("support_today", 2);
        SupportRecordActivity records = start(SupportRecordActivity.class, intent);
        // Waiting for refreshing to stop means the first page has arrived, not just that the
        // adapter was set.
        waitFor(() -> records.mRecyclerView.getAdapter() != null && !records.mSwipeRefreshLayout.isRefreshing());
        return records;
    }

    private static int rows(SupportRecordActivity records) {
        return ((SupportRecordAdapter) records.mRecyclerView.getAdapter()).getData().size();
    }

    @Test
    public void theOwnerFiltersTodaysRecordsAndPagesThroughAll() throws Exception {
        SupportRecordActivity records = open();
        assertTrue(text(records, R.id.send_support_record_header_tv_total).contains("12 次"));
        // The today filter leaves the two records from today. Switching back to the total reloads
        // at least a first page of five.
        records.findViewById(R.id.send_support_record_header_tv_today).performClick();
        waitFor(() -> rows(records) == 2);
        settle();
        records.findViewById(R.id.send_support_record_header_tv_total).performClick();
        waitFor(() -> rows(records) >= 5);
        // The next page request fails, so scrolling to the bottom shows load_more_fail. Once
        // failing is cleared, tapping the footer retries, and scrolling on loads all twelve.
        failing.add("/api/project/supports");
        records.mRecyclerView.scrollToPosition(records.mRecyclerView.getAdapter().getItemCount() - 1);
        waitFor(() -> records.findViewById(R.id.load_more_fail) != null
                && records.findViewById(R.id.load_more_fail).getVisibility() == View.VISIBLE);
        failing.clear();
        tap(records.findViewById(R.id.load_more_fail));
        scrollToEnd(records.mRecyclerView, 12);
        assertEquals(12, rows(records));
    }

    @Test
    public void anAvatarOpensTheSupportersPageAndAReplyShowsOnTheRecord() throws Exception {
        SupportRecordActivity records = open();
        Comment first = ((SupportRecordAdapter) records.mRecyclerView.getAdapter()).getData().get(0);
        tap(rowView(records.mRecyclerView, 0, R.id.support_record_item_iv));
        Intent homepage = org.robolectric.Shadows.shadowOf(records).getNextStartedActivity();
        // The avatar's intent carries the first record's userid, and the homepage then shows that
        // record's username.
        assertEquals(first.userid, homepage.getStringExtra("userid"));
        HomepageActivity page = start(HomepageActivity.class, homepage);
        waitFor(() -> first.username.equals(text(page, R.id.homepage_tv_name)));

        // The reply icon opens the reply bar. Sending puts the reply under record 0 as the
        // replier's name, a colon and the text.
        tap(rowView(records.mRecyclerView, 0, R.id.support_record_item_iv_reply));
        assertEquals(View.VISIBLE, records.mLlReply.getVisibility());
        records.mEdtReply.setText("谢谢支持");
        records.findViewById(R.id.send_project_detail_tv_send).performClick();
        TextView replies = (TextView) rowView(records.mRecyclerView, 0, R.id.support_record_item_tv_replies);
        assertEquals("sina_seed: 谢谢支持", replies.getText().toString());
    }
}
