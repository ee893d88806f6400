/*
 * Drives the first screen through Robolectric and checks the shadow's queue of started intents.
 * Tapping the login, register and skip buttons in that order must launch the matching screens.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.talveren.greeaccount.activity.FirstActivity;
import com.talveren.greeaccount.activity.LoginActivity;
import com.talveren.greeaccount.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    /** Job 2: Login, Register and Skip each send their intent. */
    @Test
    public void buttonsOpenLoginRegisterAndSkip() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Each getNextStartedActivity call removes the intent it returns, so each tap is checked
        // before the next one.
        tap(activity, R.string.login);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tap(activity, R.string.register);
        assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Skip leaves the app for an explicit component in another package, so the whole
        // ComponentName is compared rather than only the class name.
        tap(activity, R.string.skip);
        assertEquals(new ComponentName("com.android.provision", "com.android.provision.FingerprintSettingActivity"),
                shadow.getNextStartedActivity().getComponent());
    }
}
