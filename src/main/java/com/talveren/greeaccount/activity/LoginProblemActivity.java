/*
 * Help menu for login trouble that routes to phone password recovery, a problem-report screen or
 * an appeal screen.
 */
package com.talveren.greeaccount.activity;

import android.os.Bundle;
import android.view.View;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.util.ToastUtil;

public class LoginProblemActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_problem);
    }

    public void findPwdClick(View v) {
        LaunchManager.toActivity(this, FindPwdByPhoneActivity.class);
    }

    public void problemClick(View v) {
        // Only this route is guarded: any exception from toProblem becomes a short toast and a
        // stack trace instead of a crash.
        try {
            LaunchManager.toProblem(this);
        } catch (Exception e) {
            ToastUtil.showShort(R.string.faceback_error);
            e.printStackTrace();
        }
    }

    public void appealClick(View v) {
        LaunchManager.toAppeal(this);
    }
}
