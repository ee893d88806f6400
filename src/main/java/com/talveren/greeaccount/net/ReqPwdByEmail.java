/*
 * Request body for HttpApi.findPwdByEmail, carrying only the email.
 */
package com.talveren.greeaccount.net;

public class ReqPwdByEmail {
    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
