/*
 * Stores the application instance in a static field, set in onCreate, as a process-wide Context.
 */
package com.talveren.greeaccount.activity;

import android.app.Application;
import android.content.Context;

public class AccountApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
