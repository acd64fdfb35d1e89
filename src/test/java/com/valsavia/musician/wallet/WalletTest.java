/*
 * Robolectric UI tests for the wallet screens, run against the in-process server and data store
 * that AppTestBase provides. Each test logs in as the same musician and then opens screens
 * directly with screen() or reaches them by clicking, using next() to follow the activity a click
 * starts. Expected amounts are recomputed from that user's data-store records with the helpers
 * below, so the assertions follow the seeded data rather than fixed figures. Some tests edit those
 * records before acting, and the withdrawal test checks the new record the server appends.
 */
package com.valsavia.musician.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.musician.AppTestBase;
import com.valsavia.musician.R;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.apiserver.DataStore;
import com.valsavia.musician.model.request.WithdrawRequest;
import com.valsavia.musician.ui.activity.ISatCommonActivity;
import com.valsavia.musician.ui.fragment.main.WalletFragment;
import com.valsavia.musician.ui.fragment.wallet.IncomeDetailFragment;
import com.valsavia.musician.ui.fragment.wallet.IncomeRecordFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawPwdVerfiedFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawRecordFragment;
import com.valsavia.musician.ui.fragment.wallet.WithdrawSuccessFragment;
import com.valsavia.musician.utils.DateUtil;
import com.valsavia.musician.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    /**
     * Returns the live data-store record for the test musician; tests read it for expected values
     * and also mutate it (password hash, incomes) to set up cases.
     */
    private DataStore.User me() {
        return server.db.userByMobile("13800000001");
    }

    /** Logs the verified musician in through the app's password login. */
    private BigDecimal income() {
        // Adds realShareAmount over every income of the user to get lifetime earnings; BigDecimal
        // keeps cents exact so the comparison with the formatted screen text is stable.
        BigDecimal s = BigDecimal.ZERO;
        for (DataStore.Income i : me().incomes) s = s.add(i.realShareAmount);
        return s;
    }

    private BigDecimal withdrawn() {
        BigDecimal s = BigDecimal.ZERO;
        // Withdrawals with status 2 are left out of the total. For example, 100 at status 0 plus
        // 50 at status 2 gives 100, so the 50 counts towards the available balance again.
        for (DataStore.Withdrawal w : me().withdrawals) if (w.status != 2) s = s.add(w.cashOutMoney);
        return s;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView has no view holder for a position until it has laid out. Looking it up
        // straight away would give null, so the helper polls until the row exists.
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T> T next(Activity from, Class<T> fragment) {
        // Opens the activity that `from` started, lets the main looper run, and checks that the
        // hosted fragment is exactly the requested class, not a subclass.
        ISatCommonActivity a = (ISatCommonActivity) follow(from);
        settle();
        assertEquals(fragment, a.fragment.getClass());
        return fragment.cast(a.fragment);
    }

    @Test
    public void walletTabShowsComputedTotalsAndOneChartPointAMonth() {
        login("13800000001");
        WalletFragment f = screen(WalletFragment.class, null);
        // The total-income text is filled only after the wallet data arrives, so it serves as the
        // signal that every field is ready.
        waitFor("wallet", () -> f.tv_total_income.getText().length() > 0);

        // The shown balance is lifetime income minus the non-status-2 withdrawals.
        assertEquals(StringUtil.showNumber(income().subtract(withdrawn())), f.tv_money.getText().toString());
        assertEquals("累计收益：￥" + StringUtil.showNumber(income()), f.tv_total_income.getText().toString());
        assertEquals("￥" + StringUtil.showNumber(withdrawn()), f.tv_total_withdraw.getText().toString());
        // A TreeSet drops repeated months and sorts the yyyyMM strings, and for these strings text
        // order is also time order. For example, incomes in 202503, 202502 and 202503 give two
        // chart points, and the first axis label is 202502.
        TreeSet<String> months = new TreeSet<>();
        for (DataStore.Income i : me().incomes) months.add(i.month);
        assertEquals(months.size(), f.chart.getData().getEntryCount());
        assertEquals(months.first(), f.chart.getXAxis().getValueFormatter().getAxisLabel(0, f.chart.getXAxis()));
        assertEquals(View.VISIBLE, f.chart.getVisibility());
    }

    @Test
    public void withdrawalWithTheRightPasswordLowersTheBalanceAndComesFirstInTheRecords() {
        login("13800000001");
        // The balance is captured before withdrawing because the whole of it is withdrawn and
        // compared later.
        BigDecimal available = income().subtract(withdrawn());
        WalletFragment wallet = screen(WalletFragment.class, null);
        waitFor("wallet", () -> wallet.tv_total_income.getText().length() > 0);
        wallet.btn_withdraw.performClick();
        WithdrawFragment w = next(wallet.getActivity(), WithdrawFragment.class);
        // Both the balance text and the bound card number in the request are filled by the load,
        // and the continue button is pressed only after both arrive.
        waitFor("balance", () -> w.tv_withdraw_money.getText().length() > 0 && w.request.bankNo != null);
        assertEquals(StringUtil.showNumber(available), w.tv_withdraw_money.getText().toString());
        assertEquals("招商银行(" + StringUtil.showCardNo("6225880112345678") + ")", w.tv_bind_bank_name.getText().toString());
        assertTrue(texts(w.rv_list).contains("上海乐链数字科技有限公司"));

        w.btn_continue.performClick();
        WithdrawPwdVerfiedFragment p = next(w.getActivity(), WithdrawPwdVerfiedFragment.class);
        // This is the wallet password the fake server accepts for this user; the refusal test
        // below uses a different one.
        p.edt_new_pwd1.setText("666666");
        p.btn_continue.performClick();
        assertTrue(p.progressDialog.isShowing());   // covers the button until the reply
        waitFor("the success screen", () -> Shadows.shadowOf(p.getActivity()).peekNextStartedActivity() != null);
        WithdrawSuccessFragment s = next(p.getActivity(), WithdrawSuccessFragment.class);
        waitFor("arrival", () -> s.tv_estimated_arrival_time_value.getText().toString().startsWith("预计到账时间 20"));

        // The user starts with two withdrawals, as the refusal test asserts, so a third means the
        // server recorded exactly one new withdrawal.
        assertEquals(3, me().withdrawals.size());
        // The new record is appended last and carries the full available amount, which leaves a
        // balance of zero.
        assertEquals(0, available.compareTo(me().withdrawals.get(2).cashOutMoney));
        assertEquals(0, income().subtract(withdrawn()).signum());
        WithdrawRecordFragment r = screen(WithdrawRecordFragment.class, null);
        // Row 0 is checked against the record at index 2, so the record list must show the newest
        // withdrawal first.
        View first = row(r.recycler_view, 0);
        assertEquals("+￥" + StringUtil.showNumber(available), text(first, R.id.tv_withdraw_money));
        assertEquals("审核中", text(first, R.id.tv_withdraw_status));
        assertEquals(DateUtil.timeStampToYMDHHMM(me().withdrawals.get(2).insetTime), text(first, R.id.tv_withdraw_date));
        // withdrawn() now includes the new withdrawal, so the running total must have been
        // reloaded after the withdrawal.
        waitFor("total", () -> r.tv_withdraw_money.getText().toString()
                .equals("累计提现：￥" + StringUtil.showNumber(withdrawn())));
    }

    @Test
    public void emptyOrWrongWalletPasswordIsRefused() {
        login("13800000001");
        // Builds the request the withdraw screen would pass and hands it over under the "req" key,
        // so the password screen can be tested on its own.
        WithdrawRequest req = new WithdrawRequest();
        req.bankNo = "6225880112345678";
        req.cashOutMoney = new BigDecimal("100");
        Bundle b = new Bundle();
        b.putParcelable("req", req);
        WithdrawPwdVerfiedFragment p = screen(WithdrawPwdVerfiedFragment.class, b);

        // An empty password is refused with a toast before any withdrawal is made.
        p.btn_continue.performClick();
        assertEquals("钱包密码不能为空", lastToast());
        p.edt_new_pwd1.setText("123456");
        p.btn_continue.performClick();
        // The wrong-password message arrives as a server reply, so the test polls for the toast
        // instead of asserting it at once.
        waitFor("the server's message", () -> "钱包密码错误".equals(lastToast()));
        assertNull(Shadows.shadowOf(p.getActivity()).peekNextStartedActivity());
        assertEquals(2, me().withdrawals.size());
    }

    @Test
    public void incomeRecordOpensItsChannelDetail() {
        login("13800000001");
        IncomeRecordFragment f = screen(IncomeRecordFragment.class, null);
        View first = row(f.recycler_view, 0);
        assertEquals("QQ音乐", text(first, R.id.tv_channel));
        assertEquals("202503", text(first, R.id.tv_date));

        first.performClick();
        IncomeDetailFragment d = next(f.getActivity(), IncomeDetailFragment.class);
        assertTrue(texts(d.titleView).contains("202503 QQ音乐"));
        waitFor("songs", () -> d.incomeDetailAdapter.getData().size() > 0);
        int n = 0;
        // Counts the incomes for month 202503 and channel 1, the channel this test expects on the
        // first record row; the detail list must show exactly those songs.
        for (DataStore.Income i : me().incomes) if (i.month.equals("202503") && i.channel == 1) n++;
        assertEquals(n, d.incomeDetailAdapter.getData().size());
        assertEquals("晚风", text(row(d.recycler_view, 0), R.id.tv_song_name));
    }

    @Test
    public void withdrawChecksStopBeforeThePasswordScreen() {
        // No wallet password: the prompt, and nothing else opens.
        me().payPwdMd5 = null;
        login("13800000001");
        WithdrawFragment w = screen(WithdrawFragment.class, null);
        waitFor("balance", () -> w.request.bankNo != null && w.request.cashOutMoney != null);
        w.btn_continue.performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("您还未设置钱包密码"));
        assertNull(Shadows.shadowOf(w.getActivity()).peekNextStartedActivity());

        // A wallet password but nothing to withdraw: the amount check.
        d.dismiss();
        // Marks the app's cached user as having a password without logging in again, so the
        // withdraw screen now reaches the amount check.
        ValsaviaApplication.getCurrentUser().isPayPassword = 1;
        // With no incomes left, the reloaded screen shows a balance of 0.00.
        me().incomes.clear();
        WithdrawFragment z = screen(WithdrawFragment.class, null);
        waitFor("zero balance", () -> "0.00".equals(z.tv_withdraw_money.getText().toString()));
        z.btn_continue.performClick();
        assertEquals("提现金额需要大于0", lastToast());
        assertNull(Shadows.shadowOf(z.getActivity()).peekNextStartedActivity());
    }
}
