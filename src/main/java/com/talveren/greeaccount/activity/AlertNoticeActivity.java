/*
 * Shows a full-screen notice whose third item holds two blue, non-underlined, tappable phrases
 * inside one string, then either moves on to the first setup screen or closes. The two phrases are
 * found by adding up the lengths of separate string resources, so the combined item string must be
 * those pieces laid end to end in that order.
 */
package com.talveren.greeaccount.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;

public class AlertNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the title feature is dropped before BaseActivity asks for
        // the action bar, which then comes back null and is left alone.
        setNoActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_notice);

        initView();
    }

    private void initView() {
        TextView agreementTxv = (TextView) findViewById(R.id.alert_user_agreement);
        SpannableString spannable = new SpannableString(getString(R.string.alert_notice_item_3));
        int startLength = getString(R.string.alert_notice_item_3_start).length();
        int agreementLength = getString(R.string.gree_user_agreement).length();
        int andLength = getString(R.string.and).length();
        int policyLength = getString(R.string.gree_privacy_policy).length();
        // Offsets come from resource lengths: with start 10, agreement 14, and 3 and policy 12
        // characters, the spans cover [10,24) and [27,39); every end must lie within the item
        // string.
        spannable.setSpan(new UserAgreementSpan(), startLength, startLength + agreementLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyPolicySpan(), startLength + agreementLength + andLength, startLength + agreementLength + andLength + policyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTxv.setText(spannable);
        // Without LinkMovementMethod, taps never reach the ClickableSpans; the transparent
        // highlight hides the background that would otherwise show on tap.
        agreementTxv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementTxv.setHighlightColor(Color.TRANSPARENT);

        findViewById(R.id.next_btn).setSelected(true);
    }

    public void nextClick(View v) {
        LaunchManager.toActivity(this, FirstActivity.class);
    }

    public void cancelClick(View v) {
        finish();
    }
    private class UserAgreementSpan extends ClickableSpan{

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.gree_blue));
            ds.setUnderlineText(false);
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan{

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getColor(R.color.gree_blue));
            ds.setUnderlineText(false);
        }
    }
}
