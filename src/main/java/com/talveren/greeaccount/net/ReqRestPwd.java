/*
 * Password change request body holding the old and the new password; only the new one can be read
 * back.
 */
package com.talveren.greeaccount.net;

public class ReqRestPwd {
    private String OldPassword;
    private String NewPassword;

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }
}
