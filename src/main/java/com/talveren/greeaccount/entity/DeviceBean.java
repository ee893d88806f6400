/*
 * Carries one device record between layers and across Android components by implementing
 * Parcelable. The protected Parcel constructor rebuilds the fields in exactly the order
 * writeToParcel writes them, and CREATOR exposes that constructor to the framework. Apart from the
 * parcel code it is a plain holder with getters and setters: string fields for identifiers,
 * network details and times, and int fields for type, state and the hasview flag.
 */
package com.talveren.greeaccount.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    private String id;
    private String userid;
    private String Gid;
    private String Model;
    private String DeviceId;
    private String Ip;
    private String Location;
    private String DisplayName;
    private String LoginTime;
    /**
     * A bean made by the no-arg constructor starts with Type -1, so an unset type differs from 0.
     * State has no initializer and starts at 0.
     */
    private int Type=-1;
    private int State;
    private String LogoutTime;
    /**
     * Also starts at -1. Both isHasview and getHasview return this value.
     */
    private int hasview=-1;

    public DeviceBean() {
    }

    /**
     * Must read the same sequence that writeToParcel writes: nine strings, two ints, one string,
     * then one int. Reordering either side shifts values into the wrong fields or reads an int
     * where a string was written.
     */
    protected DeviceBean(Parcel in) {
        id = in.readString();
        userid = in.readString();
        Gid = in.readString();
        Model = in.readString();
        DeviceId = in.readString();
        Ip = in.readString();
        Location = in.readString();
        DisplayName = in.readString();
        LoginTime = in.readString();
        Type = in.readInt();
        State = in.readInt();
        LogoutTime = in.readString();
        hasview = in.readInt();
    }

    /**
     * The framework calls createFromParcel to rebuild a bean and newArray to allocate arrays of
     * them. For example, newArray(3) gives an array with three null slots.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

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

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String loginTime) {
        LoginTime = loginTime;
    }

    /**
     * Returns the same int as getHasview.
     */
    public int isHasview() {
        return hasview;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getLogoutTime() {
        return LogoutTime;
    }

    public void setLogoutTime(String logoutTime) {
        LogoutTime = logoutTime;
    }

    public int getHasview() {
        return hasview;
    }

    public void setHasview(int hasview) {
        this.hasview = hasview;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(Gid);
        dest.writeString(Model);
        dest.writeString(DeviceId);
        dest.writeString(Ip);
        dest.writeString(Location);
        dest.writeString(DisplayName);
        dest.writeString(LoginTime);
        // Type and State are written as ints between LoginTime and LogoutTime, and the constructor
        // reads them at the same point. A -1 default survives the round trip unchanged.
        dest.writeInt(Type);
        dest.writeInt(State);
        dest.writeString(LogoutTime);
        dest.writeInt(hasview);
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes and leaves the ints bare. A null string prints
        // as 'null'.
        return "DeviceBean{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", Gid='" + Gid + '\'' +
                ", Model='" + Model + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", Ip='" + Ip + '\'' +
                ", Location='" + Location + '\'' +
                ", DisplayName='" + DisplayName + '\'' +
                ", LoginTime='" + LoginTime + '\'' +
                ", Type=" + Type +
                ", State=" + State +
                ", LogoutTime='" + LogoutTime + '\'' +
                ", hasview=" + hasview +
                '}';
    }
}
