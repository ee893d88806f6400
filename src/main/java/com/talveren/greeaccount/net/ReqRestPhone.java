/*
 * Request body for changing a phone number. It adds the old and new numbers to the SMS code and
 * request id that it inherits from ReqVerifySms.
 */
package com.talveren.greeaccount.net;

public class ReqRestPhone extends ReqVerifySms {
    private String OldPhone;
    private String NewPhone;

    public String getOldPhone() {
        return OldPhone;
    }

    public void setOldPhone(String oldPhone) {
        OldPhone = oldPhone;
    }

    public String getNewPhone() {
        return NewPhone;
    }

    public void setNewPhone(String newPhone) {
        NewPhone = newPhone;
    }
}
