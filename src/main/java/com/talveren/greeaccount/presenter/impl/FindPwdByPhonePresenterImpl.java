/*
 * Submits a phone-based password reset request through NetModel. On success it closes the load
 * dialog and sends the user to the login screen through LaunchManager, using the context given at
 * construction. On failure it closes the dialog and shows the message in a toast.
 */
package com.talveren.greeaccount.presenter.impl;

import android.content.Context;

import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.net.ReqPwdByPhone;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.presenter.FindPwdByPhonePresenter;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.view.FindPwdByPhoneView;

public class FindPwdByPhonePresenterImpl implements FindPwdByPhonePresenter {
    private FindPwdByPhoneView view;
    private NetModel netModel;
    private Context context;
    public FindPwdByPhonePresenterImpl(Context context, FindPwdByPhoneView view, NetModel netModel) {
        this.context = context;
        this.view = view;
        this.netModel = netModel;
    }

    @Override
    public void findPwdByPhone(ReqPwdByPhone req) {
        // The dialog is shown before the call and both callbacks dismiss it, so it lasts for one
        // request round trip.
        view.showLoadDialog();
        netModel.findPwdByPhone(req, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspBase) {
                view.dismissLoadDialog();
                //重置密码成功后登录
                LaunchManager.toLoginTop(context);
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }
}
