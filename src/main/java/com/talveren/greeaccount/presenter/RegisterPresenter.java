/*
 * Contract for creating an account from a filled registration request.
 */
package com.talveren.greeaccount.presenter;

import com.talveren.greeaccount.net.ReqRegister;

public interface RegisterPresenter {
    void register(ReqRegister req);
}
