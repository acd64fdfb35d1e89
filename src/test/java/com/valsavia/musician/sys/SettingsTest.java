/*
 * Tests the settings screens against the test server: the SMS security check, password changes,
 * bank binding, account deletion and feedback. Logins go through LoginPresenter, and the reply is
 * caught by an EventBus subscriber that is registered only for the duration of the call. enterCode
 * requests an SMS code and types the one the server recorded for that phone and purpose.
 * nextScreen reads the "type" extra of the next started intent to tell which fragment would open.
 * Each test changes state through the UI, then reads the server's DataStore or the app's current
 * user to confirm what was, or was not, saved.
 */
package com.valsavia.musician.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valsavia.musician.AppTestBase;
import com.valsavia.musician.R;
import com.valsavia.musician.ValsaviaApplication;
import com.valsavia.musician.apiserver.DataStore;
import com.valsavia.musician.model.business.UserService;
import com.valsavia.musician.model.event.LoginEvent;
import com.valsavia.musician.presenter.LoginPresenter;
import com.valsavia.musician.ui.activity.ISatCommonActivity;
import com.valsavia.musician.ui.activity.MainActivity;
import com.valsavia.musician.ui.fragment.SmsLoginFragment;
import com.valsavia.musician.ui.fragment.sys.AccountManagerFragment;
import com.valsavia.musician.ui.fragment.sys.BankCardSubmitSuccessFragment;
import com.valsavia.musician.ui.fragment.sys.BankSettingFragment;
import com.valsavia.musician.ui.fragment.sys.FeedbackFragment;
import com.valsavia.musician.ui.fragment.sys.LoginPwdSettingFragment;
import com.valsavia.musician.ui.fragment.sys.SecurityVerfiedFragment;
import com.valsavia.musician.ui.fragment.sys.SettingFragment;
import com.valsavia.musician.ui.fragment.sys.WallectPwdSettingFragment;
import com.valsavia.musician.ui.widget.dialog.BottomCityChooceDialog;
import com.valsavia.musician.ui.widget.dialog.WalletAlertDialog;
import com.valsavia.musician.utils.EncryptUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: the SMS security check, login and wallet passwords, bank card, account deletion, feedback. */
public class SettingsTest extends AppTestBase {
    /**
     * Two seeded accounts: one verified with a bound bank card, one unverified without a wallet
     * password or card.
     */
    static final String VERIFIED = "13800000001", UNVERIFIED = "13800000002";

    /** Catches the LoginEvents the login presenter posts. */
    public static class Logins {
        /**
         * Holds only the latest event; it stays null until a reply is posted.
         */
        LoginEvent last;

        /**
         * EventBus finds this method through the Subscribe annotation, so it and its class are
         * public.
         */
        @Subscribe
        public void on(LoginEvent e) {
            last = e;
        }
    }

    /** Logs in through the app's password login (LoginPresenter → UserService stores the user). */
    LoginEvent login(String phone, String pwd) {
        // The subscriber is registered before sending, so a reply posted at once is not missed.
        Logins logins = new Logins();
        EventBus.getDefault().register(logins);
        // The presenter is given the MD5 of the password, not the plain text.
        new LoginPresenter().accountLogin(phone, EncryptUtil.Encrypt(pwd, "MD5"));
        waitFor("login reply", () -> logins.last != null);
        // Unregistering stops this subscriber from catching events from later logins.
        EventBus.getDefault().unregister(logins);
        return logins.last;
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText extends it.
     */
    static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
    }

    /** The screen type of the next started activity (null if none). */
    static String nextScreen(Activity a) {
        // getNextStartedActivity removes the intent, so each call reads a newer start.
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getStringExtra("type");
    }

    /**
     * The "from" value selects which screen follows a passed security check, for example updatePwd
     * leads to the login password screen.
     */
    static Bundle from(String from) {
        Bundle b = new Bundle();
        b.putString("from", from);
        return b;
    }

