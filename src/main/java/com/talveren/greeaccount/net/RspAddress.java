package com.talveren.greeaccount.net;

/**
 * Answer to an address upload: the Gid the cloud keeps it under.
 */
public class RspAddress extends RspBase {
    private String Gid;

    public String getGid() {
        return Gid;
    }
}
