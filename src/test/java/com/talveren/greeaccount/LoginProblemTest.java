/*
 * Opens the login-problems screen and taps its three links in turn, checking each intent the
 * activity starts. Find password opens an in-app screen. Feedback opens an explicit component in
 * another package and carries title, package and version extras. Appeal is a view action on a web
 * address.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.talveren.greeaccount.activity.FindPwdByPhoneActivity;
import com.talveren.greeaccount.activity.LoginProblemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginProblemTest {

    /** Job 8: find password, problem feedback and appeal leave with the right intents. */
    @Test
    public void eachLinkStartsItsScreen() {
        LoginProblemActivity activity = Robolectric.buildActivity(LoginProblemActivity.class).setup().get();

        tap(activity, R.string.find_pwd);
        assertEquals(FindPwdByPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, R.string.problem_feedback);
        // The feedback intent is kept in a local because the next getNextStartedActivity call
        // would return a later intent.
        Intent problem = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.talveren.salesupport", "com.talveren.activity.RestartActivity"),
                problem.getComponent());
        // The title extra must equal the app-name resource, so changing that string changes what
        // the feedback screen receives.
        assertEquals(activity.getString(R.string.gree_app_name), problem.getStringExtra("title"));
        assertEquals("OwnApp_greecode", problem.getStringExtra("package"));
        assertEquals("1.0", problem.getStringExtra("version"));

        tap(activity, R.string.appeal);
        Intent appeal = shadowOf(activity).getNextStartedActivity();
        // The appeal is checked only by action and data, so whichever app handles ACTION_VIEW for
        // that URI opens it.
        assertEquals(Intent.ACTION_VIEW, appeal.getAction());
        assertEquals(Uri.parse("http://support.example/zxkf/chatClient/chatbox.jsp"
                + "?companyID=8942&configID=18&skillId=4&enterurl=&k=1"), appeal.getData());
    }
}
