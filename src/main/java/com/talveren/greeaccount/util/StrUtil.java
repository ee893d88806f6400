package com.talveren.greeaccount.util;

import com.talveren.greeaccount.activity.AccountApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtil {
    /**
     * A verification code is six digits standing alone in the SMS text.
     */
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getStringFromRes(int id) {
        return AccountApplication.context.getString(id);
    }

    /**
     * The verification code inside an SMS text, or "" when it holds none.
     */
    public static String getSmsCode(String text) {
        if (isEmpty(text)) {
            return "";
        }
        Matcher m = SMS_CODE.matcher(text);
        return m.find() ? m.group() : "";
    }
}
