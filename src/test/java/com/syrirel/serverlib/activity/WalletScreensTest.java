/*
 * Runs the wallet flows for logged-in doctor D001 against seeded backend data: the balance, a
 * withdrawal gated by an SMS code, the withdrawal records, the income list with its detail, and
 * the refund list. Screens are chained by taking the intent each one starts and building the next
 * activity from it. The wallet activity stays alive, so its balance can be checked after the
 * withdrawal screen finishes. setUp reseeds through SignIn.doctor for every test, so each test
 * starts with a balance of 1,500.00 and an empty payment table.
 */
package com.syrirel.serverlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrirel.mslibrary.widget.WheelViewDialog;
import com.syrirel.serverlib.R;
import com.syrirel.serverlib.Screens;
import com.syrirel.serverlib.bean.WithdrawalsRecords;
import com.syrirel.serverlib.widget.MSMenuItem;
import com.syrirel.serverlib.widget.TipDialog;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        // The backend is kept so tests can read SMS codes and table rows.
        backend = SignIn.doctor();
    }

    /** Opens the bank picker once the bank list has come, and takes the first bank. */
    private static void pickFirstBank(final TextView bankIdTv) {
        // The bank field gets its click listener only after the bank list arrives, so each poll
        // clicks only once a listener is there and stops when the wheel dialog shows.
        Screens.await(() -> {
            if (bankIdTv.hasOnClickListeners()) {
                bankIdTv.performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof WheelViewDialog;
        });
        // Confirming the wheel dialog without scrolling takes its first entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
    }

    @Test
    public void withdrawalWithSmsCodeLowersTheBalanceTheWalletShows() {
        MSWalletActivity wallet = Robolectric.buildActivity(MSWalletActivity.class).setup().get();
        final TextView moneyTv = wallet.findViewById(R.id.moneyTv);
        // The balance loads asynchronously and is shown with digit grouping and two decimals.
        Screens.await(() -> "1,500.00".equals(moneyTv.getText().toString()));

        wallet.findViewById(R.id.tixianTv).performClick();
        Intent started = shadowOf(wallet).getNextStartedActivity();
        final WithdrawalsActivity withdrawals = Robolectric.buildActivity(WithdrawalsActivity.class, started).setup().get();
        final TextView bankIdTv = withdrawals.findViewById(R.id.bankIdTv);
        pickFirstBank(bankIdTv);
        assertEquals("中国工商银行", bankIdTv.getText().toString());
        ((EditText) withdrawals.findViewById(R.id.userAccountEt)).setText("6222020200112233446");
        ((EditText) withdrawals.findViewById(R.id.amountEt)).setText("300");

        withdrawals.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> !withdrawals.findViewById(R.id.verCodeTv).isEnabled());
        // Even with bank, account and amount filled, withdrawing stays locked until a code is
        // entered.
        assertFalse(withdrawals.findViewById(R.id.tixianBt).isEnabled());
        ((EditText) withdrawals.findViewById(R.id.verCodeEt)).setText(backend.lastSmsCode("13800000001"));
        Screens.await(() -> withdrawals.findViewById(R.id.tixianBt).isEnabled());

        withdrawals.findViewById(R.id.tixianBt).performClick();
        // The withdraw button first asks for confirmation in a TipDialog; only its submit button
        // sends the request.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        Screens.await(withdrawals::isFinishing);

        // The wallet refreshes after the withdrawal screen finishes: 1,500.00 minus 300 gives
        // 1,200.00, and exactly one payment row is written.
        Screens.await(() -> "1,200.00".equals(moneyTv.getText().toString()));
        assertEquals(1, backend.rows("payment").size());

        wallet.findViewById(R.id.txjlTv).performClick();
        final WithdrawalsRecordsListActivity records = Robolectric.buildActivity(WithdrawalsRecordsListActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        final RecyclerView rv = records.findViewById(R.id.groupRv);
        // The cast lets the test poll the adapter's data list until the one record arrives.
        final BaseQuickAdapter<WithdrawalsRecords> adapter = (BaseQuickAdapter<WithdrawalsRecords>) rv.getAdapter();
        Screens.await(() -> adapter.getData().size() == 1);
        // The new withdrawal is listed with the status text for an application.
        assertEquals("申请提现", SignIn.text(SignIn.row(rv, 0), R.id.statusTv));
    }

    @Test
    public void wrongSmsCodeOrBadCardIsRefused() {
        // Built with no intent, not through the wallet.
        final WithdrawalsActivity withdrawals = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        final TextView bankIdTv = withdrawals.findViewById(R.id.bankIdTv);
        final TextView codeTip = withdrawals.findViewById(R.id.vrCodetipTv);
        // The tip shows a masked account once the saved bank account has loaded.
        Screens.await(() -> codeTip.getText().toString().contains("***")); // the bank account has come
        withdrawals.findViewById(R.id.verCodeTv).performClick();
        Screens.await(() -> !withdrawals.findViewById(R.id.verCodeTv).isEnabled());
        String code = backend.lastSmsCode("13800000001");
        final EditText verCodeEt = withdrawals.findViewById(R.id.verCodeEt);
        // Uses any code other than the sent one, by the same 000000/111111 swap as the reset
        // tests; the wrong code gives a toast and keeps withdrawing locked.
        verCodeEt.setText("000000".equals(code) ? "111111" : "000000");
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdrawals.findViewById(R.id.tixianBt).isEnabled());

        // The right code unlocks the button even before a bank is picked, so only the card check
        // stops the submit below.
        verCodeEt.setText(code);
        Screens.await(() -> withdrawals.findViewById(R.id.tixianBt).isEnabled());
        pickFirstBank(bankIdTv);
        ((EditText) withdrawals.findViewById(R.id.userAccountEt)).setText("6222020200112233445");
        ((EditText) withdrawals.findViewById(R.id.amountEt)).setText("300");
        // This card number differs from the one accepted in the first test only in its last digit;
        // the refusal toast is there right after the click, and no payment row is written.
        withdrawals.findViewById(R.id.tixianBt).performClick();
        assertEquals("您输入的银行卡卡号不合法,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.rows("payment").isEmpty());
    }

    @Test
    public void incomeRecordsOneRecordInDetailAndRefunds() {
        WalletRecordListActivity income = Robolectric.buildActivity(WalletRecordListActivity.class).setup().get();
        final RecyclerView incomeRv = income.findViewById(R.id.recylerview);
        // item() stays null until the income data has loaded.
        Screens.await(() -> SignIn.item(incomeRv, 0) != null);
        SignIn.item(incomeRv, 0).performClick();

        // The detail screen is built from the intent the tapped row started, which carries the
        // chosen record.
        MSWalletDetailActivity detail = Robolectric.buildActivity(MSWalletDetailActivity.class,
                shadowOf(income).getNextStartedActivity()).setup().get();
        final MSMenuItem user = detail.findViewById(R.id.user_name);
        // Detail fields fill in asynchronously; the doctor's money shows with a yen sign and digit
        // grouping.
        Screens.await(() -> "刘大伟".equals(user.getRightText()));
        assertEquals("¥1,500.00", ((MSMenuItem) detail.findViewById(R.id.doctor_curr_money)).getRightText());

        TuikuanRecordListActivity refunds = Robolectric.buildActivity(TuikuanRecordListActivity.class).setup().get();
        final RecyclerView rv = refunds.findViewById(R.id.recylerview);
        final BaseQuickAdapter<?> refundAdapter = (BaseQuickAdapter<?>) rv.getAdapter();
        // The seeded data holds exactly one refund, whose row shows the user and the refund status
        // text.
        Screens.await(() -> refundAdapter.getData().size() == 1);
        View row = SignIn.row(rv, 0);
        assertEquals("用户：刘大伟", ((TextView) row.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("冻结退款", ((TextView) row.findViewById(R.id.statusTv)).getText().toString());
    }
}
