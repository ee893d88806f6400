/*
 * Drives the password recovery screens under Robolectric and checks the results against the cloud
 * API through NetModelImpl and CloudApi. Phone recovery runs from FindPwdByPhoneActivity through
 * the confirm screen back to login, and real sign-ins prove which password works. Email recovery
 * ends in EmailAlertDialog. Answers arrive later, so the tests wait with await before reading
 * toasts, dialogs or started activities.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.greeaccount.activity.FindPwdByEmailActivity;
import com.talveren.greeaccount.activity.FindPwdByPhoneActivity;
import com.talveren.greeaccount.activity.FindPwdByPhoneConfirmActivity;
import com.talveren.greeaccount.activity.LoginActivity;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.net.ReqLogin;
import com.talveren.greeaccount.net.ReqRestEmail;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.widget.EmailAlertDialog;
import com.talveren.greeaccount.widget.PasswdEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gree.phone.api.CloudApi;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    /** Job 9: phone, code, new password; then only the new password signs in; the email link. */
    @Test
    public void phoneRecoverySetsTheNewPassword() {
        FindPwdByPhoneActivity a = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        EditText phoneEdt = a.findViewById(R.id.register_phone_et);
        // A phone with no account: asking for its code must toast unregistered_alert and send no
        // code.
        String stranger = TestSupport.newPhone();
        phoneEdt.setText(stranger);
        a.findViewById(R.id.getsmscode_btn).performClick();
        await(() -> a.getString(R.string.unregistered_alert).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CloudApi.sentCode(stranger));

        // Sets up an account with password abc123 and asks for its code, so the steps below have a
        // real code to type.
        String phone = requestCode(a, "abc123");
        ((EditText) a.findViewById(R.id.smscode_et)).setText(CloudApi.sentCode(phone));
        // Next is tapped with the exact code CloudApi recorded for this phone.
        a.findViewById(R.id.next_btn).performClick();
        Intent next = nextStarted(a);
        assertEquals(FindPwdByPhoneConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen receives the phone and the code as extras named phone and smscode.
        assertEquals(phone, next.getStringExtra("phone"));
        assertEquals(CloudApi.sentCode(phone), next.getStringExtra("smscode"));

        // Built from the very intent the first screen started, so it sees those extras.
        FindPwdByPhoneConfirmActivity c = Robolectric.buildActivity(FindPwdByPhoneConfirmActivity.class, next).setup().get();
        ((PasswdEditView) c.findViewById(R.id.pwd_edt)).setPwd("new456");
        ((PasswdEditView) c.findViewById(R.id.pwd_confm_edt)).setPwd("new456");
        c.findViewById(R.id.next_btn).performClick();
        Intent toLogin = nextStarted(c);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK plus CLEAR_TASK, so login starts a cleared task
        // with no recovery screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());
        // Code 0 is success; the old password is now refused with 601.
        assertEquals(0, login(phone, "new456"));
        assertEquals(601, login(phone, "abc123"));

        // Back on the first screen, tapping the find_pwd_by_email text opens email recovery.
        tap(a, R.string.find_pwd_by_email);
        assertEquals(FindPwdByEmailActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: a wrong SMS code at Next is toasted and opens nothing. */
    @Test
    public void wrongSmsCodeStopsAtNext() {
        FindPwdByPhoneActivity a = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        String phone = requestCode(a, "abc123");
        ((EditText) a.findViewById(R.id.smscode_et)).setText("000000".equals(CloudApi.sentCode(phone)) ? "111111" : "000000");
        // The typed code always differs from the sent one: 000000, or 111111 when the cloud
        // happened to send 000000.
        a.findViewById(R.id.next_btn).performClick();
        await(() -> a.getString(R.string.rsp_sms_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Rule: the confirm screen checks the password rule first, then the exact match, and sends nothing. */
    @Test
    public void confirmChecksPasswordThenMatch() {
        // The extras are built by hand; the code in them is never checked, because nothing reaches
        // the cloud.
        Intent in = new Intent().putExtra("phone", TestSupport.newPhone()).putExtra("smscode", "123456");
        FindPwdByPhoneConfirmActivity c = Robolectric.buildActivity(FindPwdByPhoneConfirmActivity.class, in).setup().get();
        PasswdEditView pwd = c.findViewById(R.id.pwd_edt);
        PasswdEditView confirm = c.findViewById(R.id.pwd_confm_edt);
        // ab fails the 6 to 16 letters-or-digits rule while abc123 would pass, so only the first
        // field is wrong.
        pwd.setPwd("ab");
        confirm.setPwd("abc123");
        c.findViewById(R.id.next_btn).performClick();
        assertEquals(c.getString(R.string.pwd_error), pwd.edt.getError().toString());
        // No error on the confirm field shows that the checks stop at the first failure.
        assertNull(confirm.edt.getError());

        pwd.setPwd("abc123");
        // Both pass the rule and differ only in case, so the match test is case-sensitive.
        confirm.setPwd("ABC123");
        c.findViewById(R.id.next_btn).performClick();
        assertEquals(c.getString(R.string.confim_pwd_error), confirm.edt.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /**
     * Job 10: a bound address gets the sent dialog with a mailto link that a touch on the address
     * opens; its ready-looking confirm returns to login. Native graphics measure the text, so the
     * touch lands where the address is drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emailRecoveryShowsTheSentDialog() {
        // The address is made from this account's phone, so no other account in the test shares
        // it.
        String phone = account("abc123");
        String email = phone + "@mail.example";
        // Signs in first, in the same NetModelImpl instance that the bind call then uses; the
        // login result is not checked.
        TestSupport.<RspBase>call(cb -> NetModelImpl.getInstance().login(loginReq(phone, "abc123"), cb));
        ReqRestEmail bind = new ReqRestEmail();
        bind.setEmail(email);
        // Code 0 confirms the address is now bound.
        assertEquals(0, TestSupport.<RspBase>call(cb -> NetModelImpl.getInstance().restEmail(bind, cb)).code);

        FindPwdByEmailActivity a = Robolectric.buildActivity(FindPwdByEmailActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.register_email_et)).setText(email);
        a.findViewById(R.id.next_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof EmailAlertDialog);
        EmailAlertDialog d = (EmailAlertDialog) ShadowDialog.getLatestDialog();
        CharSequence text = ((TextView) d.findViewById(R.id.dialog_content)).getText();
        assertEquals(a.getString(R.string.email_send_ok_tip, email), text.toString());
        Spanned s = (Spanned) text;
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Exactly one link, covering the address and nothing else: it starts at the address's
        // first index and ends at that index plus its length.
        assertEquals(1, spans.length);
        assertEquals("mailto:" + email, spans[0].getURL());
        assertEquals(text.toString().indexOf(email), s.getSpanStart(spans[0]));
        assertEquals(text.toString().indexOf(email) + email.length(), s.getSpanEnd(spans[0]));

        TextView content = d.findViewById(R.id.dialog_content);
        Layout layout = content.getLayout();
        // Aims at the address's middle character: an address of 20 characters starting at 10 gives
        // offset 20.
        int offset = text.toString().indexOf(email) + email.length() / 2;
        int line = layout.getLineForOffset(offset);
        float x = content.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        // x adds the left padding to the character's position; y is the middle of its line, below
        // the top padding.
        float y = content.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and an up at the same point make the tap that the assertions below expect to open
        // the mail link.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:" + email, mail.getDataString());

        Button ok = d.findViewById(R.id.confirm_btn);
        // The confirm button must show a solid background of the blue color resource, with white
        // text.
        assertEquals(a.getColor(R.color.gree_blue), ((ColorDrawable) ok.getBackground()).getColor());
        assertEquals(a.getColor(R.color.white), ok.getCurrentTextColor());
        ok.performClick();
        assertFalse(d.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: a malformed address is marked on the field; an unknown one is toasted with no dialog. */
    @Test
    public void badEmailsAreRefused() {
        FindPwdByEmailActivity a = Robolectric.buildActivity(FindPwdByEmailActivity.class).setup().get();
        EditText emailEdt = a.findViewById(R.id.register_email_et);
        // nobody@ has no domain, so it is refused on the field before any request, and no dialog
        // appears.
        emailEdt.setText("nobody@");
        a.findViewById(R.id.next_btn).performClick();
        assertEquals(a.getString(R.string.email_error), emailEdt.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed address built from a phone with no account reaches the cloud and is
        // refused there.
        emailEdt.setText(TestSupport.newPhone() + "@mail.example");
        a.findViewById(R.id.next_btn).performClick();
        await(() -> a.getString(R.string.rsp_account_no_ex).equals(ShadowToast.getTextOfLatestToast()));
        // Only the sent dialog is ruled out; another kind of dialog may still be the latest.
        assertFalse(ShadowDialog.getLatestDialog() instanceof EmailAlertDialog);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Creates an account with pwd, types its phone and taps the code button, then waits until the
     * button is no longer clickable before returning the phone.
     */
    private static String requestCode(FindPwdByPhoneActivity a, String pwd) {
        String phone = account(pwd);
        ((EditText) a.findViewById(R.id.register_phone_et)).setText(phone);
        TextView get = a.findViewById(R.id.getsmscode_btn);
        get.performClick();
        await(() -> !get.isClickable());
        return phone;
    }

    private static Intent nextStarted(Activity a) {
        // peek leaves the intent queued while waiting; the get below then removes it, so a later
        // call sees only later starts.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static ReqLogin loginReq(String name, String pwd) {
        ReqLogin req = new ReqLogin();
        req.setName(name);
        req.setPassword(pwd);
        return req;
    }

    /**
     * Signs in through NetModelImpl and returns only the response Code.
     */
    private static int login(String name, String pwd) {
        return TestSupport.<RspBase>call(cb -> NetModelImpl.getInstance().login(loginReq(name, pwd), cb)).code;
    }
}
