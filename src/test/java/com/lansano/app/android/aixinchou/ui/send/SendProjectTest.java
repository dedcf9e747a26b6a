/*
 * Walks through sending projects with SendActivity. openSend starts the form for a project type
 * and waits until its photo hint loads. shown finds the fragment that the activity holds under its
 * tag. The tests cover the send entry, which depends on a bound phone, and a help project sent
 * with text and pictures, then read back from its detail and edit pages. They also check that
 * shelves and other kinds move on to their next screens, and that money use is still required when
 * the hint rule fails.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.home.SendFragment;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.next;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending projects of each kind against the API server stand-in.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendProjectTest extends AppTestSupport {

    /**
     * Returns null when nothing is shown under the tag, so an instanceof check on the result is
     * then false.
     */
    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag("SendActivity");
    }

    private static SendActivity openSend(String type) throws InterruptedException {
        SendActivity send = start(SendActivity.class, new Intent().putExtra("type", type));
        // The photo hint comes from a request, so it marks that the form has loaded. When that
        // request fails the hint stays empty, which is why the last test does not use this helper.
        waitFor(() -> !send.tvPhotoHint.getText().toString().isEmpty());
        return send;
    }

    @Test
    public void theSendPageLoadsItsHintAndStartsSendingOnceAPhoneIsBound() throws Exception {
        signIn("seed-weibo-user3");
        // A bare host activity carries SendFragment, and commitNow attaches it at once, so its
        // views exist before the wait.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new SendFragment()).commitNow();
        waitFor(() -> "发起筹款，让爱传递".equals(text(host, R.id.send_tv_title)));
        assertEquals("专户管理", text(host, R.id.send_tv_special_account));
        assertEquals("顾问一对一指导发起", text(host, R.id.send_tv_service_msg));
        // With seed-weibo-user3 signed in, start leads to BindPhoneActivity. That intent has no
        // type extra, so null is printed.
        click(host.findViewById(R.id.send_rtv_start));
        assertEquals(".ui.login.BindPhoneActivity null", next(host, "type"));

        // After switching to seed-weibo-user, the same button opens SendActivity with type 0.
        signIn("seed-weibo-user");
        settle();
        click(host.findViewById(R.id.send_rtv_start));
        assertEquals(".ui.send.SendActivity 0", next(host, "type"));
    }

    @Test
    public void aHelpProjectIsSentWithItsTextAndPicturesAndItsPageShowsThem() throws Exception {
        signIn("seed-weibo-user");
        // Five pictures are supplied and all are picked below, which gives six grid entries
        // counting the extra cell.
        pictures("a.png", "b.png", "c.png", "d.png", "e.png");
        SendActivity send = openSend("0");
        // The type 0 form opens with InitiatedKnowDialogFragment showing, and the dialog is
        // dismissed here.
        assertTrue(shown(send) instanceof InitiatedKnowDialogFragment);
        ((InitiatedKnowDialogFragment) shown(send)).dismiss();
        // The first clickable span in the provision text opens TermsLaunchedDialogFragment.
        ClickableSpan[] links = ((Spanned) send.tvProvision.getText()).getSpans(0, send.tvProvision.length(), ClickableSpan.class);
        links[0].onClick(send.tvProvision);
        settle();
        assertTrue(shown(send) instanceof TermsLaunchedDialogFragment);
        ((TermsLaunchedDialogFragment) shown(send)).dismiss();
        settle();

        // With no amount entered, next is refused with the amount toast.
        click(send.rtvNext);
        assertEquals("请填写筹款目标金额", ShadowToast.getTextOfLatestToast());
        send.edtMoney.setText("20000");
        send.edtTitle.setText("帮帮小红");
        click(send.findViewById(R.id.send_tv_content));
        // The content is written in WriteActivity, which is started from a copy of the queued
        // intent and answered back to the form.
        WriteActivity write = start(WriteActivity.class, new Intent(shadowOf(send).peekNextStartedActivity()));
        ((EditText) write.findViewById(R.id.write_edt)).setText("小红今年五岁，患有先天性心脏病，急需手术。");
        click(write.findViewById(R.id.write_tv_done));
        answer(send, write);

        RecyclerView grid = send.mRecyclerView;
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(shadowOf(send).peekNextStartedActivity()));
        picker.list.performItemClick(null, 0, 0);
        for (int i = 1; i < 5; i++) {
            picker.list.performItemClick(null, i, i);
        }
        click(picker.done);
        answer(send, picker);
        ImageAdapter images = WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), ImageAdapter.class);
        waitFor(() -> images.getImages().size() == 6);
        String first = images.getImages().get(0).path;
        // Moving item 0 to position 1 places the old first path at index 1.
        images.onMoveItem(0, 1);
        assertEquals(first, images.getImages().get(1).path);
        settle();
        // Clicking the picture now at position 0 opens the delete preview. Deleting and going back
        // leaves five entries.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImagePreviewDelActivity preview = start(ImagePreviewDelActivity.class, new Intent(shadowOf(send).peekNextStartedActivity()));
        click(preview.delete);
        preview.onBackPressed();
        answer(send, preview);
        assertEquals(5, images.getImages().size());

        // Once the box is ticked, next sends the project and shows SendDialogFragment, whose
        // arguments carry the new project code.
        send.cbProvision.setChecked(true);
        settle();
        click(send.rtvNext);
        waitFor(() -> shown(send) instanceof SendDialogFragment);
        String code = shown(send).getArguments().getString("projectcode");
        IllProjectDetailActivity page = start(IllProjectDetailActivity.class, new Intent().putExtra("projectcode", code));
        waitFor(() -> page.findViewById(R.id.my_project_detail_tv_title) != null);
        assertEquals("帮帮小红", text(page, R.id.my_project_detail_tv_title));
        // The five grid entries are four pictures plus the extra cell, so the detail page shows
        // four.
        assertEquals(4, ((android.view.ViewGroup) page.findViewById(R.id.my_project_detail_miv)).getChildCount());
        EditProjectActivity edit = start(EditProjectActivity.class, new Intent().putExtra("projectcode", code).putExtra("type", "0"));
        waitFor(() -> edit.mRecyclerView.getAdapter() != null);
        ImageAdapter stored = WrapperAdapterUtils.findWrappedAdapter(edit.mRecyclerView.getAdapter(), ImageAdapter.class);
        // Each stored path ends with an underscore and the sent file name, which proves the first
        // four pictures kept their order, including the move.
        for (int i = 0; i < 4; i++) {
            String sent = new java.io.File(images.getImages().get(i).path).getName();
            assertTrue(stored.getImages().get(i).path.endsWith("_" + sent));
        }

        // Confirming the dialog opens AuthInfoActivity with the new code and finishes the form.
        click(shown(send).getView().findViewById(R.id.common_dialog_tv_ok));
        assertEquals(".ui.send.AuthInfoActivity " + code, next(send, "projectcode"));
        assertTrue(send.isFinishing());
    }

    @Test
    public void aShelvesProjectGoesOnToItsReturnsAndAnotherKindToItsVerification() throws Exception {
        signIn("seed-weibo-user");
        // Type 5 also takes a delivery time and moves on to AddReturnsSetActivity once sending
        // finishes.
        SendActivity shelves = openSend("5");
        shelves.edtMoney.setText("3000");
        shelves.edtTitle.setText("山区图书角");
        shelves.mTvContent.setText("为山区学校建一个小小的图书角。");
        ((EditText) shelves.findViewById(R.id.send_edt_delivery_time)).setText("项目结束后7天");
        shelves.cbProvision.setChecked(true);
        click(shelves.rtvNext);
        waitFor(shelves::isFinishing);
        AddReturnsSetActivity returns = start(AddReturnsSetActivity.class, shadowOf(shelves).getNextStartedActivity());
        // Saving with no return content is refused. After text is entered, save finishes and opens
        // the new project's page, whose code starts with P.
        click(returns.findViewById(R.id.add_returns_tv_save));
        waitFor(() -> "请填写回报内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) returns.findViewById(R.id.add_returns_edt)).setText("一张感谢明信片");
        settle();
        click(returns.findViewById(R.id.add_returns_tv_save));
        waitFor(returns::isFinishing);
        assertTrue(next(returns, "projectcode").startsWith(".ui.send.IllProjectDetailActivity P"));

        // Type 1 takes a money use instead, and moves on to OtherAuthActivity with type 1.
        SendActivity other = openSend("1");
        other.edtMoney.setText("5000");
        other.edtTitle.setText("救助流浪猫");
        other.mTvContent.setText("为流浪猫做绝育和疫苗接种。");
        ((android.widget.TextView) other.findViewById(R.id.send_tv_money_use)).setText("绝育手术和疫苗");
        other.cbProvision.setChecked(true);
        click(other.rtvNext);
        waitFor(other::isFinishing);
        assertEquals(".ui.send.OtherAuthActivity 1", next(other, "type"));
    }

    @Test
    public void aFormWhoseHintRuleFailedAsksForTheMoneyUse() throws Exception {
        signIn("seed-weibo-user");
        // With the hint rule request failing, the form is started directly and the network_error
        // toast is awaited.
        failing.add("/api/send/hint_rule");
        SendActivity other = start(SendActivity.class, new Intent().putExtra("type", "1"));
        waitFor(() -> other.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        other.edtMoney.setText("5000");
        click(other.rtvNext);
        // The money-use check still applies without the rule, so next shows input_hint_prefix
        // formatted with that field's label.
        assertEquals(other.getString(R.string.input_hint_prefix, "筹款资金用途"), ShadowToast.getTextOfLatestToast());
    }
}
