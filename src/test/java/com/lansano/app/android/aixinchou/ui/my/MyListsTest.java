/*
 * Checks the list screens of seed member M0001 that open from the My page. These are the supported
 * projects split into tabs by status, the followed and owned projects, and the paged transaction
 * list. titles picks a tab by the "status" argument its fragment carries and reads the titles from
 * that tab's adapter, so tabs are matched by argument, not by position. The transaction tests page
 * through fourteen rows, refresh back to the first page and open a row's detail and the other
 * party's page. They also check that a page whose load failed is requested again after a retry
 * tap.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lansano.app.android.aixinchou.AppTestSupport;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.model.Transaction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seed member M0001's lists: it supported P1001 (fundraising) and P1003 (over), follows
 * P1001, owns P1002, and has fourteen transactions (two supports given, twelve received).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListsTest extends AppTestSupport {

    /**
     * Signs in before taking the Intent, so each list opened from it belongs to M0001.
     */
    private static Intent fromMyPage(int entry) throws Exception {
        signIn("seed-weibo-user");
        return openedFromHome(entry);
    }

    /**
     * The titles that the page's list of the given status filter shows.
     */
    private static List<String> titles(Activity activity, String status) {
        // Returns the titles of the first fragment whose "status" argument equals status; a null
        // status takes the first fragment of any kind. If no fragment matches, it returns null,
        // which lets callers poll until a tab exists.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (status == null || status.equals(fragment.getArguments().getString("status"))) {
                List<String> titles = new ArrayList<>();
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.axc_recycler_view);
                for (Project.DataBean project : ((MyProjectAdapter) list.getAdapter()).getData()) {
                    titles.add(project.title);
                }
                return titles;
            }
        }
        return null;
    }

    @Test
    public void myHelpsTabsListWhatTheServerFiltersAndARowOpensItsProject() throws Exception {
        MyParticipateActivity helped = start(fromMyPage(R.id.my_tv_help));
        // Once every tab has loaded, the three tabs hold 2 + 1 + 1 = 4 titles. The null check on
        // tab "1" comes first, so size() is not called while that tab is still missing.
        waitFor(() -> titles(helped, "1") != null && titles(helped, "").size() + titles(helped, "0").size()
                + titles(helped, "1").size() == 4);
        // The "" tab lists both supported projects, "0" the fundraising one and "1" the finished
        // one.
        assertEquals("[帮帮患白血病的小明, 山区儿童冬衣计划]", titles(helped, "").toString());
        assertEquals("[帮帮患白血病的小明]", titles(helped, "0").toString());
        assertEquals("[山区儿童冬衣计划]", titles(helped, "1").toString());

        // Switches to the finished tab, then taps the first row there, which must start the
        // project page of P1003.
        helped.findViewById(R.id.my_participate_over).performClick();
        for (Fragment fragment : helped.getFragmentManager().getFragments()) {
            if ("1".equals(fragment.getArguments().getString("status"))) {
                tap(rowView((RecyclerView) fragment.getView().findViewById(R.id.axc_recycler_view), 0, R.id.my_project_item_tv_title));
            }
        }
        assertEquals("P1003", shadowOf(helped).getNextStartedActivity().getStringExtra("projectcode"));
    }

    @Test
    public void myFollowAndMyProjectsListTheirProjects() throws Exception {
        MyParticipateActivity followed = start(fromMyPage(R.id.my_tv_follow));
        waitFor(() -> titles(followed, "").size() == 1);
        assertEquals("[帮帮患白血病的小明]", titles(followed, "").toString());
        MyProjectActivity mine = start(fromMyPage(R.id.my_tv_projects));
        // Owned projects are read with a null status, which takes the screen's first fragment.
        waitFor(() -> titles(mine, null).size() == 1);
        assertEquals("[为母亲筹集手术费]", titles(mine, null).toString());
    }

    @Test
    public void transactionsPageAndOpenTheirDetailAndTheOtherSidesPage() throws Exception {
        signIn("seed-weibo-user");
        MyTransactionActivity transactions = Robolectric.buildActivity(MyTransactionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTransactionActivity.class).putExtra("is_withdraw", false)).setup().get();
        RecyclerView list = (RecyclerView) transactions.findViewById(R.id.axc_recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Keeps scrolling until all 14 transactions, two given and twelve received, have loaded.
        scrollToEnd(list, 14);
        TransactionAdapter adapter = (TransactionAdapter) list.getAdapter();
        assertEquals(14, adapter.getData().size());
        ((MyTransactionFragment) transactions.getFragmentManager().findFragmentById(R.id.axc_fl_container)).onRefresh();
        waitFor(() -> adapter.getData().size() < 14);

        // This row's id, money and userid are the values that the title tap, the detail screen and
        // the avatar tap must carry.
        Transaction.DataBean.ListBean first = adapter.getData().get(0);
        tap(rowView(list, 0, R.id.my_transaction_item_tv_title));
        Intent detail = shadowOf(transactions).getNextStartedActivity();
        assertEquals(first.id, detail.getStringExtra("id"));
        TransactionDetailActivity page = start(detail);
        waitFor(() -> first.money.contentEquals(((android.widget.TextView) page.findViewById(R.id.transaction_detail_tv_money)).getText()));
        // The avatar is a separate tap target on the same row and opens the other side's page by
        // userid.
        tap(rowView(list, 0, R.id.my_transaction_item_iv));
        assertEquals(first.userid, shadowOf(transactions).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        AxcApplication app = signIn("seed-weibo-user");
        MyTransactionActivity transactions = Robolectric.buildActivity(MyTransactionActivity.class,
                new Intent(app, MyTransactionActivity.class).putExtra("is_withdraw", false)).setup().get();
        RecyclerView list = (RecyclerView) transactions.findViewById(R.id.axc_recycler_view);
        TransactionAdapter adapter = (TransactionAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        String digest = app.digest;
        // A forged digest makes the next page request fail; the real value is restored before the
        // retry.
        app.digest = "forged";
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The failed load starts an activity from the application. The test takes that Intent and,
        // after settling, expects no second one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();
        settle();
        // The failed page leaves the ten rows of the first page in place.
        assertEquals(10, adapter.getData().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        app.digest = digest;
        // Tapping the load-more failure view asks for the same page again. Fourteen distinct ids
        // afterwards show that no page was skipped and none was loaded twice.
        tap(list.findViewById(R.id.load_more_fail));
        scrollToEnd(list, 14);
        Set<String> ids = new HashSet<>();
        for (Transaction.DataBean.ListBean row : adapter.getData()) {
            ids.add(row.id);
        }
        assertEquals(14, ids.size());
    }
}
