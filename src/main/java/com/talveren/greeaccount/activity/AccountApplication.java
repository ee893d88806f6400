package com.talveren.greeaccount.activity;

import android.content.Context;

/**
 * One Context held in a static field, shared by every class in the process.
 */
public class AccountApplication {
    public static Context context;
}
