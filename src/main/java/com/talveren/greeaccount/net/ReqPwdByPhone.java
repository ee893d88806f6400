package com.talveren.greeaccount.net;

/**
 * Sets a new password for a phone; the SMS code and request id come from ReqVerifySms.
 */
public class ReqPwdByPhone extends ReqVerifySms {
    private String Phone;
    private String Password;

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
