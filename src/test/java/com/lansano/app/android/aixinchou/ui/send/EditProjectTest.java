/*
 * Covers editing project P1002 as M0001 and the routes to verification from the manage screen and
 * from the success tips. manage signs in and opens the manage screen with a type extra, and that
 * extra decides where the verify button leads. The first test saves a new title, checks the
 * success tips and then reopens the project page to see the stored title. The second test checks
 * both verify routes, and that a link in the success tips opens verification for the project's
 * type and closes the tips.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.SuccessTips;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.next;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing M0001's project P1002 and the verification router behind the manage screen and the
 * success tips.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProjectTest extends AppTestSupport {

    /**
     * With type "0" the verify button leads to AuthInfoActivity with a projectcode; with "1" it
     * leads to OtherAuthActivity with a projectid.
     */
    private static ProjectManageActivity manage(String type) throws InterruptedException {
        signIn("seed-weibo-user");
        ProjectManageActivity manage = start(ProjectManageActivity.class,
                new Intent().putExtra("projectcode", "P1002").putExtra("type", type));
        settle();
        return manage;
    }

    /**
     * Taps the linked word in the text view.
     */
    private static void tapLink(TextView view, String word) {
        // Expects the view's text to be Spanned. Each link whose covered text equals word is
        // clicked, and nothing happens when none matches.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (word.equals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())) {
                link.onClick(view);
            }
        }
    }

    @Test
    public void anEditIsStoredAndTheServersTipsFollow() throws Exception {
        ProjectManageActivity manage = manage("0");
        click(manage.findViewById(R.id.project_manage_tv_edit));
        EditProjectActivity edit = start(EditProjectActivity.class, shadowOf(manage).getNextStartedActivity());
        // The edit screen loads the current title asynchronously, so the test waits for it before
        // overwriting it.
        waitFor(() -> "为母亲筹集手术费".equals(edit.edtTitle.getText().toString()));
        edit.edtTitle.setText("为母亲筹集心脏手术费");
        edit.cbProvision.setChecked(true);
        click(edit.rtvNext);
        waitFor(edit::isFinishing);
        SuccessTipActivity tips = start(SuccessTipActivity.class, shadowOf(edit).getNextStartedActivity());
        assertEquals("修改成功", text(tips, R.id.success_tip_tv_title));
        // The success message quotes the new title, not the old one.
        assertEquals("《为母亲筹集心脏手术费》的修改已保存", text(tips, R.id.success_tip_tv_msg));

        // A new project page loads P1002 afresh, so the new title there shows that the edit was
        // stored and not only displayed.
        IllProjectDetailActivity page = start(IllProjectDetailActivity.class, new Intent().putExtra("projectcode", "P1002"));
        waitFor(() -> page.findViewById(R.id.my_project_detail_tv_title) != null);
        assertEquals("为母亲筹集心脏手术费", text(page, R.id.my_project_detail_tv_title));
    }

    @Test
    public void verificationOpensTheScreenOfTheProjectsType() throws Exception {
        ProjectManageActivity manage = manage("0");
        click(manage.findViewById(R.id.project_manage_tv_verify));
        assertEquals(".ui.send.AuthInfoActivity P1002", next(manage, "projectcode"));
        ProjectManageActivity other = manage("1");
        click(other.findViewById(R.id.project_manage_tv_verify));
        assertEquals(".ui.send.OtherAuthActivity 1002", next(other, "projectid"));

        // The tapped word appears both in remain and in key2, and projecttype "5" must travel on
        // as the type extra of the verification screen.
        SuccessTips.Tips shelves = new Gson().fromJson(
                "{projectcode: 'P1003', projectid: '1003', projecttype: '5', remain: '请完成身份验证', key2: ['身份验证']}",
                SuccessTips.Tips.class);
        SuccessTipActivity tips = start(SuccessTipActivity.class, new Intent().putExtra(SuccessTipActivity.EXTRA_TIPS, shelves));
        tapLink((TextView) tips.findViewById(R.id.success_tip_tv_tip), "身份验证");
        Intent next = shadowOf(tips).getNextStartedActivity();
        assertEquals(OtherAuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("type"));
        // Following the link also finishes the tips screen.
        assertTrue(tips.isFinishing());
    }
}
