/*
 * Callbacks that receive a phone-registration check result or a network error message.
 */
package com.talveren.greeaccount.view;

public interface PhoneEditView {
    public void setPhoneRegistered(boolean isreg);

    public void netError(String msg);
}
