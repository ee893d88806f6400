/*
 * Base for the account screens: each subclass listens for a local login broadcast and finishes
 * when it arrives, so one login success closes every open screen built on it. It also sets up an
 * up arrow that closes the screen, and it offers a helper for windows with no title and a
 * transparent status bar.
 */
package com.talveren.greeaccount.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;
import android.view.Window;

public class BaseActivity extends Activity {
    public ActionBar mActionBar;

    public static final String LOGIN_SUCCESS_ACTION = "com.android.greeaccount.login";

    protected LocalBroadcastManager localBroadcastManager;
    private LocalReceiver localReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOGIN_SUCCESS_ACTION);
        localReceiver = new LocalReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);

        initActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(localReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initActionBar() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes the screen, and the result of super is still returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before super.onCreate and setContentView, because window features cannot be
     * requested once content exists.
     */
    protected void setNoActionBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }
}
