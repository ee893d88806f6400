/*
 * Parsed profile answer that adds these fields to RspBase's Code and Msg. All of them are
 * read-only except Name, which has a setter. HeadPhoto, Sex and the residence parts are plain
 * strings, and Address is a list of AddressBean.
 */
package com.talveren.greeaccount.net;

import com.talveren.greeaccount.entity.AddressBean;

import java.util.ArrayList;

/**
 * Base information of the account: profile, residence and addresses.
 */
public class RspUserInfo extends RspBase {
    private String Name;
    private String HeadPhoto;
    private String NickName;
    private String Sex;
    private String Birthday;
    private String RealName;
    private String LiveProvince;
    private String LiveCity;
    private String LiveAddress;
    private ArrayList<AddressBean> Address;

    public String getName() {
        return Name;
    }

    /**
     * The one field that code can replace after parsing.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public String getNickName() {
        return NickName;
    }

    public String getSex() {
        return Sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public String getRealName() {
        return RealName;
    }

    public String getLiveProvince() {
        return LiveProvince;
    }

    public String getLiveCity() {
        return LiveCity;
    }

    public String getLiveAddress() {
        return LiveAddress;
    }

    /**
     * Returns the list itself, not a copy; a caller that changes it changes this answer.
     */
    public ArrayList<AddressBean> getAddress() {
        return Address;
    }
}
