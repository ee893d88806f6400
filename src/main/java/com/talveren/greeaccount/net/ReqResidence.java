/*
 * Residence data that HttpApi.updateResidence sends to the server and
 * UserInfoModelImpl.updateResidence writes to the local row. The local write keeps the stored
 * province and city when those fields are empty, but always overwrites the address.
 */
package com.talveren.greeaccount.net;

public class ReqResidence {
    private String LiveProvince;
    private String LiveCity;
    private String LiveAddress;
    /**
     * LocateType is a primitive int, so if it is never set it is 0, and that 0 is still sent and
     * stored.
     */
    private int LocateType;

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

    public int getLocateType() {
        return LocateType;
    }

    public void setLocateType(int locateType) {
        LocateType = locateType;
    }
}
