/*
 * CountDownTimer that turns a TextView into a resend countdown. Each tick disables clicks and
 * shows the remaining whole seconds in red; on finish, the get_auth_code text, clickability and
 * blue color come back. The context-only constructor runs for two minutes with one-second ticks.
 */
package com.talveren.greeaccount.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.talveren.greeaccount.R;

@SuppressLint("ResourceAsColor")
public class TimeCountTimer extends CountDownTimer {

    private TextView mTextView;

    private static long millis=2*60*1000;
    private static long countDown=1000;

    private Context mContext;


    public TimeCountTimer(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.mContext=btn.getContext();
        this.mTextView=btn;
    }
    public TimeCountTimer(Context ct, TextView btn) {
        super(millis, countDown);
        this.mContext=ct;
        this.mTextView=btn;
    }
    @Override
    public void onFinish() {

        mTextView.setText(mContext.getResources().getString(R.string.get_auth_code));
        mTextView.setClickable(true);

        // The two-argument getColor requires API level 23 or newer.
        mTextView.setTextColor(mContext.getResources().getColor(R.color.gree_blue,null));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 119500 ms shows "119s".
        mTextView.setText(millisUntilFinished / 1000 + "s");

        mTextView.setTextColor(mContext.getResources().getColor(R.color.gree_red,null));
    }
}
