/*
 * Drives the project detail screen in Robolectric against seeded projects. open starts
 * IllProjectDetailActivity for a project code and waits until the page either finishes or holds at
 * least one adapter row of item type 3, the support-record rows that the later checks count. The
 * static helpers count rows, read a TextView, and describe the next started activity as its short
 * class name plus one extra. The other tests in this package reuse these helpers. The tests cover
 * the header fields and picture preview, the redirect for an unknown code, paging and reloading of
 * support records, and a failing share request.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Comment;
import com.lansano.app.android.aixinchou.model.Pic;
import com.lansano.app.android.aixinchou.util.RxBus;
import com.lansano.app.android.aixinchou.view.MultiImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import me.nereo.multi_image_selector.PreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project page against the API server stand-in: P1001 is 李华's project that the seed member
 * M0001 supported, P1002 is M0001's own project with twelve supports.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectDetailTest extends AppTestSupport {
    /**
     * Waits on either outcome because an unknown code finishes the page without loading any rows.
     * Without the isFinishing branch, the invalid-project test would never see its condition met.
     */
    static IllProjectDetailActivity open(String code) throws InterruptedException {
        IllProjectDetailActivity page = start(IllProjectDetailActivity.class, new Intent().putExtra("projectcode", code));
        waitFor(() -> page.isFinishing() || count(page, row -> row.itemType == 3) > 0);
        return page;
    }

    /**
     * count and rowOf both read through this cast, so they see the same backing list; any other
     * adapter type on the page makes it throw ClassCastException.
     */
    static IllProjectDetailAdapter adapter(IllProjectDetailActivity page) {
        return (IllProjectDetailAdapter) page.mRecyclerView.getAdapter();
    }

    /**
     * Counts over getData(), the adapter's whole backing list, so rows that were loaded but
     * scrolled off screen still count.
     */
    static int count(IllProjectDetailActivity page, Predicate<Comment> rows) {
        return (int) adapter(page).getData().stream().filter(rows).count();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * with that id is in the activity's tree.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the queued intent, so a second call sees the next one; with
     * nothing started, next is null and this throws. The result reads like ".ui.send.HintActivity
     * project_invalid", because the short class name is relative to the package, and a missing
     * extra prints as null.
     */
    static String next(Activity activity, String extra) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra(extra);
    }

    /**
     * The view with the id in the first row that matches, brought onto the screen.
     */
    static View rowOf(IllProjectDetailActivity page, Predicate<Comment> rows, int id) {
        // Scans from row 0. If no row matches, get throws IndexOutOfBoundsException instead of
        // returning null.
        int index = 0;
        while (!rows.test(adapter(page).getData().get(index))) {
            index++;
        }
        return rowView(page.mRecyclerView, index, id);
    }

    /**
     * Returns null when no fragment has this tag, and the cast fails if the tag holds another
     * fragment type.
     */
    static DialogFragment dialog(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("IllProjectDetailActivity");
    }

    @Test
    public void aProjectShowsItsDetailsAndAPictureOpensThePreviewThere() throws Exception {
        IllProjectDetailActivity page = open("P1001");
        assertEquals("帮帮患白血病的小明", text(page, R.id.my_project_detail_tv_title));
        assertEquals("李华", text(page, R.id.my_project_detail_tv_name));
        assertEquals("150", text(page, R.id.my_project_detail_tv_raised_money));
        assertEquals("目标金额 100000 元", text(page, R.id.my_project_detail_tv_target_money));
        assertEquals("2 人帮助", text(page, R.id.my_project_detail_tv_help_count));
        assertEquals("7 次转发", text(page, R.id.my_project_detail_tv_forward_count));
        TextView expand = (TextView) page.findViewById(R.id.my_project_detail_tv_content_expand);
        // Waits for the toggle to become visible, because a click before that would act on a
        // hidden view.
        waitFor(() -> expand.getVisibility() == View.VISIBLE);
        expand.performClick();
        assertEquals("收起", expand.getText().toString());
        // Lets one second of main-looper time pass between the two clicks, so anything the first
        // toggle posted with a delay runs before the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        expand.performClick();
        assertEquals("展开", expand.getText().toString());

        MultiImageView pictures = (MultiImageView) page.findViewById(R.id.my_project_detail_miv);
        assertEquals(4, pictures.getChildCount());
        // Clicks the third thumbnail, index 2, so the preview intent must carry all four paths and
        // start at position 2.
        pictures.getChildAt(2).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        // Robolectric only records the started intent, so the preview is built and set up from
        // that intent here.
        ActivityController<PreviewActivity> previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup();
        assertEquals(4, pager(previewActivity.get()).getAdapter().getCount());
        assertEquals(2, pager(previewActivity.get()).getCurrentItem());
        assertTrue(preview.getStringArrayListExtra("preview_result").get(2).endsWith("pics/p3.jpg"));
        pager(previewActivity.get()).setCurrentItem(3);
        // Recreating checks that the pager keeps page 3 across the restart instead of returning to
        // the intent's starting position 2.
        previewActivity.recreate();
        assertEquals(3, pager(previewActivity.get()).getCurrentItem());

        // Fewer pictures keep the first views, so each still opens its own picture.
        pictures.setList(java.util.Arrays.asList(new Pic(), new Pic()));
        pictures.getChildAt(1).performClick();
        // The position extra must be the clicked index, 1; the default of -1 shows up only if the
        // extra is missing.
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("position", -1));
    }

    /**
     * Assumes the ViewPager is the first child of the content frame; any other content layout
     * breaks this cast.
     */
    private static ViewPager pager(PreviewActivity preview) {
        return (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void anUnknownProjectOpensTheInvalidNoticeAndCloses() throws Exception {
        // P9999 is not seeded, so open returns once the page is finishing rather than after rows
        // appear.
        IllProjectDetailActivity page = open("P9999");
        assertEquals(".ui.send.HintActivity project_invalid", next(page, "type"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void supportRecordsPageToTheirEndAndReloadFromPageOne() throws Exception {
        IllProjectDetailActivity page = open("P1002");
        // Only 5 of P1002's twelve supports load at first; scrolling to the end loads the
        // remaining pages until all 12 are present.
        assertEquals(5, count(page, row -> row.itemType == 3));
        scrollToEnd(page.mRecyclerView, 15);
        assertEquals(12, count(page, row -> row.itemType == 3));
        // One more scroll past the last record shows the load_more_end footer, which marks that
        // there is no further page.
        page.mRecyclerView.scrollToPosition(adapter(page).getItemCount() - 1);
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.load_more_end).getVisibility());

        // A refresh drops the loaded pages and starts again from page one, so the count falls back
        // to 5. One scroll to the bottom then adds page two, giving 10.
        page.onRefresh();
        waitFor(() -> count(page, row -> row.itemType == 3) == 5);
        page.mRecyclerView.scrollToPosition(adapter(page).getItemCount() - 1);
        waitFor(() -> count(page, row -> row.itemType == 3) == 10);
        // Posting "manage" on the RxBus also reloads from page one, so the count returns from 10
        // to 5.
        RxBus.get().post("manage");
        waitFor(() -> count(page, row -> row.itemType == 3) == 5);

        // P1003 holds one support, fewer than a page, so a refresh leaves exactly one row.
        IllProjectDetailActivity withoutProgress = open("P1003");
        withoutProgress.onRefresh();
        settle();
        assertEquals(1, count(withoutProgress, row -> row.itemType == 3));
    }

    @Test
    public void aShareThatFailsToLoadIsReported() throws Exception {
        signIn("seed-weibo-user");
        IllProjectDetailActivity page = open("P1001");
        // The share path is added to failing only after the page has loaded, so only the share
        // request fails, and the network_error string must then appear as a toast.
        failing.add("/api/project/share");
        click(page.findViewById(R.id.send_project_detail_fl_forward));
        waitFor(() -> page.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
