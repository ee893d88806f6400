package com.talveren.greeaccount.net;

/**
 * Outcome of every cloud call: Code 0 is success, the others are the codes in common/Constant.
 */
public class RspBase {
    private int Code;
    private String Msg;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }
}
