/*
 * Sign-in request body: Name can only be set, while Password can be set and read back.
 */
package com.talveren.greeaccount.net;

public class ReqLogin {
    private String Name;
    private String Password;

    public void setName(String name) {
        Name = name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
