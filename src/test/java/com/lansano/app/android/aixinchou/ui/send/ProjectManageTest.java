/*
 * Exercises the owner's entries on the manage screen. openEntry signs in, starts
 * ProjectManageActivity for a code with type 0, and clicks the chosen entry until an activity
 * start is queued. It then starts that captured intent, so each test works on the real target
 * screen. The tests cover posting a progress update with two pictures, changing the target and
 * deadline and reading both on the detail page, adding a fundraising round after a failed load,
 * and ending a project so that the member's list shows it as over.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.ui.my.MyProjectActivity;
import com.lansano.app.android.aixinchou.ui.my.MyProjectAdapter;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.count;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.open;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's entries of the manage screen: M0001 manages P1002 (running, 50000 needed), M0003
 * ends P1006.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectManageTest extends AppTestSupport {

    /**
     * The generic return lets callers assign the screen without a cast; a wrong type argument
     * shows up as a ClassCastException at the call site.
     */
    private static <T extends Activity> T openEntry(String account, String code, int entry) throws Exception {
        signIn(account);
        ProjectManageActivity manage = start(ProjectManageActivity.class,
                new Intent().putExtra("projectcode", code).putExtra("type", "0"));
        // Clicks again on every poll until a start is queued, which covers the time before the
        // entry acts. peekNextStartedActivity does not consume the intent, so
        // getNextStartedActivity below still returns it.
        waitFor(() -> {
            manage.findViewById(entry).performClick();
            return shadowOf(manage).peekNextStartedActivity() != null;
        });
        return start(shadowOf(manage).getNextStartedActivity());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void anUpdateWithTwoPicturesIsPostedAndTopsTheTimeline() throws Exception {
        // Supplies two pictures before opening the screen, so the selector below has items 0 and 1
        // to pick.
        pictures("ward.png", "bill.png");
        ProgressUpdateActivity page = openEntry("seed-weibo-user", "P1002", R.id.project_manage_tv_progress);
        ListView timeline = page.mListView;
        waitFor(() -> timeline.getAdapter() != null);
        // Records the timeline size so the new update can be detected as exactly one more entry.
        int before = timeline.getAdapter().getCount();
        // Sending with empty text is refused with a toast and adds nothing to the timeline.
        click(page.findViewById(R.id.send_update));
        assertEquals("请填写更新内容", ShadowToast.getTextOfLatestToast());

        page.mEditText.setText("妈妈手术很成功，谢谢大家");
        // The first grid cell opens the selector. Its intent is copied so the selector runs with
        // the same extras.
        page.picAdapter.getView(0, null, page.mGridView).performClick();
        MultiImageSelectorActivity selector = start(MultiImageSelectorActivity.class, new Intent(shadowOf(page).peekNextStartedActivity()));
        selector.list.performItemClick(null, 0, 0);
        selector.list.performItemClick(null, 1, 1);
        click(selector.done);
        // answer passes the selector's result back to the update page, which must then hold both
        // paths.
        answer(page, selector);
        assertEquals(2, page.picAdapter.getPaths().size());
        click(page.findViewById(R.id.send_update));
        waitFor(() -> timeline.getAdapter().getCount() == before + 1);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // Item 0 is the newest entry: text1 holds the content, and text2 ends with the count of
        // two pictures.
        View first = timeline.getAdapter().getView(0, null, timeline);
        assertEquals("妈妈手术很成功，谢谢大家", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertTrue(((TextView) first.findViewById(android.R.id.text2)).getText().toString().endsWith("2张图片"));
    }

    @Test
    public void theTargetAndDeadlineChangeAndTheProjectPageTellsOfThem() throws Exception {
        ChangeTimeActivity change = openEntry("seed-weibo-user", "P1002", R.id.project_manage_tv_change_time);
        // The money field is filled with the current target, 50000, only after loading, so the
        // test waits for it.
        waitFor(() -> "50000".equals(change.mEdtMoney.getText().toString()));
        // A seek bar progress of 20 shows as 20 days in the day-count label.
        change.mSeekBar.setProgress(20);
        assertEquals("共20天", change.tvDayCount.getText().toString());
        type(change, R.id.edt_donateMoney, "60000");
        // This two-character reason is below the five-character minimum, so submit only shows the
        // toast.
        type(change, R.id.edt_reason, "太短");
        click(change.findViewById(R.id.btn_submit));
        assertEquals("请填写最少5个字的修改原因", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt_reason, "医生建议延长治疗周期");
        click(change.findViewById(R.id.btn_submit));
        waitFor(change::isFinishing);

        // The deadline text comes from the app's own formatter for 20 days, and exactly one row on
        // the detail page must contain it.
        String deadline = CommonUtils.formatDeadline(20);
        IllProjectDetailActivity page = open("P1002");
        assertTrue(text(page, R.id.my_project_detail_tv_target_money).contains("60000"));
        assertEquals(1, count(page, row -> row.content != null && row.content.contains(deadline)));

        // A fresh copy of the same intent checks that the back button closes the screen without
        // submitting.
        ChangeTimeActivity again = start(ChangeTimeActivity.class, new Intent(change.getIntent()));
        click(again.findViewById(R.id.btn_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aRoundIsAddedOnceWithItsAmountDaysAndUse() throws Exception {
        // The round request fails on the first load, so the screen shows the network error. After
        // failing is cleared, reload brings in the 50000 target.
        failing.add("/api/project/fundraising");
        AddFundraisingActivity add = openEntry("seed-weibo-user", "P1002", R.id.project_manage_tv_add_fundraising);
        waitFor(() -> add.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        failing.clear();
        click(add.findViewById(R.id.btn_reload));
        waitFor(() -> add.mTextView.getText().toString().contains("50000"));
        // Submitting before any amount is entered is refused with a toast.
        click(add.findViewById(R.id.btn_submit));
        assertEquals("请填写筹款目标金额", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edtMoney, "20000");
        type(add, R.id.edtMoneyUse, "后续康复治疗费用");
        // Progress 10 is sent as 10 days. The list entry joins the amount, the days and the use in
        // that order.
        add.mSeekBar.setProgress(10);
        click(add.findViewById(R.id.btn_submit));
        waitFor(() -> add.mListView.getAdapter() != null && add.mListView.getAdapter().getCount() == 1);
        assertEquals("追加 20000 元 · 10 天 · 后续康复治疗费用", add.mListView.getAdapter().getItem(0));
        // A second submit for the same project is rejected, because only one round is allowed per
        // project.
        click(add.findViewById(R.id.btn_submit));
        waitFor(() -> "每个项目只能追加筹款1次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProjectIsEndedWithAReasonAndAPictureAndListsAsOver() throws Exception {
        // One picture is supplied. After it is picked, the grid holds two entries, one more than
        // the pictures chosen.
        pictures("proof.png");
        // Signs in as seed-weibo-user3, the member who ends P1006. The name field fills once the
        // project has loaded.
        DeathTerminationActivity end = openEntry("seed-weibo-user3", "P1006", R.id.project_manage_tv_terminate);
        waitFor(() -> ((TextView) end.findViewById(R.id.project_tv_name)).getText().length() > 0);
        click(end.findViewById(R.id.send_death_termination_rtv_submit));
        assertEquals("请输入项目终止原因", ShadowToast.getTextOfLatestToast());
        type(end, R.id.send_death_termination_edt, "图书室已由当地政府出资修建");
        RecyclerView grid = (RecyclerView) end.findViewById(R.id.send_image_rv);
        // settle lets the grid lay out so that position 0 has a view holder; before layout,
        // findViewHolderForAdapterPosition returns null.
        settle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(shadowOf(end).peekNextStartedActivity()));
        picker.list.performItemClick(null, 0, 0);
        click(picker.done);
        answer(end, picker);
        // The grid's adapter may be wrapped by the drag library, so the ImageAdapter is found
        // through the wrappers.
        ImageAdapter images = WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), ImageAdapter.class);
        waitFor(() -> images.getImages().size() == 2);
        click(end.findViewById(R.id.send_death_termination_rtv_submit));
        waitFor(end::isFinishing);
        // After the screen finishes, the next activity is the success tip, and its title confirms
        // the project ended.
        SuccessTipActivity tips = start(shadowOf(end).getNextStartedActivity());
        assertEquals("项目已终止", text(tips, R.id.success_tip_tv_title));

        // The member's list must hold three projects. Exactly P1003 and P1006 show remain as over,
        // and every other project must not.
        MyProjectActivity mine = start(MyProjectActivity.class, new Intent());
        waitFor(() -> {
            RecyclerView list = (RecyclerView) mine.findViewById(R.id.axc_recycler_view);
            return list != null && list.getAdapter() != null && ((MyProjectAdapter) list.getAdapter()).getData().size() == 3;
        });
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.axc_recycler_view);
        for (Project.DataBean project : ((MyProjectAdapter) list.getAdapter()).getData()) {
            assertEquals("已结束".equals(project.remain), project.projectcode.equals("P1003") || project.projectcode.equals("P1006"));
        }
    }
}
