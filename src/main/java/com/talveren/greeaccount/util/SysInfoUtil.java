/*
 * Each method reads one platform value. The telephony readers reach TelephonyManager through the
 * application context, and orEmpty maps a null result to an empty string.
 */
package com.talveren.greeaccount.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talveren.greeaccount.activity.AccountApplication;

import java.net.NetworkInterface;

/**
 * Device facts for request headers. A value the device refuses (no permission, no SIM) comes back
 * as "" rather than as an exception.
 */
public class SysInfoUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false, as does a network that exists
        // but is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getSerialNumber() {
        try {
            return orEmpty(Build.getSerial());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read; if there is no such interface, or it has no
            // hardware address, the result is an empty string.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two upper-case hex digits, joined by colons: bytes 0x02 and
                // 0xAB give 02:AB, and a byte of -1 prints as FF.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI(int slot) {
        try {
            // slot picks which SIM slot's id to read; only SecurityException is mapped to an empty
            // string.
            return orEmpty(telephony().getDeviceId(slot));
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSimSerialNumber() {
        try {
            return orEmpty(telephony().getSimSerialNumber());
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AccountApplication.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