    /** Sends the SMS code from the security check and types the one the server made. */
    void enterCode(SecurityVerfiedFragment f, String phone, int type) {
        // The countdown becomes visible once the code request is sent; only then does the server
        // hold a code to read.
        tap(f, R.id.btn_get_code);
        waitFor("the countdown", () -> f.tv_time_count.getVisibility() == View.VISIBLE);
        // The type argument must match the purpose the screen sends, or lastSmsCode finds no code.
        type(f, R.id.edt_code, server.lastSmsCode(phone, type));
    }

    static String md5(String s) {
        return EncryptUtil.Encrypt(s, "MD5");
    }

    @Test
    public void settingsShowMaskedPhoneAndCardAndOpenTheCheckByRow() {
        login(VERIFIED, "abc12345");
        SettingFragment f = screen(SettingFragment.class, null);
        waitFor("the bank state", () -> f.userBankData != null);
        // The middle four digits of the phone number are masked.
        assertEquals("138****0001", f.tv_phone.getText().toString());
        assertEquals("招商银行(************5678)", f.tv_bank_status.getText().toString());
        // The rows and the "from" values are paired by index, and each row must open the security
        // check with its own value.
        int[] rows = {R.id.rl_login_pwd, R.id.rl_wallet_pwd, R.id.rl_bank};
        String[] froms = {"updatePwd", "walletPwd", "bankSetting"};
        for (int i = 0; i < rows.length; i++) {
            tap(f, rows[i]);
            Intent next = Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
            assertEquals(SecurityVerfiedFragment.class.getName(), next.getStringExtra("type"));
            assertEquals(froms[i], next.getBundleExtra("bundle").getString("from"));
        }
        tap(f, R.id.rl_account_manager);
        assertEquals(AccountManagerFragment.class.getName(), nextScreen(f.getActivity()));
    }

    @Test
    public void aCodeCheckedByTheServerOpensTheScreenFromNames() {
        login(VERIFIED, "abc12345");
        SecurityVerfiedFragment f = screen(SecurityVerfiedFragment.class, from("updatePwd"));
        assertEquals("138****0001", f.edt_phone_number.getText().toString());
        // Code type 6 is the one sent for the login-password change.
        enterCode(f, VERIFIED, 6);
        tap(f, R.id.btn_continue);
        // Either the fragment has been detached or its activity is closing once the check passes.
        waitFor("the next screen", () -> f.getActivity() == null || f.getActivity().isFinishing());
        assertEquals(LoginPwdSettingFragment.class.getName(), nextScreen(f.requireActivity()));
        // The server deletes a code once it is checked, so it cannot be reused.
        assertNull("the code is used up", server.lastSmsCode(VERIFIED, 6));
    }

    @Test
    public void aChangedLoginPasswordLogsInAndTheOldOneDoesNot() {
        login(VERIFIED, "abc12345");
        LoginPwdSettingFragment f = screen(LoginPwdSettingFragment.class, null);
        type(f, R.id.edt_new_pwd1, "newpass1");
        type(f, R.id.edt_new_pwd2, "newpass1");
        tap(f, R.id.btn_continue);
        waitFor("the screen to close", () -> f.requireActivity().isFinishing());
        assertEquals("登录密码设置成功", lastToast());
        // The new password yields event type 1000, while the old one is now refused with 1001.
        assertEquals(1000, login(VERIFIED, "newpass1").eventType);
        LoginEvent old = login(VERIFIED, "abc12345");
        assertEquals(1001, old.eventType);
    }

    @Test
    public void aSetWalletPasswordMarksTheUser() {
        login(UNVERIFIED, "abc12345");
        // The unverified user starts with no wallet password set.
        assertEquals(0, ValsaviaApplication.getCurrentUser().isPayPassword);
        WallectPwdSettingFragment f = screen(WallectPwdSettingFragment.class, null);
        type(f, R.id.edt_new_pwd1, "123456");
        type(f, R.id.edt_new_pwd2, "123456");
        tap(f, R.id.btn_continue);
        waitFor("the screen to close", () -> f.requireActivity().isFinishing());
        assertEquals("钱包密码设置成功", lastToast());
        // The server stores the MD5 of the new wallet password.
        assertEquals(md5("123456"), server.db.userByMobile(UNVERIFIED).payPwdMd5);
        // The in-memory current user is updated as well as the server.
        assertEquals(1, ValsaviaApplication.getCurrentUser().isPayPassword);
        // The stored user row that UserService reads must also be updated.
        waitFor("the stored row", () -> new UserService().getLastLoginUser().isPayPassword == 1);
    }

