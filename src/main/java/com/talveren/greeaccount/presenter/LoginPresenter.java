/*
 * Contract for signing in with a user name and a password.
 */
package com.talveren.greeaccount.presenter;

public interface LoginPresenter {
    void login(String userName, String pwd);
}
