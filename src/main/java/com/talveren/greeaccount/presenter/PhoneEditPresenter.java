/*
 * Contract for asking whether a phone number is already registered.
 */
package com.talveren.greeaccount.presenter;

public interface PhoneEditPresenter {
    void checkPhone(String phone);
}
