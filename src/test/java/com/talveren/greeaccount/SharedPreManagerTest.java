/*
 * Round-trips each remembered value through SharedPreManager, and reads the raw preferences file
 * once to confirm the password is stored encrypted. A second fresh phone that was never written
 * plays an unknown user, which reads back as empty text or false.
 */
package com.talveren.greeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talveren.greeaccount.common.AESEncryptor;
import com.talveren.greeaccount.common.SharedPreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreManagerTest {

    /** Job 18: remembered password (stored encrypted), user name, auto-login and request id per phone. */
    @Test
    public void rememberedCredentialsRoundTrip() {
        Context c = RuntimeEnvironment.getApplication();
        String phone = TestSupport.newPhone();
        String unknown = TestSupport.newPhone();
        SharedPreManager.setRememberPassWord(c, phone, "abc123");
        // Reads the stored entry, keyed by phone, directly from the GARememberPwd file, bypassing
        // SharedPreManager.
        String raw = c.getSharedPreferences("GARememberPwd", Context.MODE_PRIVATE).getString(phone, "");
        assertNotEquals("abc123", raw);
        assertEquals("abc123", AESEncryptor.decryptPwd(raw));
        assertEquals("abc123", SharedPreManager.getRememberPassWord(c, phone));
        assertEquals("", SharedPreManager.getRememberPassWord(c, unknown));

        SharedPreManager.setRememberUserName(c, "Lei");
        assertEquals("Lei", SharedPreManager.getRememberUserName(c));
        SharedPreManager.setIsAutoLogin(c, phone, true);
        assertTrue(SharedPreManager.getIsAutoLogin(c, phone));
        assertFalse(SharedPreManager.getIsAutoLogin(c, unknown));
        // Request ids are kept per phone and take no Context argument.
        SharedPreManager.setRequestId(phone, "rid-1");
        assertEquals("rid-1", SharedPreManager.getRequestId(phone));
        assertEquals("", SharedPreManager.getRequestId(unknown));
        // Reading the password last shows that the later writes did not overwrite it.
        assertEquals("abc123", SharedPreManager.getRememberPassWord(c, phone));
    }
}
