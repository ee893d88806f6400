/*
 * Request body pairing UserName and Email, both set-only; unset ones stay null.
 */
package com.talveren.greeaccount.net;

public class ReqRestEmail {
    private String UserName;
    private String Email;

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
