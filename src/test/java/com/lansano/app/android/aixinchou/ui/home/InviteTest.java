/*
 * Walks the invite flow and the reward claim for seed member M0001 against the test server.
 * openInvite signs in, opens the invite screen from the intent the home screen's invite entry
 * produces, and waits until the code has loaded. The first test covers the code, the count,
 * copying, the rules and share dialogs, and the help link. The second follows the count into the
 * rewards list and then the claim screen, where the phone and code checks run before the server
 * accepts the code. It ends by refreshing the list.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting friends as the seed member M0001, who invited M0002 and M0003: their four valid
 * projects each earn a reward of 10.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest extends AppTestSupport {

    private static RecommendActivity openInvite() throws Exception {
        signIn("seed-weibo-user");
        RecommendActivity invite = Robolectric.buildActivity(RecommendActivity.class, openedFromHome(R.id.my_tv_invite)).setup().get();
        // The code text stays empty until the server answers, so a non-empty text marks the screen
        // as loaded.
        waitFor(() -> ((TextView) invite.findViewById(R.id.my_recommend_tv_code)).getText().length() > 0);
        return invite;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteTextsLoadTheCodeCopiesAndRulesShareAndHelpOpen() throws Exception {
        RecommendActivity invite = openInvite();
        assertEquals("推荐码：AXC0001", text(invite, R.id.my_recommend_tv_code));
        assertEquals("已邀请 2 人", text(invite, R.id.my_recommend_tv_count));
        // A long click copies the bare code, without the label shown in front of it.
        invite.findViewById(R.id.my_recommend_tv_code).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AXC0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite.findViewById(R.id.my_recommend_tv_reward_rules));
        // Dialog fragments are added by an asynchronous transaction; executing it now lets
        // findFragmentByTag find the dialog.
        invite.getFragmentManager().executePendingTransactions();
        DialogFragment rules = (DialogFragment) invite.getFragmentManager().findFragmentByTag("RecommendActivity");
        assertTrue(((TextView) rules.getView().findViewById(R.id.my_reward_rules_tv_tip)).getText().toString().startsWith("1. 好友填写"));
        // Both dialogs use the tag RecommendActivity, so the rules dialog is closed first and the
        // later lookup has only the share dialog to match.
        click(rules.getView().findViewById(R.id.my_reward_rules_tv_cancel));
        invite.getFragmentManager().executePendingTransactions();

        click(invite.findViewById(R.id.my_recommend_rtv_invite));
        invite.getFragmentManager().executePendingTransactions();
        DialogFragment share = (DialogFragment) invite.getFragmentManager().findFragmentByTag("RecommendActivity");
        share.getView().findViewById(R.id.share_wx).performClick();
        // ShareAction.lastShared holds what the last share sent, here the invite link and its
        // title.
        assertEquals("https://example.org/invite", ShareAction.lastShared.media.url);
        assertEquals("邀请您一起做公益", ShareAction.lastShared.media.title);

        click(invite.findViewById(R.id.my_recommend_iv_question));
        assertEquals("https://example.org/help/invite", shadowOf(invite).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void rewardsListTheirProjectsAndAreClaimedWithTheCodeSentToAPhone() throws Exception {
        RecommendActivity invite = openInvite();
        click(invite.findViewById(R.id.my_recommend_tv_count));
        ViewRewardsActivity rewards = Robolectric.buildActivity(ViewRewardsActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) rewards.findViewById(R.id.axc_recycler_view);
        // Four valid projects at 10 each give the 40 shown in the total and the count of 4 on the
        // claim button.
        waitFor(() -> ((RewardsAdapter) list.getAdapter()).getData().size() == 4);
        assertEquals("奖励金 40 元", text(rewards, R.id.my_view_rewards_tv_money));
        assertEquals("领取奖励（4）", text(rewards, R.id.my_view_rewards_rtv_receive));
        // Tapping a row's title opens that project and passes its projectcode.
        tap(rowView(list, 0, R.id.my_view_rewards_item_tv_title));
        assertEquals(((RewardsAdapter) list.getAdapter()).getData().get(0).projectcode,
                shadowOf(rewards).getNextStartedActivity().getStringExtra("projectcode"));

        rewards.findViewById(R.id.my_view_rewards_rtv_receive).performClick();
        Intent receiveIntent = shadowOf(rewards).getNextStartedActivity();
        ReceiveAwardActivity receive = Robolectric.buildActivity(ReceiveAwardActivity.class, receiveIntent).setup().get();
        assertEquals("可领取奖励 40 元", text(receive, R.id.my_receive_award_tv_money));
        EditText phone = (EditText) receive.findViewById(R.id.my_receive_award_edt_phone);
        EditText code = (EditText) receive.findViewById(R.id.my_receive_award_edt_code);
        // A 10-digit number is refused before any code is requested; the 11-digit number below is
        // accepted.
        phone.setText("1380000000");
        receive.findViewById(R.id.my_receive_award_tv_second).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        receive.findViewById(R.id.my_receive_award_tv_second).performClick();
        // The server records the code it sent, and the send button then switches to a countdown
        // whose text ends in 秒.
        waitFor(() -> server.smsCodeFor("13800000001") != null);
        String sent = server.smsCodeFor("13800000001");
        waitFor(() -> text(receive, R.id.my_receive_award_tv_second).endsWith("秒"));

        // Three digits fail the local check. A five-digit code other than the sent one passes that
        // check and is refused by the server with 验证码错误.
        code.setText("123");
        receive.findViewById(R.id.my_receive_award_rtv_receive).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Choosing 11111 when 00000 was sent makes the wrong code differ from the sent one in
        // every case.
        code.setText(sent.equals("00000") ? "11111" : "00000");
        receive.findViewById(R.id.my_receive_award_rtv_receive).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(2100);
        code.setText(sent);
        receive.findViewById(R.id.my_receive_award_rtv_receive).performClick();
        // A successful claim shows a dialog tagged ReceiveAwardActivity.
        waitFor(() -> receive.getFragmentManager().findFragmentByTag("ReceiveAwardActivity") != null);
        DialogFragment success = (DialogFragment) receive.getFragmentManager().findFragmentByTag("ReceiveAwardActivity");
        assertEquals("领取成功！奖励金已转入您的余额，可随时提现",
                ((TextView) success.getView().findViewById(R.id.my_reward_success_tv_tip)).getText().toString());

        // After the claim, refreshing the rewards list leaves nothing to claim.
        rewards.onRefresh();
        waitFor(() -> "暂无可领取的奖励".equals(text(rewards, R.id.my_view_rewards_rtv_receive)));
    }
}
