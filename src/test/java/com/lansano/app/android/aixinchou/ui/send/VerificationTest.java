/*
 * Drives the project verification forms under Robolectric with native graphics. The forms are the
 * patient information, payee and other verification screens of project P1002, plus the already
 * checked P1003. Each test signs in a seeded account, starts a form, fills its fields and works
 * through the picker or camera activities the form launches. It then submits and reopens the form
 * to check what was kept. A launched activity is read from the form's shadow queue, started by
 * hand and then passed with the form to answer, before the form goes on.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification forms of M0001's help project P1002 (id 1002).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerificationTest extends AppTestSupport {

    /**
     * Picks the first picture of the device in the picker the form opened.
     */
    private static void pickOne(Activity form) {
        // peekNextStartedActivity leaves the intent in the form's queue, so the picker gets a copy
        // of the form's own intent, and a later peek or get still sees the same intent.
        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(shadowOf(form).peekNextStartedActivity()));
        // Selects the grid item at position 0 with id 0, which is the first of the pictures the
        // test offered.
        picker.list.performItemClick(null, 0, 0);
        answer(form, picker);
    }

    private static AuthInfoActivity openPatientInfo(String code) throws InterruptedException {
        AuthInfoActivity form = start(AuthInfoActivity.class, new Intent().putExtra("projectcode", code));
        // The fields are only used once the scroll view is visible, so a test never types into a
        // form that is not yet shown.
        waitFor(() -> form.findViewById(R.id.send_auth_info_scrollview).getVisibility() == View.VISIBLE);
        return form;
    }

    @Test
    public void patientInformationIsTypedPickedUploadedAndSaved() throws Exception {
        signIn("seed-weibo-user");
        // Three pictures are offered: one is used for the ID card and one on each tab, and all
        // three are picked later for the supplements.
        pictures("id.png", "proof.png", "extra.png");
        AuthInfoActivity form = openPatientInfo("P1002");
        form.mEdtName.setText("张三");
        form.mEdtIdCard.setText("110101199001011234");
        click(form.mIbAddIdCard);
        pickOne(form);
        // Every tab reuses the same add button, so each click opens a new picker that pickOne
        // answers before the next tab is chosen.
        for (View tab : new View[]{form.mRbProve, form.mRbRecord, form.mRbBrief}) {
            click(tab);
            click(form.mIbAddProve);
            pickOne(form);
            settle();
        }
        // The RecyclerView's adapter may be wrapped, so the wrapped AuthPicAdapter is looked up to
        // read its image list.
        AuthPicAdapter supplements = WrapperAdapterUtils.findWrappedAdapter(form.mRecyclerView.getAdapter(), AuthPicAdapter.class);
        form.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImageGridActivity picker = start(ImageGridActivity.class, new Intent(shadowOf(form).peekNextStartedActivity()));
        // Picks positions 0, 1 and 2 in one picker, then confirms with done.
        for (int i = 0; i < 3; i++) {
            picker.list.performItemClick(null, i, i);
        }
        picker.done.performClick();
        answer(form, picker);
        // Waits for four entries in the adapter after the three picks.
        waitFor(() -> supplements.getImages().size() == 4);
        settle();
        // Deletes the entry at position 1 before saving, so the reopened form should hold 4 - 1 =
        // 3 entries, as checked below.
        form.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.send_image_item_iv_delete).performClick();
        click(form.mTvSave);
        waitFor(form::isFinishing);

        AuthInfoActivity again = openPatientInfo("P1002");
        assertEquals("张三", again.mEdtName.getText().toString());
        settle();
        AuthPicAdapter stored = WrapperAdapterUtils.findWrappedAdapter(again.mRecyclerView.getAdapter(), AuthPicAdapter.class);
        assertEquals(3, stored.getImages().size());
        RecyclerView.ViewHolder first = again.mRecyclerView.findViewHolderForAdapterPosition(0);
        // Deleting the first of the 3 stored entries and saving leaves 2 for the third opening.
        first.itemView.findViewById(R.id.send_image_item_iv_delete).performClick();
        click(again.mTvSave);
        waitFor(again::isFinishing);
        AuthInfoActivity last = openPatientInfo("P1002");
        settle();
        assertEquals(2, WrapperAdapterUtils.findWrappedAdapter(last.mRecyclerView.getAdapter(), AuthPicAdapter.class).getImages().size());
    }

    @Test
    public void theFormRefusesABadIdNumberAndTheOcrStandInReadsNothing() throws Exception {
        signIn("seed-weibo-user");
        AuthInfoActivity form = openPatientInfo("P1002");
        form.mEdtName.setText("张三");
        // "12345" is too short for an ID number, so saving must raise the error toast instead of
        // finishing the form.
        form.mEdtIdCard.setText("12345");
        click(form.mTvSave);
        waitFor(() -> "请填写正确的身份证号码".equals(ShadowToast.getTextOfLatestToast()));
        click(form.mIbCamera);
        // The camera activity is started from the form's launch intent and answered as is; the
        // toast then says no ID number was recognised.
        Activity camera = start(com.baidu.ocr.ui.camera.CameraActivity.class, new Intent(shadowOf(form).peekNextStartedActivity()));
        answer(form, camera);
        assertEquals("未识别出身份证号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCheckedFormIsReadOnlyAndListsWhyItWasRefused() throws Exception {
        // A different seeded account and project P1003: the form opens with its name field
        // disabled, the save button gone and each refusal reason on its own bullet line.
        signIn("seed-weibo-user3");
        AuthInfoActivity form = openPatientInfo("P1003");
        assertFalse(form.mEdtName.isEnabled());
        assertEquals(View.GONE, form.mTvSave.getVisibility());
        assertEquals("• 姓名与身份证不符\n• 照片不清晰", text(form, R.id.send_auth_info_tv_info_error));
    }

    @Test
    public void aPayeeIsVerifiedWithPicturesAndTheTipsFollow() throws Exception {
        signIn("seed-weibo-user");
        pictures("card.png");
        AuthenticationActivity form = start(AuthenticationActivity.class,
                new Intent().putExtra("projectid", "1002").putExtra("can_edit", true));
        settle();
        form.edtName.setText("张三");
        form.edtIdCard.setText("110101199001011234");
        click(form.ivIDCard);
        MultiImageSelectorActivity selector = start(MultiImageSelectorActivity.class, new Intent(shadowOf(form).peekNextStartedActivity()));
        selector.list.performItemClick(null, 0, 0);
        answer(form, selector);
        click(form.rbRelatives);
        form.edtRelativesName.setText("张四");
        form.edtRelativesIDCard.setText("110101197001011234");
        form.edtRelativesPhone.setText("13900000009");
        click(form.mRtvNext);
        // Waits until the queued activity is SuccessTipActivity; getNextStartedActivity below then
        // takes that intent off the queue.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null
                && SuccessTipActivity.class.getName().equals(shadowOf(form).peekNextStartedActivity().getComponent().getClassName()));
        SuccessTipActivity tips = start(SuccessTipActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("提交成功", text(tips, R.id.success_tip_tv_title));

        // Reopened without can_edit, the form must still load the stored payee, the relatives
        // choice and its open panel.
        AuthenticationActivity again = start(AuthenticationActivity.class, new Intent().putExtra("projectid", "1002"));
        waitFor(() -> "张三".equals(again.edtName.getText().toString()));
        assertTrue(again.rbRelatives.isChecked());
        assertEquals("张四", again.edtRelativesName.getText().toString());
        assertTrue(openedHeight(again.llRelatives) > 0);
    }

    @Test
    public void anOrganisationOrPersonIsVerifiedOnTheOtherForm() throws Exception {
        signIn("seed-weibo-user");
        OtherAuthActivity form = start(OtherAuthActivity.class,
                new Intent().putExtra("projectid", "1002").putExtra("can_edit", true).putExtra("type", "1"));
        settle();
        click(form.rbSelf);
        form.edtSelfName.setText("张三");
        form.edtSelfIDCard.setText("12345");
        form.edtSelfPhone.setText("13900000009");
        click(form.mRtvNext);
        // With the bad ID number, the toast must appear right after the click, without waiting,
        // before the corrected number is sent.
        assertEquals("请填写正确的收款人身份证号码", ShadowToast.getTextOfLatestToast());
        form.edtSelfIDCard.setText("110101199001011234");
        click(form.mRtvNext);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        OtherAuthActivity again = start(OtherAuthActivity.class,
                new Intent().putExtra("projectid", "1002").putExtra("type", "1"));
        waitFor(() -> "张三".equals(again.edtSelfName.getText().toString()));
        assertTrue(openedHeight(again.llSelf) > 0);

        // A third opening with is_send set checks that choosing an organisation opens its panel.
        OtherAuthActivity sending = start(OtherAuthActivity.class,
                new Intent().putExtra("projectid", "1002").putExtra("can_edit", true).putExtra("type", "1").putExtra("is_send", true));
        settle();
        click(sending.rbOrganize);
        assertTrue(openedHeight(sending.llOrganize) > 0);
    }

    /**
     * The panel's height once its opening has run.
     */
    private static int openedHeight(View panel) {
        // Moves the main looper's clock on by one second so delayed work posted there runs; a
        // height read earlier may be the panel's starting height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return panel.getHeight();
    }

    @Test
    public void afterSendingTheDialogLeadsToTheTips() throws Exception {
        signIn("seed-weibo-user");
        AuthenticationActivity form = start(AuthenticationActivity.class,
                new Intent().putExtra("projectid", "1002").putExtra("is_send", true).putExtra("can_edit", true));
        settle();
        click(form.rbConsort);
        assertTrue(openedHeight(form.llConsort) > 0);
        // With is_send set, the form shows an AuthDialogFragment under the tag
        // "AuthenticationActivity"; its now-see button must lead to SuccessTipActivity.
        AuthDialogFragment dialog = (AuthDialogFragment) form.getFragmentManager().findFragmentByTag("AuthenticationActivity");
        click(dialog.getView().findViewById(R.id.tv_now_see));
        assertEquals(SuccessTipActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
