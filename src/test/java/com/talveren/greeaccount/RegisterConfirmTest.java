/*
 * Drives RegisterConfirmActivity under Robolectric; this is the password step, and it receives a
 * phone number in its intent. Each test calls open to build the screen and cache its two password
 * views, then types passwords, clicks next_btn and waits with TestSupport.await while the main
 * looper runs the screen's background work. Results are read from a separate CloudApi client that
 * asks whether the phone is registered, from the UserInfoModelImpl singleton's saved login, and
 * from the intents and toasts that Robolectric records. Each test takes its own number from
 * newPhone, so one test's registration cannot make another test's phone look taken.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static com.talveren.greeaccount.TestSupport.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talveren.greeaccount.activity.FirstActivity;
import com.talveren.greeaccount.activity.RegisterActivity;
import com.talveren.greeaccount.activity.RegisterConfirmActivity;
import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.model.impl.UserInfoModelImpl;
import com.talveren.greeaccount.widget.PasswdEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gree.phone.api.ApiHeaders;
import gree.phone.api.CloudApi;

@RunWith(RobolectricTestRunner.class)
public class RegisterConfirmTest {
    private RegisterConfirmActivity activity;
    private PasswdEditView pwdV;
    private PasswdEditView confirmV;

    /**
     * Builds the screen through full start-up with the phone in PHONE_KEY, which is null for the
     * last test. Calling it again replaces activity and both view fields.
     */
    private void open(String phone) {
        Intent intent = new Intent().putExtra(RegisterConfirmActivity.PHONE_KEY, phone);
        activity = Robolectric.buildActivity(RegisterConfirmActivity.class, intent).setup().get();
        pwdV = activity.findViewById(R.id.pwd_edt);
        confirmV = activity.findViewById(R.id.pwd_confm_edt);
    }

    /**
     * Asks CloudApi, as a client with different headers, whether the phone is registered, by
     * looking for "IsReg":1 in the raw response text.
     */
    private static boolean registered(String phone) {
        return new CloudApi("", new ApiHeaders("test", "test", "other-phone", ""), "", false)
                .PhoneIsRegistered(phone).responseString.contains("\"IsReg\":1");
    }

    /** Job 5: the account is made on the stand-in, signed in locally, handed off, and open screens close. */
    @Test
    public void registerCreatesSignsInAndHandsOff() {
        // Both earlier screens are built first so the test can see that completing registration
        // closes them too.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RegisterActivity step1 = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        open(phone);
        pwdV.setPwd("abc123");
        confirmV.setPwd("abc123");
        activity.findViewById(R.id.next_btn).performClick();
        // The click starts asynchronous work, so once the screen is finishing, registration,
        // sign-in and the hand-off have all run.
        await(activity::isFinishing);

        assertTrue(first.isFinishing());
        assertTrue(step1.isFinishing());
        assertTrue(registered(phone));
        UserInfoBean user = UserInfoModelImpl.getInstance().getLoginInfo();
        assertEquals(phone, user.getPhone());
        assertEquals("abc123", user.getPassword());
        TestSupport.assertHandOff(shadowOf(activity).getNextStartedActivity());
    }

    /** Step 2's checks: pwd_error, then confim_pwd_error; neither registers. */
    @Test
    public void passwordChecksStopRegistering() {
        String phone = newPhone();
        open(phone);
        // A two-character password is below the six-character minimum checked in RulesTest, so
        // pwd_error is set at once, with no waiting.
        pwdV.setPwd("ab");
        confirmV.setPwd("ab");
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(activity.getString(R.string.pwd_error), pwdV.edt.getError().toString());

        pwdV.setPwd("abc123");
        // Each entry passes the rules, but the two differ by one character, so the error moves to
        // the confirm field.
        confirmV.setPwd("abc124");
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(activity.getString(R.string.confim_pwd_error), confirmV.edt.getError().toString());
        assertFalse(registered(phone));
        assertNull(UserInfoModelImpl.getInstance().getLoginInfo());
    }

    /** Step 2's failures: an already registered phone is toasted and kept out; no phone closes the screen. */
    @Test
    public void registeredPhoneIsRefused() {
        // account registers this phone through its own CloudApi call, so the screen meets a number
        // that is already taken.
        open(account("abc123"));
        pwdV.setPwd("xyz789");
        confirmV.setPwd("xyz789");
        activity.findViewById(R.id.next_btn).performClick();
        await(() -> activity.getString(R.string.rsp_phone_has_bind).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserInfoModelImpl.getInstance().getLoginInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With no phone extra, the screen closes itself during start-up.
        open(null);
        assertTrue(activity.isFinishing());
    }
}
