/*
 * Contract for starting a password reset from an email address.
 */
package com.talveren.greeaccount.presenter;

public interface FindPwdByEmailPresenter {
    void findPwdByEmail(String email);
}
