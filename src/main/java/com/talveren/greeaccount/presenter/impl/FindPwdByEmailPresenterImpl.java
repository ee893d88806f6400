/*
 * Sends a password-reset-by-email request through NetModel and drives the view around it. A load
 * dialog is shown before the call and dismissed in both callbacks. The view then shows either a
 * sent-confirmation dialog or a toast with the server's message.
 */
package com.talveren.greeaccount.presenter.impl;

import android.content.Context;

import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.net.ReqPwdByEmail;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.presenter.FindPwdByEmailPresenter;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.view.FindPwdByEmailView;

public class FindPwdByEmailPresenterImpl implements FindPwdByEmailPresenter {
    private NetModel netModel;
    private FindPwdByEmailView view;
    private Context context;
    public FindPwdByEmailPresenterImpl(Context context, NetModel netModel, FindPwdByEmailView view) {
        this.context = context;
        this.netModel = netModel;
        this.view = view;
    }

    @Override
    public void findPwdByEmail(String email) {
        ReqPwdByEmail req = new ReqPwdByEmail();
        req.setEmail(email);
        // The dialog is shown before the request so that it covers the whole network wait. Each
        // callback path must dismiss it, or it stays on screen.
        view.showLoadDialog();
        netModel.findPwdByEmail(req, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspBase) {
                view.dismissLoadDialog();
                view.showSendOKDialog();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }
}
