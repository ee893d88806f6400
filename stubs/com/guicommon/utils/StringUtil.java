/*
 * Stand-in for the guicommon UI library, which can't be had: a small working replacement with only
 * the members this app calls.
 */
package com.guicommon.utils;

public class StringUtil {

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
