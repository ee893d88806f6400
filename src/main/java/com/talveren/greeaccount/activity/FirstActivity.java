/*
 * Entry screen after the notice, offering login, registration, or skipping ahead to a fingerprint
 * setup screen in the system provisioning package.
 */
package com.talveren.greeaccount.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;

public class FirstActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Both buttons are selected up front; unlike the form screens, there is no input to wait
        // for.
        findViewById(R.id.first_registr).setSelected(true);
        findViewById(R.id.first_login).setSelected(true);
    }

    public void skipClick(View view) {
        // Explicit component in another package, so this works only where that provisioning
        // activity exists.
        ComponentName componentName = new ComponentName(
                "com.android.provision",
                "com.android.provision.FingerprintSettingActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        startActivity(intent);
    }

    public void loginClick(View v) {
        LaunchManager.toActivity(this, LoginActivity.class);
    }

    public void registerClick(View v) {
        LaunchManager.toActivity(this, RegisterActivity.class);
    }

}
