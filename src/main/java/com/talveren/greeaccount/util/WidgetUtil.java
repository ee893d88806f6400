package com.talveren.greeaccount.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.guicommon.utils.StringUtil;

public class WidgetUtil {

    /**
     * Shows the message as the field's error, and moves the focus to it when asked.
     */
    public static void checkEditError(EditText edt, String msg, boolean focus) {
        edt.setError(msg);
        if (focus) {
            edt.requestFocus();
        }
    }

    /**
     * The rule pwd_error states: 6 to 16 letters or digits.
     */
    public static boolean isPassWordRight(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isMobileNo(String phone) {
        return StringUtil.isPhone(phone);
    }

    /**
     * The cloud sends 6-digit codes.
     */
    public static boolean isSmsCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /**
     * Shows the text when show is true, hides it as a password otherwise; the cursor stays at the
     * end.
     */
    public static void setTransformationMethod(EditText edt, boolean show) {
        edt.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        edt.setSelection(edt.getText().length());
    }
}
