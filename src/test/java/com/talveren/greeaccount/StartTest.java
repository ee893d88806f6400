/*
 * Starts the app the way a launcher would and checks its first screen. launcherShowsTheNotice
 * checks that the application object is AccountApplication, resolves the package's MAIN/LAUNCHER
 * activity from the manifest, builds it with that intent, and prints every visible non-empty text
 * that collectTexts finds. noticeLinksNextAndCancel checks the notice's two link spans and its
 * Next and Cancel buttons, which TestSupport.tap finds by their text.
 */
package com.talveren.greeaccount;

import static com.talveren.greeaccount.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.activity.AlertNoticeActivity;
import com.talveren.greeaccount.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app as Android does: the manifest's launcher activity inside AccountApplication, and
 * prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheNotice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AccountApplication);
        // AccountApplication exposes the running application in a static context field.
        assertEquals(app, AccountApplication.context);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // The resolved class name is loaded and must be AlertNoticeActivity.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        assertEquals(AlertNoticeActivity.class, launcher);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> texts = new ArrayList<>();
        // Texts are printed so a run shows what the first screen holds; the assertion needs only
        // the third notice item.
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println(text);
        }
        assertTrue(texts.contains(app.getString(R.string.alert_notice_item_3)));
    }

    /** Job 1: the agreement and privacy words are gree_blue links; Next opens FirstActivity, Cancel closes. */
    @Test
    public void noticeLinksNextAndCancel() {
        AlertNoticeActivity activity = Robolectric.buildActivity(AlertNoticeActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) activity.findViewById(R.id.alert_user_agreement)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans are sorted by start position so they pair with the two words in reading order.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        int[] words = {R.string.gree_user_agreement, R.string.gree_privacy_policy};
        assertEquals(words.length, links.length);
        for (int i = 0; i < words.length; i++) {
            assertEquals(activity.getString(words[i]),
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            TextPaint paint = new TextPaint();
            // Applying each link's style to a fresh paint shows that its colour equals the
            // asserted colour resource and that underlining is off.
            links[i].updateDrawState(paint);
            assertEquals(activity.getColor(R.color.gree_blue), paint.getColor());
            assertFalse(paint.isUnderlineText());
        }

        tap(activity, R.string.next);
        // Next starts FirstActivity but leaves the notice open; Cancel then closes it.
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
        tap(activity, R.string.cancel);
        assertTrue(activity.isFinishing());
    }

    /**
     * Walks the views depth-first, skips any view not set VISIBLE along with everything under it,
     * and adds only non-empty TextView texts.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
