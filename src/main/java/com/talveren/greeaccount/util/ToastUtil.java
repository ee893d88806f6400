/*
 * Shows a short toast from a string resource id or a plain string, both on the application context
 * held by AccountApplication.
 */
package com.talveren.greeaccount.util;

import android.widget.Toast;

import com.talveren.greeaccount.activity.AccountApplication;

public class ToastUtil {
    public static void showShort(int id) {
        Toast.makeText(AccountApplication.context, id, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(AccountApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
