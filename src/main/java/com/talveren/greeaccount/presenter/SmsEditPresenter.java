/*
 * Contract for requesting an SMS code, checking it, and toggling incoming-SMS listening.
 */
package com.talveren.greeaccount.presenter;

public interface SmsEditPresenter {
    void getSmsCode(String phone);
    void checkSmsCode(String smsCode);
    void smsListen();
    void unSmsListen();
}
