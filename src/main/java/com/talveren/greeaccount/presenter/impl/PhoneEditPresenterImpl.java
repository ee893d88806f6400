/*
 * Checks whether a phone number is registered and reports either a boolean or a network error
 * message to the view. It uses the NetModelImpl singleton rather than an injected model.
 */
package com.talveren.greeaccount.presenter.impl;

import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.net.RspVerifyPhone;
import com.talveren.greeaccount.presenter.PhoneEditPresenter;
import com.talveren.greeaccount.view.PhoneEditView;

public class PhoneEditPresenterImpl implements PhoneEditPresenter {
    private PhoneEditView view;
    public PhoneEditPresenterImpl(PhoneEditView view) {
        this.view = view;
    }

    @Override
    public void checkPhone(String phone) {
        NetModelImpl.getInstance().checkPhoneRegister(phone, new ModelCallBack<RspVerifyPhone>() {
            @Override
            public void onSuccess(RspVerifyPhone rspBase) {
                // Only an IsReg of 0 maps to false. A value of 1, or any other value such as 2, is
                // treated as registered.
                if (rspBase.getIsReg() == RspVerifyPhone.CHECK_PHONE_REGISTER_NO) {
                    view.setPhoneRegistered(false);
                } else {
                    view.setPhoneRegistered(true);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.netError(msg);
            }
        });
    }
}