    @Test
    public void aBankCardIsBoundAndShownMasked() {
        login(UNVERIFIED, "abc12345");
        BankSettingFragment f = screen(BankSettingFragment.class, null);
        type(f, R.id.edt_account_name, "王小二");
        type(f, R.id.edt_bank_account, "6222020200112233445");
        type(f, R.id.edt_bank_office, "西湖支行");
        tap(f, R.id.rl_bank_name);
        // Waits until the latest dialog is the bank chooser opened by the row.
        waitFor("the bank list", () -> ShadowDialog.getLatestDialog() instanceof BottomCityChooceDialog);
        BottomCityChooceDialog d = (BottomCityChooceDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, d.bankAdapter.getData().size());
        // Typing in the search box filters the six banks down to one row.
        d.edt_search.setText("建设");
        settle();
        assertEquals(1, d.recyclerView.getChildCount());
        d.recyclerView.getChildAt(0).performClick();
        assertEquals("中国建设银行", f.tv_bank_name.getText().toString());
        // Picking a bank both fills the field and closes the chooser.
        assertTrue(!d.isShowing());
        tap(f, R.id.btn_continue);
        waitFor("the screen to close", () -> f.requireActivity().isFinishing());
        assertEquals(BankCardSubmitSuccessFragment.class.getName(), nextScreen(f.requireActivity()));
        DataStore.Bank bank = server.db.userByMobile(UNVERIFIED).bank;
        assertEquals("6222020200112233445", bank.bankCard);
        assertEquals("西湖支行", bank.bankAdd);
        // A new binding is stored with status 1.
        assertEquals(1, bank.status);

        SettingFragment s = screen(SettingFragment.class, null);
        waitFor("the bank state", () -> s.userBankData != null);
        // A 19-digit card shows as 15 asterisks followed by its last four digits.
        assertEquals("中国建设银行(***************3445)", s.tv_bank_status.getText().toString());
    }

    @Test
    public void aDeletedAccountReturnsToLoginAndCannotLogIn() {
        login(UNVERIFIED, "abc12345");
        // The session id is kept so the test can check afterwards that the server has dropped it.
        String session = ValsaviaApplication.getCurrentUser().sessionId;
        MainActivity main = start(MainActivity.class, new Intent());
        settle();
        // Opened after MainActivity; the next line empties MainActivity's queue of started intents
        // so that only the relogin start remains for nextScreen.
        AccountManagerFragment f = screen(AccountManagerFragment.class, null);
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) ;
        tap(f, R.id.rl_account_manager);
        WalletAlertDialog confirm = (WalletAlertDialog) ShadowDialog.getLatestDialog();
        confirm.btn_continue.performClick();
        // Confirming starts the security check for a result with request code 1006.
        ShadowActivity.IntentForResult check = Shadows.shadowOf(f.requireActivity()).getNextStartedActivityForResult();
        assertEquals(1006, check.requestCode);
        // Robolectric does not launch started activities, so the test starts the check with the
        // same intent.
        ISatCommonActivity checkActivity = start(ISatCommonActivity.class, check.intent);
        settle();
        SecurityVerfiedFragment sv = (SecurityVerfiedFragment) checkActivity.fragment;
        // Code type 1 is the one sent for account deletion.
        enterCode(sv, UNVERIFIED, 1);
        tap(sv, R.id.btn_continue);
        waitFor("the check to close", checkActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(checkActivity).getResultCode());
        // Android hands the result back to the account screen
        Shadows.shadowOf(f.requireActivity()).receiveResult(check.intent, Activity.RESULT_OK, null);
        // The relogin closes MainActivity and opens the SMS login screen.
        waitFor("the relogin", main::isFinishing);
        assertEquals("账号注销成功", lastToast());
        assertEquals(SmsLoginFragment.class.getName(), nextScreen(main));
        // Deletion clears the current user, removes the server record and its session, and refuses
        // later logins.
        assertNull(ValsaviaApplication.getCurrentUser());
        assertNull(server.db.userByMobile(UNVERIFIED));
        assertNull(server.db.userBySession(session));
        assertEquals(1001, login(UNVERIFIED, "abc12345").eventType);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsStored() throws Exception {
        login(VERIFIED, "abc12345");
        FeedbackFragment f = screen(FeedbackFragment.class, null);
        // Waits for the five feedback kinds to be laid out as rows.
        waitFor("the kinds", () -> f.rv_list.getChildCount() == 5);
        type(f, R.id.edt_content, "提现到账慢");
        // The counter shows typed characters out of 200; the five-character text gives 5/200.
        assertEquals("5/200", f.tv_count.getText().toString());
        // The child at index 3 is the kind stored below with contactId "4".
        f.rv_list.getChildAt(3).performClick();
        tap(f, R.id.btn_continue);
        waitFor("the screen to close", () -> f.requireActivity().isFinishing());
        assertEquals("意见反馈成功，我们将尽快联系您！", lastToast());
        // The store's feedback list is read by reflection.
        Field field = DataStore.class.getDeclaredField("feedbacks");
        field.setAccessible(true);
        List<Map<String, Object>> stored = (List<Map<String, Object>>) field.get(server.db);
        assertEquals(1, stored.size());
        assertEquals("提现到账慢", stored.get(0).get("content"));
        assertEquals("提现问题", stored.get(0).get("contact"));
        assertEquals("4", stored.get(0).get("contactId"));
        assertEquals("10001", stored.get(0).get("userId"));
    }

