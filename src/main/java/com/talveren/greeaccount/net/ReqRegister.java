/*
 * Registration request body of Name, Phone and Password; only Password has a getter, so only it
 * can be read back once set.
 */
package com.talveren.greeaccount.net;

public class ReqRegister {
    private String Name;
    private String Phone;
    private String Password;

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
