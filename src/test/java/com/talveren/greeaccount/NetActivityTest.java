/*
 * Checks network behaviour shared by several screens: a warning dialog when there is no active
 * network, and a loading dialog around each request. The test first switches Robolectric's
 * ConnectivityManager shadow to no network, then builds screens. ShadowDialog.getLatestDialog
 * picks up whatever dialog the newest screen showed. The two find helpers walk a dialog's view
 * tree to reach its message and buttons by their text.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.account;
import static com.talveren.greeaccount.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.guicommon.widget.dialog.ShowOrNoTitleDialog;
import com.talveren.greeaccount.activity.FindPwdByEmailActivity;
import com.talveren.greeaccount.activity.FindPwdByPhoneActivity;
import com.talveren.greeaccount.activity.LoginActivity;
import com.talveren.greeaccount.widget.LoadDialog;
import com.talveren.greeaccount.widget.PasswdEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetActivityTest {

    /** Job 11: offline screens warn; Cancel dismisses, the other button opens WLAN settings. */
    @Test
    public void offlineScreensOfferWlanSettings() {
        // With the default network a fresh login screen shows no dialog; this baseline ties the
        // later dialog to the lost network.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the active network info makes every screen built afterwards in this test see no
        // connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof ShowOrNoTitleDialog);
        assertTrue(warning.isShowing());
        assertNotNull(find(warning, login.getString(R.string.wifi_not_connent)));
        // Cancel only closes the dialog and starts nothing.
        find(warning, login.getString(R.string.cancel)).performClick();
        assertFalse(warning.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A second screen class shows the same warning, so the check is not tied to the login
        // screen.
        Activity email = Robolectric.buildActivity(FindPwdByEmailActivity.class).setup().get();
        Dialog other = ShadowDialog.getLatestDialog();
        assertNotNull(find(other, email.getString(R.string.wifi_not_connent)));
        // The button labelled by R.string.gotos starts the WLAN screen of another package and also
        // closes the dialog.
        find(other, email.getString(R.string.gotos)).performClick();
        Intent wlan = shadowOf(email).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.provision", "com.android.provision.WlanActivity"), wlan.getComponent());
        // getIntExtra falls back to 0 here, so reading 1 proves the type extra was set.
        assertEquals(1, wlan.getIntExtra("type", 0));
        assertFalse(other.isShowing());
    }

    /** Job 12: the loading dialog shows while sign-in and get-code run and closes on the answer. */
    @Test
    public void loadDialogCoversEachRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(account("abc123"));
        ((PasswdEditView) login.findViewById(R.id.login_pwd)).setPwd("abc123");
        // The click starts sign-in, and the newest dialog must then be the loading dialog, showing
        // before the answer arrives.
        login.findViewById(R.id.next_btn).performClick();
        Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load instanceof LoadDialog);
        assertTrue(load.isShowing());
        // Finishing marks the success answer; by then the loading dialog must be dismissed.
        await(login::isFinishing);
        assertFalse(load.isShowing());

        FindPwdByPhoneActivity find = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.register_phone_et)).setText(account("abc123"));
        TextView get = find.findViewById(R.id.getsmscode_btn);
        get.performClick();
        Dialog smsLoad = ShadowDialog.getLatestDialog();
        assertTrue(smsLoad instanceof LoadDialog);
        assertTrue(smsLoad.isShowing());
        // The test waits until the get-code button is no longer clickable, then expects the
        // loading dialog closed.
        await(() -> !get.isClickable());
        assertFalse(smsLoad.isShowing());
    }

    /** Rule: error answers close the loading dialog too. */
    @Test
    public void errorsCloseTheLoadDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(account("abc123"));
        ((PasswdEditView) login.findViewById(R.id.login_pwd)).setPwd("abc124");
        login.findViewById(R.id.next_btn).performClick();
        Dialog load = ShadowDialog.getLatestDialog();
        assertTrue(load.isShowing());
        await(() -> login.getString(R.string.pwd_not_right).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(load.isShowing());

        FindPwdByPhoneActivity find = Robolectric.buildActivity(FindPwdByPhoneActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.register_phone_et)).setText(TestSupport.newPhone());
        find.findViewById(R.id.getsmscode_btn).performClick();
        Dialog smsLoad = ShadowDialog.getLatestDialog();
        assertTrue(smsLoad.isShowing());
        await(() -> find.getString(R.string.unregistered_alert).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(smsLoad.isShowing());
    }

    /**
     * Searches the dialog's whole window, starting from its decor view.
     */
    private static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null when none does. Buttons match too, being TextViews.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views, so only
        // ViewGroups have their children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
