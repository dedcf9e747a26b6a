/*
 * Walks the balance screen's withdrawal flow as seed members with and without a bank card. The
 * first test covers the whole path: the preselected row, the refusal to select an unverified
 * project, adding a card when none exists, the withdraw screen offering that card, the success
 * screen and the balance closing with result 4. The second test checks two guards: a withdrawal
 * with nothing selected, and a card number that the add-card screen rejects. Each screen is built
 * from the Intent recorded by the step before it, so the steps must run in this order.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.send.OtherAuthActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The balance of the seed member M0003 (Weibo seed-weibo-user3), who has no bank card: P1003
 * (20, verified), P1005 (200, verified) and P1006 (300, not verified).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BalanceTest extends AppTestSupport {

    /**
     * Signs in with the given seed Weibo account, then builds the balance screen from the Intent
     * that the home screen's balance entry starts.
     */
    private static BalanceActivity openBalance(String weiboAccount) throws Exception {
        signIn(weiboAccount);
        return start(openedFromHome(R.id.my_tv_balance));
    }

    /**
     * Presses OK on the latest alert; the home screen's upgrade dialog may have come up after it.
     */
    private static void pressPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the next assertion sees the
        // screen that OK started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void selectedProjectsAreWithdrawnToAnAddedCardAndTheBalanceClosesWithResult4() throws Exception {
        BalanceActivity balance = openBalance("seed-weibo-user3");
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.axc_recycler_view);
        // Waits until the three projects of M0003 have loaded; 520.00 is 20 + 200 + 300, and the
        // list opens with only I1003 selected.
        waitFor(() -> list.getAdapter() != null && ((BalanceAdapter) list.getAdapter()).getData().size() == 3);
        BalanceAdapter adapter = (BalanceAdapter) list.getAdapter();
        assertTrue(((TextView) balance.findViewById(R.id.my_balance_tv_money)).getText().toString().startsWith("520.00"));
        assertEquals("[I1003]", adapter.selectedIds().toString());

        // Row 2 is the project that is not verified. Tapping it raises an alert whose OK starts
        // the verification screen, and the selection stays [I1003].
        tap(rowView(list, 2, R.id.my_balance_item_rb));
        pressPositive();
        assertEquals(OtherAuthActivity.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[I1003]", adapter.selectedIds().toString());

        // With no bank card on file, a withdrawal first asks for a card, and OK starts the
        // add-card screen.
        click(balance.findViewById(R.id.my_balance_tv_withdraw));
        pressPositive();
        MyAddBankCardActivity addCard = start(shadowOf(balance).getNextStartedActivity());
        Spinner banks = (Spinner) addCard.findViewById(R.id.add_bank_card_sp_bank);
        // The bank spinner fills asynchronously. The test waits for all five entries before
        // picking index 1, the bank that later appears in the card label.
        waitFor(() -> banks.getCount() == 5);
        banks.setSelection(1);
        ((EditText) addCard.findViewById(R.id.add_bank_card_edt_name)).setText("王芳");
        ((EditText) addCard.findViewById(R.id.add_bank_card_edt_no)).setText("6217000010001234567");
        addCard.findViewById(R.id.add_bank_card_tv_submit).performClick();
        waitFor(addCard::isFinishing);

        // Lets the work left by the closed add-card screen run before the next row is selected.
        settle();
        tap(rowView(list, 1, R.id.my_balance_item_rb));
        click(balance.findViewById(R.id.my_balance_tv_withdraw));
        Intent withdrawIntent = shadowOf(balance).getNextStartedActivity();
        // Worked total: I1003 (20) plus I1005 (200) gives 220.0, and the ids go into one
        // comma-joined string in list order.
        assertEquals(220.0, withdrawIntent.getDoubleExtra("total", 0), 0.001);
        assertEquals("I1003,I1005", withdrawIntent.getStringExtra("ids"));

        WithdrawActivity withdraw = start(withdrawIntent);
        RadioGroup cards = (RadioGroup) withdraw.findViewById(R.id.withdraw_rg_cards);
        // The withdraw screen lists the member's cards as radio buttons. The card added above is
        // the only one, and its label ends with 4567, the last four digits of its number.
        waitFor(() -> cards.getChildCount() == 1);
        assertTrue(((TextView) cards.getChildAt(0)).getText().toString().startsWith("中国建设银行 **** 4567"));
        withdraw.findViewById(R.id.withdraw_tv_submit).performClick();
        waitFor(withdraw::isFinishing);
        WithdrawSuccessActivity success = start(shadowOf(withdraw).getNextStartedActivity());
        assertEquals("提现申请已提交，预计3个工作日内到账。", ((TextView) success.findViewById(R.id.my_withdraw_success_tv)).getText().toString());
        click(success.findViewById(R.id.my_withdraw_success_rtv));
        // Closing the success screen also finishes the balance screen with result code 4.
        assertTrue(balance.isFinishing());
        assertEquals(4, shadowOf(balance).getResultCode());

        // The card manager must now list exactly one card, the one added in this test.
        balance.findViewById(R.id.my_helped_tv_bank_card).performClick();
        ManageBankCardActivity manage = start(shadowOf(balance).getNextStartedActivity());
        RecyclerView cardList = (RecyclerView) manage.findViewById(R.id.axc_recycler_view);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter) cardList.getAdapter()).getData().size() == 1);
    }

    @Test
    public void withdrawingNeedsASelectedProjectAndAWellFormedCard() throws Exception {
        // seed-weibo-user has one balance row and none preselected, so the withdraw button only
        // shows a toast.
        BalanceActivity balance = openBalance("seed-weibo-user");
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.axc_recycler_view);
        waitFor(() -> list.getAdapter() != null && ((BalanceAdapter) list.getAdapter()).getData().size() == 1);
        assertTrue(((BalanceAdapter) list.getAdapter()).selectedIds().isEmpty());
        click(balance.findViewById(R.id.my_balance_tv_withdraw));
        assertEquals("请选择提现项目", ShadowToast.getTextOfLatestToast());

        balance.findViewById(R.id.my_helped_tv_bank_card).performClick();
        ManageBankCardActivity manage = start(shadowOf(balance).getNextStartedActivity());
        manage.findViewById(R.id.bank_cards_tv_add).performClick();
        MyAddBankCardActivity addCard = start(shadowOf(manage).getNextStartedActivity());
        waitFor(() -> ((Spinner) addCard.findViewById(R.id.add_bank_card_sp_bank)).getCount() == 5);
        ((EditText) addCard.findViewById(R.id.add_bank_card_edt_name)).setText("张三");
        ((EditText) addCard.findViewById(R.id.add_bank_card_edt_no)).setText("62170000");
        // The eight-digit number is refused with the invalid-card toast, and the add-card screen
        // stays open.
        addCard.findViewById(R.id.add_bank_card_tv_submit).performClick();
        waitFor(() -> "请输入正确的银行卡信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!addCard.isFinishing());
    }
}
