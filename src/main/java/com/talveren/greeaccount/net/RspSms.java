/*
 * Response to an SMS code request, adding the request id returned for that request.
 */
package com.talveren.greeaccount.net;

public class RspSms extends RspBase {

    private String RequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }
}
