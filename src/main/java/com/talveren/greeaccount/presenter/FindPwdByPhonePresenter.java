/*
 * Contract for resetting a password with a prepared phone-based request.
 */
package com.talveren.greeaccount.presenter;

import com.talveren.greeaccount.net.ReqPwdByPhone;

public interface FindPwdByPhonePresenter {
    void findPwdByPhone(ReqPwdByPhone req);
}
