/*
 * Response to an identity-document query. It adds to RspBase the real name, document type,
 * document id and review state described in the field comment.
 */
package com.talveren.greeaccount.net;

public class RspCID extends RspBase {

    /**
     * RealName  真实姓名
     * State    审核状态
     * CType   证件类型
     * CID  证件ID
     */
    private String RealName;
    private String CType;
    private String CID;
    /**
     * State is a plain int review status, and this class defines no named codes for it.
     */
    private int State;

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

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
