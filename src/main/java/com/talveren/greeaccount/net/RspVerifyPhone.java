/*
 * Response to a phone registration check, carrying the registration flag, a verify time and the
 * phone number.
 */
package com.talveren.greeaccount.net;

public class RspVerifyPhone extends RspBase {
    /**
     * These are the IsReg values: 0 means not registered and 1 means registered.
     * PhoneEditPresenterImpl compares only against the NO value, so any other number counts as
     * registered.
     */
    public static final int CHECK_PHONE_REGISTER_NO = 0;
    public static final int CHECK_PHONE_REGISTER_YES = 1;
    /**
     * IsReg  是否已注册   0 未注册 1 已注册
     * Phone  电话号码
     */

    private int IsReg;
    private String VerifyTime;
    private String Phone;

    public int getIsReg() {
        return IsReg;
    }

    public void setIsReg(int isReg) {
        IsReg = isReg;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getVerifyTime() {
        return VerifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        VerifyTime = verifyTime;
    }
}
