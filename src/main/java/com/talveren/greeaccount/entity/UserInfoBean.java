/*
 * Mutable holder for one user. Every field has a getter and a setter that only assign, so null and
 * empty values pass through as given, and nothing is validated or converted here. lastlogintime,
 * ShieldType and State are numeric and read as 0 until set, while every other field is a String
 * and reads as null. The bean itself neither encrypts nor decrypts the password.
 */
package com.talveren.greeaccount.entity;

/**
 * The signed-in user's row; its fields follow the columns of UserInfoContract.
 */
public class UserInfoBean {
    private String id;
    private String name;
    private String password;
    private String token;
    private String phone;
    private String email;
    private String userid;
    private String requestid;
    private String gkey;
    private String islogin;
    /**
     * A long, as the last-login column is INTEGER; 0 until set.
     */
    private long lastlogintime;
    private String userLogo;
    private String userLogonet;
    private String nickname;
    private String gender;
    private String birthday;
    private String RealName;
    private String LiveProvince;
    private String LiveCity;
    private String LiveAddress;
    private String RefreshToken;
    private String CType;
    private String CID;
    /**
     * ShieldType and State are ints, so an unset value and a stored 0 look the same.
     */
    private int ShieldType;
    private int State;

    /**
     * Null until setId runs, like every other String field of a new bean.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Stores whatever it is given, encrypted or not; no conversion happens on the way in or
        // out.
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // Replacing the token does not touch RefreshToken; callers set each one on its own.
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getGkey() {
        return gkey;
    }

    public void setGkey(String gkey) {
        this.gkey = gkey;
    }

    /**
     * Returns the text as it was set, null by default; no parsing is done here.
     */
    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(long lastlogintime) {
        // Takes any long, zero or negative included, without checks.
        this.lastlogintime = lastlogintime;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserLogonet() {
        return userLogonet;
    }

    public void setUserLogonet(String userLogonet) {
        this.userLogonet = userLogonet;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getLiveProvince() {
        return LiveProvince;
    }

    public void setLiveProvince(String liveProvince) {
        LiveProvince = liveProvince;
    }

    public String getLiveCity() {
        return LiveCity;
    }

    public void setLiveCity(String liveCity) {
        LiveCity = liveCity;
    }

    public String getLiveAddress() {
        return LiveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        LiveAddress = liveAddress;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public String getCType() {
        return CType;
    }

    public void setCType(String cType) {
        CType = cType;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String cID) {
        CID = cID;
    }

    public int getShieldType() {
        return ShieldType;
    }

    public void setShieldType(int shieldType) {
        ShieldType = shieldType;
    }

    /**
     * 0 until setState runs.
     */
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
