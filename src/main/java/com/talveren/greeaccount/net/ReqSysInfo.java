/*
 * Collects device identifiers into a request object. The constructor fills every field from
 * SysInfoUtil when the object is created. The setters let a caller overwrite any of these values
 * before the request is sent.
 */
package com.talveren.greeaccount.net;

import com.talveren.greeaccount.util.SysInfoUtil;

public class ReqSysInfo {
      private String serialNumber;
      private String model; //phone model
      private String wifiMac;
      private String IMEI;  //IMEI of the first slot
      private String IMEI2; //IMEI of the second slot
      private String ICCID;  //SIM card serial number
    
    /**
     * Each value is read once, when the object is built, so a later change on the device is not
     * reflected unless a setter is called. IMEI and IMEI2 come from getIMEI with index 0 and index
     * 1.
     */
    public ReqSysInfo() {
        this.serialNumber = SysInfoUtil.getSerialNumber();
        this.model = SysInfoUtil.getPhoneModel();
        this.wifiMac = SysInfoUtil.getMacAddress();
        this.IMEI = SysInfoUtil.getIMEI(0);
        this.IMEI2 = SysInfoUtil.getIMEI(1);
        this.ICCID = SysInfoUtil.getSimSerialNumber();

    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getIMEI2() {
        return IMEI2;
    }

    public void setIMEI2(String IMEI2) {
        this.IMEI2 = IMEI2;
    }

    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }
}