    @Test
    public void checksStopBeforeAnythingIsChanged() {
        login(UNVERIFIED, "abc12345");
        // security check: continue before any code, with an empty code, with a wrong code
        SecurityVerfiedFragment sv = screen(SecurityVerfiedFragment.class, from("walletPwd"));
        // Continuing before any code is requested is refused.
        tap(sv, R.id.btn_continue);
        assertEquals("请先获取验证码", lastToast());
        enterCode(sv, UNVERIFIED, 5);
        // The real code is kept so that a wrong code can be picked that never matches it.
        String code = server.lastSmsCode(UNVERIFIED, 5);
        type(sv, R.id.edt_code, "");
        tap(sv, R.id.btn_continue);
        assertEquals("验证码不能为空", lastToast());
        // Chooses a six-digit code different from the real one.
        type(sv, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        tap(sv, R.id.btn_continue);
        // The refusal comes from the server, so the test waits for its toast.
        waitFor("the refusal", () -> "验证码错误或已过期".equals(lastToast()));
        assertTrue(!sv.requireActivity().isFinishing());
        // A refused code leaves the screen open and starts nothing.
        assertNull(nextScreen(sv.requireActivity()));

        // login password: entries that differ; one kind of character only
        LoginPwdSettingFragment lp = screen(LoginPwdSettingFragment.class, null);
        type(lp, R.id.edt_new_pwd1, "abc123");
        type(lp, R.id.edt_new_pwd2, "abc124");
        tap(lp, R.id.btn_continue);
        assertEquals("两次密码输入不一致", lastToast());
        type(lp, R.id.edt_new_pwd1, "abcdef");
        tap(lp, R.id.btn_continue);
        // Letters alone count as a single kind of character, which the password rule refuses.
        assertEquals("登录密码至少应包含数字、字母、符号两种组合", lastToast());

        // wallet password: entries that differ
        WallectPwdSettingFragment wp = screen(WallectPwdSettingFragment.class, null);
        type(wp, R.id.edt_new_pwd1, "123456");
        type(wp, R.id.edt_new_pwd2, "123457");
        tap(wp, R.id.btn_continue);
        assertEquals("两次密码输入不一致", lastToast());
        settle();
        // After all the refusals, the server keeps the original login password and still has no
        // wallet password.
        assertEquals(md5("abc12345"), server.db.userByMobile(UNVERIFIED).pwdMd5);
        assertNull(server.db.userByMobile(UNVERIFIED).payPwdMd5);
        assertTrue(!lp.requireActivity().isFinishing() && !wp.requireActivity().isFinishing());
    }
}
