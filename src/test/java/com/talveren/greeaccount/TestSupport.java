package com.talveren.greeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talveren.greeaccount.model.ModelCallBack;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gree.phone.api.ApiHeaders;
import gree.phone.api.CloudApi;

/**
 * Shared by the tests: waiting for RxJava work, model answers, accounts on the stand-in, and taps
 * on a screen's texts.
 */
public final class TestSupport {
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 1_000_000_000L);

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new 11-digit mobile number, unused so far in this run. */
    public static String newPhone() {
        return String.format("13%09d", PHONES.incrementAndGet() % 1_000_000_000L);
    }

    /** An account made on the stand-in only, as another phone would have made it. */
    public static String account(String password) {
        String phone = newPhone();
        new CloudApi("", new ApiHeaders("test", "test", "other-phone", ""), "", false)
                .UserRegister("{\"Name\":\"" + phone + "\",\"Phone\":\"" + phone + "\",\"Password\":\"" + password + "\"}");
        return phone;
    }

    /** What a model call answered: data on success, or the error code and message. */
    public static class Answer<T> implements ModelCallBack<T> {
        public volatile boolean done;
        public T data;
        public int code = -1;
        public String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            code = 0;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }

    public static <T> Answer<T> call(Consumer<ModelCallBack<T>> call) {
        Answer<T> answer = new Answer<>();
        call.accept(answer);
        await(() -> answer.done);
        return answer;
    }

    /** The intent that hands a signed-in user on to the cloud app's provisioning screen. */
    public static void assertHandOff(Intent handOff) {
        assertEquals(new ComponentName("com.talveren.greecloud", "com.talveren.greecloud.sync.activity.OtherActivity"),
                handOff.getComponent());
        assertEquals("com.android.provision", handOff.getStringExtra("intent_pkg"));
        assertEquals("com.android.provision.FingerprintSettingActivity", handOff.getStringExtra("intent_activity"));
    }

    /** Taps the visible view that shows the string, as a user would. */
    public static void tap(Activity activity, int text) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(text));
        assertNotNull(activity.getString(text), view);
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
