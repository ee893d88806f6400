/*
 * Drives RegisterActivity, the first sign-up step, under Robolectric. It covers the phone and code
 * fields, the get-code button and its countdown, the agreement box with its notice screen, and the
 * SMS listener that fills in the code. setUp builds a fresh screen for each test and keeps its
 * controller, so a test can run the screen down to destroy. requestCode is the common path to a
 * valid code: it asks for one, waits for the countdown label, then reads back from
 * CloudApi.sentCode what was sent. sms builds a raw 3GPP SMS PDU and broadcasts it, so the
 * screen's receiver sees a real incoming message.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static com.talveren.greeaccount.TestSupport.newPhone;
import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talveren.greeaccount.activity.RegisterActivity;
import com.talveren.greeaccount.activity.RegisterConfirmActivity;
import com.talveren.greeaccount.activity.UserNoticeActivity;
import com.talveren.greeaccount.common.SharedPreManager;
import com.talveren.greeaccount.widget.TimeCountTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import gree.phone.api.CloudApi;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Action of the system's incoming-SMS broadcast; sms sends it, and the last test checks that
     * no receiver for it is left.
     */
    private static final String SMS = "android.provider.Telephony.SMS_RECEIVED";
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity activity;
    private EditText phoneEdt;
    private EditText codeEdt;
    private TextView getCode;
    private CheckBox ckb;
    private Button next;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        activity = controller.get();
        phoneEdt = activity.findViewById(R.id.register_phone_et);
        codeEdt = activity.findViewById(R.id.smscode_et);
        getCode = activity.findViewById(R.id.getsmscode_btn);
        ckb = activity.findViewById(R.id.register_check_cb);
        next = activity.findViewById(R.id.next_btn);
    }

    private String requestCode(String phone) {
        phoneEdt.setText(phone);
        getCode.performClick();
        // A label such as "59s" means the request went through and the countdown has started.
        await(() -> getCode.getText().toString().matches("\\d+s"));
        // Returns what CloudApi recorded as sent to this phone; it is null when nothing was sent,
        // as the second test checks.
        return CloudApi.sentCode(phone);
    }

    /** Job 4: a new phone gets a code and a countdown; the right code opens step 2 with the phone. */
    @Test
    public void rightCodeOpensConfirmWithThePhone() {
        String phone = newPhone();
        String code = requestCode(phone);
        assertFalse(getCode.isClickable());
        assertFalse(SharedPreManager.getRequestId(phone).isEmpty());
        // A separate timer on a throwaway TextView, two seconds long with one-second ticks, shows
        // what a label reads once a countdown ends, without waiting out the screen's own timer.
        // After three seconds of idle time it reads get_auth_code.
        TextView other = new TextView(activity);
        new TimeCountTimer(2000, 1000, other).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.get_auth_code), other.getText().toString());

        codeEdt.setText(code);
        ckb.setChecked(true);
        next.performClick();
        // peek leaves the intent in place, so the following getNextStartedActivity can still take
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(phone, confirm.getStringExtra(RegisterConfirmActivity.PHONE_KEY));
    }

    /** Job 4 errors: a registered phone gets the alert toast and no code; a wrong code gets rsp_sms_error. */
    @Test
    public void registeredPhoneAndWrongCodeAreToasted() {
        String taken = account("abc123");
        phoneEdt.setText(taken);
        getCode.performClick();
        // A taken phone is refused with the registered_alert toast, no code is recorded as sent,
        // and the button stays clickable.
        await(() -> activity.getString(R.string.registered_alert).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CloudApi.sentCode(taken));
        assertTrue(getCode.isClickable());

        String code = requestCode(newPhone());
        // Makes a code that is sure to be wrong: one is added, the result is wrapped to six digits
        // and zero-padded, so 482913 becomes 482914 and 999999 becomes 000000.
        codeEdt.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        ckb.setChecked(true);
        next.performClick();
        await(() -> activity.getString(R.string.rsp_sms_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Register's checks in order: bad phone, malformed code, unchecked agreement; none sends a request. */
    @Test
    public void fieldChecksStopNext() {
        phoneEdt.setText("12345");
        getCode.performClick();
        assertEquals(activity.getString(R.string.phone_error), phoneEdt.getError().toString());
        assertNull(CloudApi.sentCode("12345"));
        // The error is cleared so the next assertion shows that Next sets it again by itself.
        phoneEdt.setError(null);
        next.performClick();
        assertEquals(activity.getString(R.string.phone_error), phoneEdt.getError().toString());

        phoneEdt.setText(newPhone());
        // A five-digit code fails the code check, which stops Next before the agreement check can
        // show its toast.
        codeEdt.setText("12345");
        next.performClick();
        assertEquals(activity.getString(R.string.sms_code_error), codeEdt.getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With a valid phone and code, only the unchecked box is left, so the agreement toast
        // appears and no dialog opens.
        codeEdt.setText("123456");
        next.performClick();
        assertEquals(activity.getString(R.string.agree_the_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Register's button is selected only with phone, code and agreement. */
    @Test
    public void nextIsSelectedOnlyWithPhoneCodeAndAgreement() {
        phoneEdt.setText(newPhone());
        codeEdt.setText("123456");
        assertFalse(next.isSelected());
        ckb.setChecked(true);
        // The code changes after the box is checked, and each later edit empties or refills one
        // field, showing that selection needs all three conditions.
        codeEdt.setText("654321");
        assertTrue(next.isSelected());
        phoneEdt.setText("");
        assertFalse(next.isSelected());
        phoneEdt.setText(newPhone());
        assertTrue(next.isSelected());
        codeEdt.setText("");
        assertFalse(next.isSelected());
    }

    /** Job 6: the agreement opens with the box state, shows formatted text, and Back's answer sets Register's box. */
    @Test
    public void agreementMirrorsAndSetsTheBox() {
        ShadowActivity shadow = shadowOf(activity);
        for (boolean before : new boolean[]{false, true}) {
            ckb.setChecked(before);
            tap(activity, R.string.user_agreement_link);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(UserNoticeActivity.REQUESTCODE, started.requestCode);
            // The notice receives the box state as OK or NO in NOTI_KEY; the default -1 would mean
            // the extra was missing.
            assertEquals(before ? UserNoticeActivity.OK : UserNoticeActivity.NO,
                    started.intent.getIntExtra(UserNoticeActivity.NOTI_KEY, -1));

            UserNoticeActivity notice = Robolectric.buildActivity(UserNoticeActivity.class, started.intent).setup().get();
            CharSequence text = ((TextView) notice.findViewById(R.id.txv)).getText();
            assertTrue(text instanceof Spanned);
            assertTrue(text.toString().startsWith("User Agreement"));
            // Spanned text with no angle brackets means the markup was rendered rather than shown
            // as raw tags.
            assertFalse(text.toString().contains("<"));
            CheckBox box = notice.findViewById(R.id.notic_check_cb);
            assertEquals(before, box.isChecked());
            box.setChecked(!before);
            // The notice handles Back itself: it returns true, finishes, and reports the flipped
            // box state as its result code.
            assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(notice.isFinishing());
            int result = shadowOf(notice).getResultCode();
            assertEquals(before ? UserNoticeActivity.NO : UserNoticeActivity.OK, result);

            // Feeding that result back to Register must flip Register's own box to match.
            shadow.receiveResult(started.intent, result, null);
            assertEquals(!before, ckb.isChecked());
        }
    }

    /** Job 7: while attached, an SMS from 106900000001 fills the code; other senders are ignored. */
    @Test
    public void smsFromTheSenderFillsTheCode() {
        sms("106900000001", "Your verification code is 482913, valid for 5 minutes.");
        await(() -> "482913".equals(codeEdt.getText().toString()));
        sms("106900000002", "Your code is 222222");
        // Idling lets the second broadcast be delivered; the field still holds the first code
        // because the sender differs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", codeEdt.getText().toString());

        controller.pause().stop().destroy();
        // After destroy, no receiver is still registered for the SMS action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(SMS)).isEmpty());
    }

    /**
     * Builds a single-part SMS-DELIVER PDU in the 3GPP layout and broadcasts it with the pdus and
     * format extras that the system's SMS broadcast carries.
     */
    private static void sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Writes an empty service-centre address, then the first octet, the sender's digit count
        // and its address-type octet.
        pdu.write(0);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x81);
        // Sender digits are packed two per byte, with the second digit in the high nibble; an odd
        // count pads with 0xF, so 123 is written as 0x21, 0xF3.
        for (int i = 0; i < from.length(); i += 2) {
            int hi = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            pdu.write(hi << 4 | from.charAt(i) - '0');
        }
        // Writes the protocol identifier and data coding scheme, then the seven-octet timestamp
        // field.
        pdu.write(0);
        pdu.write(0);
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        // The user-data length counts characters, as seven-bit text does.
        pdu.write(text.length());
        int acc = 0;
        int bits = 0;
        // Each character's low seven bits are placed after the bits already held, and each full
        // byte is written as soon as it fills. For "Your", Y (0x59) alone is seven bits; o (0x6F)
        // brings the total to fourteen, so 0xD9 is written and six bits remain.
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // The leftover bits of the last character go out as a final partial byte.
        if (bits > 0) {
            pdu.write(acc);
        }
        Intent intent = new Intent(SMS);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }
}
