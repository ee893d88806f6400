/*
 * Request body for HttpApi.updateUserCID, holding a real name, a CType and a CID that GsonUtil
 * turns into JSON.
 */
package com.talveren.greeaccount.net;

public class ReqCID {
    private String RealName;
    private String CType;
    private String CID;

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getCType() {
        return CType;
    }

    public void setCType(String CType) {
        this.CType = CType;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }
}
