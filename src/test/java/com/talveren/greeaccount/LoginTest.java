/*
 * Covers the sign-in screen end to end. setUp builds a fresh LoginActivity and grabs its phone
 * field, password widget and login button, and each test fills these in and checks what follows. A
 * good sign-in is traced through the button's selected state, the screen finishing, the stored
 * login record and the encrypted password column. Bad input must give field errors and server
 * refusals must give toasts. TestSupport supplies an existing account for a password, unused phone
 * numbers, tap by string resource and await for asynchronous answers.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.activity.FirstActivity;
import com.talveren.greeaccount.activity.LoginActivity;
import com.talveren.greeaccount.activity.LoginProblemActivity;
import com.talveren.greeaccount.common.AESEncryptor;
import com.talveren.greeaccount.db.UserInfoContract.UserColumns;
import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.model.impl.UserInfoModelImpl;
import com.talveren.greeaccount.widget.PasswdEditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;
    private EditText phoneEdt;
    /**
     * Custom password widget: text goes in through setPwd, and its inner EditText is reached as
     * edt, where the password error is set.
     */
    private PasswdEditView pwdV;
    private Button loginBtn;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so views and listeners exist before a test
        // touches them.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phoneEdt = activity.findViewById(R.id.login_phone_et);
        pwdV = activity.findViewById(R.id.login_pwd);
        loginBtn = activity.findViewById(R.id.next_btn);
    }

    @Test
    public void goodCredentialsSignInStoreTheUserAndHandOff() {
        String phone = account("abc123");
        // A second screen already open: a successful sign-in must finish it too, which is checked
        // once the login screen itself finishes.
        FirstActivity other = Robolectric.buildActivity(FirstActivity.class).setup().get();

        phoneEdt.setText(phone);
        // The button's selected state tracks whether both fields hold input. It stays unselected
        // with only the phone set and turns selected once the password is added.
        assertFalse(loginBtn.isSelected());
        pwdV.setPwd("abc123");
        assertTrue(loginBtn.isSelected());
        // Sign-in is started with the Enter key rather than the button, so the key handler is
        // exercised. The request answers asynchronously, hence the await on isFinishing.
        activity.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await(activity::isFinishing);

        assertTrue(other.isFinishing());
        UserInfoBean user = UserInfoModelImpl.getInstance().getLoginInfo();
        assertEquals(phone, user.getPhone());
        assertEquals("abc123", user.getPassword());
        // The row of the logged-in user (islogin = 1) must hold the password encrypted: the column
        // differs from the plain text, yet AESEncryptor.decryptPwd gives it back.
        try (Cursor c = AccountApplication.context.getContentResolver().query(UserColumns.CONTENT_URI,
                new String[]{UserColumns.PASSWORD}, "islogin = 1", null, null)) {
            assertTrue(c.moveToFirst());
            assertNotEquals("abc123", c.getString(0));
            assertEquals("abc123", AESEncryptor.decryptPwd(c.getString(0)));
        }
        TestSupport.assertHandOff(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fieldChecksStopTheRequest() {
        pwdV.setPwd("abc123");
        // With a password but no phone the button is unselected. Clicking it still runs
        // validation, which reports on the phone field.
        assertFalse(loginBtn.isSelected());
        loginBtn.performClick();
        assertEquals(activity.getString(R.string.account_name_error), phoneEdt.getError().toString());

        phoneEdt.setText(TestSupport.newPhone());
        // A two-character password is refused locally. Since nothing was sent, no login info is
        // stored and no screen is started.
        pwdV.setPwd("ab");
        loginBtn.performClick();
        assertEquals(activity.getString(R.string.pwd_error), pwdV.edt.getError().toString());
        assertNull(UserInfoModelImpl.getInstance().getLoginInfo());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndUnknownAccountAreToasted() {
        phoneEdt.setText(account("abc123"));
        // The account exists but the password differs by one character, so the server's refusal
        // must surface as the wrong-password toast.
        pwdV.setPwd("abc124");
        loginBtn.performClick();
        await(() -> activity.getString(R.string.pwd_not_right).equals(ShadowToast.getTextOfLatestToast()));

        // The same click with an unused number yields the unknown-account toast, and the screen
        // must stay open with nothing stored.
        phoneEdt.setText(TestSupport.newPhone());
        loginBtn.performClick();
        await(() -> activity.getString(R.string.rsp_account_no_ex).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(UserInfoModelImpl.getInstance().getLoginInfo());
    }

    @Test
    public void problemLinkOpensLoginProblems() {
        tap(activity, R.string.login_problem);
        assertEquals(LoginProblemActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
