/*
 * Request holding an SMS verification code and the request id that pairs it with the earlier code
 * request. ReqRestPhone extends this class.
 */
package com.talveren.greeaccount.net;

public class ReqVerifySms {
    private String SmsCode;
    private String RequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getSmsCode() {
        return SmsCode;
    }

    public void setSmsCode(String smsCode) {
        SmsCode = smsCode;
    }
}
