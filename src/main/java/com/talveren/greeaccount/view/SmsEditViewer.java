/*
 * SMS field callbacks that fill the code, start the countdown and report success.
 */
package com.talveren.greeaccount.view;

public interface SmsEditViewer extends NetView{
    void setSmsCode(String smsCode);
    void startCountTimer();
    void checkSmsCodeSuccess();

}
