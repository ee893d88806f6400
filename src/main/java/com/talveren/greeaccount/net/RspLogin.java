/*
 * Parsed account answer that adds these account fields to RspBase's Code and Msg. All fields
 * except Name and Password are read-only from code; those two have setters so the app can fill or
 * replace them after parsing.
 */
package com.talveren.greeaccount.net;

import com.talveren.greeaccount.entity.DeviceBean;

import java.util.ArrayList;

/**
 * Account answer of sign-in, registration and the account calls. The cloud never sends
 * Password: the app sets it.
 */
public class RspLogin extends RspBase {
    private String Id;
    private String Name;
    private String Password;
    private String Phone;
    private String Email;
    private String Token;
    private String RefreshToken;
    private String GKey;
    private ArrayList<DeviceBean> LoginDevs;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhone() {
        return Phone;
    }

    public String getEmail() {
        return Email;
    }

    public String getToken() {
        return Token;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public String getGKey() {
        return GKey;
    }

    /**
     * Hands back the list itself, not a copy, so a caller's changes show in this object.
     */
    public ArrayList<DeviceBean> getLoginDevs() {
        return LoginDevs;
    }
}
