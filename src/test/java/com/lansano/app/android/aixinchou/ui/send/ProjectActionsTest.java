/*
 * Drives the project page as several seed members through replies, sharing, the header's lists and
 * dialogs, confirmations and the owner's manage entry. Most steps click a view and then read the
 * Intent the page started, through next, or read the share recorded in ShareAction.lastShared,
 * instead of following into the next screen. Replying needs a bound phone and a supporter, and
 * sharing needs a user name. The manage entry is hidden on P1001 and used on P1002, which M0001
 * owns.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.login.BindPhoneActivity;
import com.lansano.app.android.aixinchou.ui.my.UpdateNameActivity;
import com.lansano.app.android.aixinchou.util.RxBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.count;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.dialog;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.next;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.open;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.rowOf;
import static com.lansano.app.android.aixinchou.ui.send.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a signed-in user does on the project page: reply, share, open its lists and dialogs,
 * confirm the project, and, as its owner, manage it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectActionsTest extends AppTestSupport {

    /**
     * seed-weibo-user3 has no bound phone yet, so the first reply tap starts BindPhoneActivity.
     * The missing "x" extra shows up as null in the expected string.
     */
    @Test
    public void aReplyNeedsABoundPhoneThenShowsAtOnceAndStaysAfterAReload() throws Exception {
        AxcApplication app = signIn("seed-weibo-user3");
        IllProjectDetailActivity page = open("P1001");
        tap(rowOf(page, row -> "王芳".equals(row.username), R.id.my_project_detail_item_iv_reply));
        assertEquals(".ui.login.BindPhoneActivity null", next(page, "x"));

        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        ((EditText) bind.findViewById(R.id.bind_phone_edt_phone)).setText("13900000003");
        bind.findViewById(R.id.bind_phone_tv_code).performClick();
        // The SMS code is issued asynchronously, and the test reads it from server instead of from
        // a message.
        waitFor(() -> server.smsCodeFor("13900000003") != null);
        ((EditText) bind.findViewById(R.id.bind_phone_edt_code)).setText(server.smsCodeFor("13900000003"));
        bind.findViewById(R.id.bind_phone_tv_bind).performClick();
        waitFor(bind::isFinishing);
        assertEquals("13900000003", app.phone);

        // With the phone bound, the same tap on the page that is already open now shows the reply
        // bar.
        tap(rowOf(page, row -> "王芳".equals(row.username), R.id.my_project_detail_item_iv_reply));
        assertEquals(View.VISIBLE, page.mLlReply.getVisibility());
        page.findViewById(R.id.send_project_detail_tv_send).performClick();
        // An empty reply is refused with a toast.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        page.mEdtReply.setText("谢谢大家");
        settle();
        page.findViewById(R.id.send_project_detail_tv_send).performClick();
        // The reply shows on the row as soon as it is sent, before any reload.
        assertEquals("王芳: 谢谢大家", replies(page));

        RxBus.get().post("manage");
        // Waiting for two rows of type 3 and for the refresh to stop shows that the reload has
        // finished; the reply must still be there afterwards.
        waitFor(() -> count(page, row -> row.itemType == 3) == 2 && !page.mSwipeRefreshLayout.isRefreshing());
        assertEquals("王芳: 谢谢大家", replies(page));
    }

    /**
     * Reads the replies text of the first row whose username matches.
     */
    private static String replies(IllProjectDetailActivity page) {
        return ((TextView) rowOf(page, row -> "王芳".equals(row.username), R.id.my_project_detail_item_tv_replies)).getText().toString();
    }

    @Test
    public void onlyASupporterMayReply() throws Exception {
        // This member has not supported P1001, so the reply is refused and the reply bar stays
        // hidden.
        signIn("a-new-weibo-user");
        IllProjectDetailActivity page = open("P1001");
        tap(rowOf(page, row -> row.itemType == 3, R.id.my_project_detail_item_iv_reply));
        assertEquals("帮助Ta后才能发布评论", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.mLlReply.getVisibility());
    }

    @Test
    public void sharingWithoutANameOffersTheNameScreenFirst() throws Exception {
        // A member without a name gets an alert first, and its OK starts the name screen with an
        // empty name extra; the trailing space in the expected string is that empty extra.
        AxcApplication app = signIn("seed-weibo-noname");
        IllProjectDetailActivity page = open("P1001");
        page.findViewById(R.id.send_project_detail_fl_forward).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(".ui.my.UpdateNameActivity ", next(page, "name"));

        UpdateNameActivity name = start(UpdateNameActivity.class, new Intent().putExtra("name", ""));
        ((EditText) name.findViewById(R.id.update_name_edt)).setText("小周");
        name.findViewById(R.id.update_name_tv_save).performClick();
        waitFor(name::isFinishing);
        // Saving the name updates the session, and after that forwarding opens the share sheet
        // directly.
        assertEquals("小周", app.userName);
        page.findViewById(R.id.send_project_detail_fl_forward).performClick();
        settle();
        assertTrue(dialog(page).isAdded());
    }

    @Test
    public void eachShareChoiceReachesItsPlatformWithTheProjectsTexts() throws Exception {
        signIn("seed-weibo-user");
        IllProjectDetailActivity page = open("P1001");
        choose(page, R.id.share_wx);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        assertEquals("帮帮患白血病的小明", ShareAction.lastShared.media.title);
        // The WEIXIN share fixes link. The Weibo text, the QR screen's extra and the copied
        // clipboard text must all reuse it.
        String link = ShareAction.lastShared.media.url;
        assertTrue(link.endsWith("/p/P1001"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        choose(page, R.id.share_sina);
        // Weibo gets one text: the title inside 【】 followed by the link.
        assertEquals("【帮帮患白血病的小明】" + link, ShareAction.lastShared.text);
        choose(page, R.id.share_qrcode);
        assertEquals(".ui.send.ProjectQRCodeActivity " + link, next(page, "link"));
        choose(page, R.id.share_link);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Opens the share sheet, waits for the share texts and picks one.
     */
    private static void choose(IllProjectDetailActivity page, int choice) throws InterruptedException {
        page.findViewById(R.id.send_project_detail_fl_forward).performClick();
        settle();
        dialog(page).getView().findViewById(choice).performClick();
        settle();
    }

    @Test
    public void theHeadersRowsOpenTheirListsDialogsAndPages() throws Exception {
        signIn("seed-weibo-user");
        IllProjectDetailActivity page = open("P1001");
        page.findViewById(R.id.my_project_detail_tv_help_list).performClick();
        // The help list and the spread list open the same ArmoryActivity, told apart by the type
        // extra.
        assertEquals(".ui.send.ArmoryActivity donate_money", next(page, "type"));
        page.findViewById(R.id.my_project_detail_tv_spread_list).performClick();
        assertEquals(".ui.send.ArmoryActivity count_share", next(page, "type"));
        ArmoryActivity supporters = start(ArmoryActivity.class, new Intent().putExtra("projectcode", "P1001").putExtra("type", "count_share"));
        // The spread list of P1001 holds two rows.
        waitFor(() -> supporters.<android.support.v7.widget.RecyclerView>findViewById(R.id.axc_recycler_view).getAdapter().getItemCount() == 2);

        page.findViewById(R.id.my_project_detail_tv_view_commitment).performClick();
        settle();
        // Each dialog joins its title and its lines with newlines into one content text.
        assertEquals("发起人承诺\n本人承诺所提供的信息真实有效", text(dialog(page).getView(), R.id.common_dialog_tv_content));
        dialog(page).dismiss();
        page.findViewById(R.id.my_project_detail_tv_view_money_flows).performClick();
        settle();
        assertEquals("善款将用于患者的治疗\n化疗费用\n住院费用", text(dialog(page).getView(), R.id.common_dialog_tv_content));

        page.findViewById(R.id.send_project_detail_tv_service).performClick();
        // The service button opens the web view; only the start of the URL is checked.
        assertTrue(next(page, "url").startsWith(".ui.AxcWebViewActivity https://static.meiqia.com/"));
        // A row that carries sys_info opens its article in the web view.
        tap(rowOf(page, row -> row.sys_info != null, R.id.my_project_detail_item_iv_sys));
        assertEquals(".ui.AxcWebViewActivity https://app.example/article/1", next(page, "url"));
        // Tapping the type-4 row expands the dynamics to three rows of type 2. The manage entry
        // stays hidden because M0001 does not own P1001.
        tap(rowOf(page, row -> row.itemType == 4, R.id.my_project_detail_item_full_dynamics));
        assertEquals(3, count(page, row -> row.itemType == 2));
        assertEquals(View.GONE, page.mFlManage.getVisibility());
    }

    /**
     * Like the imported text helper, but reads from a view, so it also works inside a dialog's
     * view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * P1001 starts with six confirmations, which fill two pages of five; after one more is
     * submitted the list must hold seven.
     */
    @Test
    public void aSentConfirmationShowsInThePagedConfirmations() throws Exception {
        signIn("seed-weibo-user");
        IllProjectDetailActivity page = open("P1001");
        page.findViewById(R.id.my_project_detail_tv_all_confirm).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(6, confirmations(list));

        page.findViewById(R.id.my_project_detail_fl_confirm).performClick();
        ConfirmActivity confirm = start(ConfirmActivity.class, shadowOf(page).getNextStartedActivity());
        confirm.findViewById(R.id.confirm_tv_submit).performClick();
        // Submitting with both fields empty is refused with a toast.
        waitFor(() -> "请填写关系和证实内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) confirm.findViewById(R.id.confirm_edt_relation)).setText("同乡");
        ((EditText) confirm.findViewById(R.id.confirm_edt_content)).setText("属实");
        confirm.findViewById(R.id.confirm_tv_submit).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(7, confirmations(list));
    }

    /**
     * Opens the confirmations and returns how many its pages hold (five a page) once load-more
     * has ended.
     */
    private static int confirmations(Intent list) throws InterruptedException {
        // Copies the captured list Intent so that each call starts the same screen. More than five
        // items means the second page has arrived, and settle lets any further load-more finish.
        HelpMeConfirmActivity confirms = start(HelpMeConfirmActivity.class, new Intent(list));
        waitFor(() -> confirms.items.size() > 5);
        settle();
        return confirms.items.size();
    }

    /**
     * As the owner of P1002, M0001 can open the manage screen. Its support-record button passes
     * projectid 1002, is_self true and the totals 12 and 2.
     */
    @Test
    public void theOwnerManagesTheProjectFromTheSupportRecordsEntry() throws Exception {
        signIn("seed-weibo-user");
        IllProjectDetailActivity page = open("P1002");
        page.mFlManage.performClick();
        ProjectManageActivity manage = start(ProjectManageActivity.class, shadowOf(page).getNextStartedActivity());
        settle();
        manage.findViewById(R.id.project_manage_tv_support_record).performClick();
        Intent records = shadowOf(manage).getNextStartedActivity();
        assertEquals(SupportRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("1002", records.getStringExtra("projectid"));
        assertTrue(records.getBooleanExtra("is_self", false));
        assertEquals(12, records.getIntExtra("support_total", 0));
        assertEquals(2, records.getIntExtra("support_today", 0));
        // Opening the manage screen leaves the project page open underneath.
        assertFalse(page.isFinishing());
    }
}
