/*
 * Mutable holder for one address. Each field has a plain getter and setter that store and return
 * the value unchanged, with no checks. Because the field names are the JSON keys, a field's exact
 * spelling, capital letter included, decides the key it maps to. The same values appear as columns
 * of the address table that AccountProvider creates, where the default flag is an INTEGER column,
 * matching IsDefault's int.
 */
package com.talveren.greeaccount.entity;

/**
 * Address record; its fields carry the keys of the cloud's JSON, and toString covers every field.
 */
public class AddressBean {
    /**
     * Kept as a String, separate from Gid; nothing here ties the two together.
     */
    private String id;
    private String userid;
    private String Gid;
    private String Receiver;
    private String Province;
    private String City;
    private String District;
    private String Address;
    private String PhoneNumber;
    private String PostCode;
    /**
     * An int, so an address never marked reads as 0.
     */
    private int IsDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getGid() {
        return Gid;
    }

    public void setGid(String gid) {
        Gid = gid;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public int getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(int isDefault) {
        IsDefault = isDefault;
    }

    @Override
    public String toString() {
        // Unset strings print as null, so a new bean shows id='null' through PostCode='null' and
        // then IsDefault=0.
        return "AddressBean{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", Gid='" + Gid + '\'' +
                ", Receiver='" + Receiver + '\'' +
                ", Province='" + Province + '\'' +
                ", City='" + City + '\'' +
                ", District='" + District + '\'' +
                ", Address='" + Address + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", PostCode='" + PostCode + '\'' +
                ", IsDefault=" + IsDefault +
                '}';
    }
}
