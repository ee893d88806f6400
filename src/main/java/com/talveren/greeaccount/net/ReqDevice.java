/*
 * Request body shared by HttpApi.updateDeviceName and deviceLogout, holding a Gid and a display
 * name.
 */
package com.talveren.greeaccount.net;

public class ReqDevice {
    private String Gid;
    private String DisplayName;

    public String getGid() {
        return Gid;
    }

    public void setGid(String gid) {
        Gid = gid;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }
}
