/*
 * Checks the app's shared rules, one helper or component per test: the content provider's URIs and
 * signed-in filter, password encryption, lenient JSON lists, SMS code extraction, the
 * length-limited text field, DeviceBean parceling and the input validators. The provider test
 * works through the application's ContentResolver in cr, writing rows with uid and reading them
 * back with uids.
 */
package com.talveren.greeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.talveren.greeaccount.common.AESEncryptor;
import com.talveren.greeaccount.db.AddressContract.AddressColumns;
import com.talveren.greeaccount.db.DeviceContract.DeviceColumns;
import com.talveren.greeaccount.db.UserInfoContract;
import com.talveren.greeaccount.db.UserInfoContract.UserColumns;
import com.talveren.greeaccount.entity.DeviceBean;
import com.talveren.greeaccount.net.RspLogin;
import com.talveren.greeaccount.util.GsonUtil;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.widget.MaxLengthFilterEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues uid(String userid) {
        ContentValues v = new ContentValues();
        v.put("userid", userid);
        return v;
    }

    /**
     * Queries with an optional selection, sorted by userid so results compare as ordered lists,
     * and closes the cursor through try-with-resources.
     */
    private List<String> uids(Uri uri, String selection) {
        List<String> out = new ArrayList<>();
        try (Cursor c = cr.query(uri, null, selection, null, "userid")) {
            while (c.moveToNext()) {
                out.add(c.getString(c.getColumnIndexOrThrow("userid")));
            }
        }
        return out;
    }

    /** Provider: dir and item URIs of the three authorities, types, unknown URIs, the signed-in filter. */
    @Test
    public void providerUrisAndSignedInFilter() {
        // The same insert, update, query and delete sequence runs on the user, address and device
        // tables, and each pass leaves its table empty.
        for (Uri dir : new Uri[]{UserColumns.CONTENT_URI, AddressColumns.CONTENT_URI, DeviceColumns.CONTENT_URI}) {
            Uri a = cr.insert(dir, uid("a"));
            Uri b = cr.insert(dir, uid("b"));
            assertEquals(UserInfoContract.CONTENT_TYPE, cr.getType(dir));
            // Every table reports UserInfoContract's dir and item types.
            assertEquals(UserInfoContract.CONTENT_ITEM_TYPE, cr.getType(b));
            assertEquals(List.of("b"), uids(b, null));
            // On an item URI, the row id and the selection both apply, so selecting userid a
            // against row b updates nothing.
            assertEquals(0, cr.update(b, uid("c"), "userid=?", new String[]{"a"}));
            assertEquals(1, cr.update(b, uid("c"), "userid=?", new String[]{"b"}));
            assertEquals(List.of("a", "c"), uids(dir, null));
            assertEquals(1, cr.delete(a, null, null));
            assertEquals(List.of("c"), uids(dir, null));
            // Deleting c through the dir URI with a selection empties the table again for the
            // filter check below.
            assertEquals(1, cr.delete(dir, "userid='c'", null));
        }
        // A path this authority does not serve, and an item path ending in x, both throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> cr.query(
                Uri.parse("content://" + UserInfoContract.AUTHORITY + "/device"), null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> cr.delete(
                Uri.parse("content://" + UserInfoContract.AUTHORITY + "/user/x"), null, null));

        // User 1 is signed in and user 2 is not, so the subselect on the user table keeps only
        // user 1's address and device rows.
        ContentValues me = uid("1");
        me.put("islogin", 1);
        cr.insert(UserColumns.CONTENT_URI, me);
        ContentValues other = uid("2");
        other.put("islogin", 0);
        cr.insert(UserColumns.CONTENT_URI, other);
        for (Uri dir : new Uri[]{AddressColumns.CONTENT_URI, DeviceColumns.CONTENT_URI}) {
            cr.insert(dir, uid("1"));
            cr.insert(dir, uid("2"));
            assertEquals(List.of("1"), uids(dir, "userid=(select userid from user where islogin = 1)"));
        }
    }

    /** AESEncryptor: round trip, ciphertext differs, empty stays empty. */
    @Test
    public void aesRoundTrip() {
        String enc = AESEncryptor.encryptPwd("abc123");
        // Encryption changes the text and decryption restores it; the empty string maps to itself
        // both ways.
        assertNotEquals("abc123", enc);
        assertEquals("abc123", AESEncryptor.decryptPwd(enc));
        assertEquals("", AESEncryptor.encryptPwd(""));
        assertEquals("", AESEncryptor.decryptPwd(""));
    }

    /** GsonUtil: a list given as an object or a primitive reads as empty, an array parses. */
    @Test
    public void gsonListFallback() {
        // A LoginDevs array parses into beans, reading Gid and Type.
        RspLogin r = GsonUtil.fromJson("{\"Code\":3,\"LoginDevs\":[{\"Gid\":\"g\",\"Type\":2}]}", RspLogin.class);
        assertEquals(3, r.getCode());
        assertEquals("g2", r.getLoginDevs().get(0).getGid() + r.getLoginDevs().get(0).getType());
        // LoginDevs given as an object or as a number reads as an empty list, and Code is still
        // read, so one malformed field does not spoil the response.
        for (String devs : new String[]{"{\"Gid\":\"g\"}", "5"}) {
            RspLogin d = GsonUtil.fromJson("{\"Code\":3,\"LoginDevs\":" + devs + "}", RspLogin.class);
            assertEquals(3, d.getCode());
            assertTrue(d.getLoginDevs().isEmpty());
        }
    }

    /** StrUtil.getSmsCode: a standalone 6-digit code, none, and longer digit runs that are not codes. */
    @Test
    public void smsCodeFromText() {
        assertEquals("123456", StrUtil.getSmsCode("Your code is 123456, valid 5 minutes"));
        assertEquals("", StrUtil.getSmsCode("No code here"));
        // An eight-digit run is not a code, but a separate six-digit run in the same text still
        // is.
        assertEquals("", StrUtil.getSmsCode("Order 12345678 shipped"));
        assertEquals("654321", StrUtil.getSmsCode("Order 12345678: code 654321"));
    }

    /**
     * MaxLengthFilterEditText: input is cut at the limit; a full field refuses more and toasts
     * max_length; the limit counts characters, Chinese ones too.
     */
    @Test
    public void maxLengthFilter() {
        // The limit of 5 comes from the standard maxLength attribute.
        MaxLengthFilterEditText e = new MaxLengthFilterEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLength, "5").build());
        // Setting longer text cuts it to five characters without a toast; only typing into a full
        // field shows the max_length toast.
        e.setText("abcdefg");
        assertEquals("abcde", e.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        e.append("x");
        assertEquals("abcde", e.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.max_length), ShadowToast.getTextOfLatestToast());
        // Two Chinese characters count as two, so only abc of abcd fits: 2 + 3 = 5.
        e.setText("中文");
        e.append("abcd");
        assertEquals("中文abc", e.getText().toString());
    }

    /** DeviceBean: the parcel rebuilds every field. */
    @Test
    public void deviceBeanParcel() {
        // Every setter gets a distinct value, so any field lost in the parcel shows up in
        // toString.
        DeviceBean d = new DeviceBean();
        d.setId("1");
        d.setUserid("u");
        d.setGid("g");
        d.setModel("m");
        d.setDeviceId("di");
        d.setIp("ip");
        d.setLocation("l");
        d.setDisplayName("dn");
        d.setLoginTime("lt");
        d.setType(2);
        d.setState(3);
        d.setLogoutTime("lo");
        d.setHasview(4);
        Parcel p = Parcel.obtain();
        d.writeToParcel(p, 0);
        // Rewinds the parcel so reading starts where writing began.
        p.setDataPosition(0);
        assertEquals(d.toString(), DeviceBean.CREATOR.createFromParcel(p).toString());
        p.recycle();
    }

    /** WidgetUtil: password, SMS code and mobile number rules. */
    @Test
    public void inputRules() {
        // Passwords are 6 to 16 letters and digits: the 16-character case passes, while 5 or 17
        // characters, a ! or null fail.
        assertTrue(WidgetUtil.isPassWordRight("abc123"));
        assertTrue(WidgetUtil.isPassWordRight("abcdefgh12345678"));
        assertFalse(WidgetUtil.isPassWordRight("abc12"));
        assertFalse(WidgetUtil.isPassWordRight("abcdefgh123456789"));
        assertFalse(WidgetUtil.isPassWordRight("abc12!"));
        assertFalse(WidgetUtil.isPassWordRight(null));
        // SMS codes are exactly six digits; mobile numbers are eleven digits starting with 1.
        assertTrue(WidgetUtil.isSmsCode("123456"));
        assertFalse(WidgetUtil.isSmsCode("12345"));
        assertFalse(WidgetUtil.isSmsCode("1234567"));
        assertFalse(WidgetUtil.isSmsCode("12345a"));
        assertTrue(WidgetUtil.isMobileNo("13812345678"));
        assertFalse(WidgetUtil.isMobileNo("1381234567"));
        assertFalse(WidgetUtil.isMobileNo("23812345678"));
        assertFalse(WidgetUtil.isMobileNo("138123456789"));
    }
}
