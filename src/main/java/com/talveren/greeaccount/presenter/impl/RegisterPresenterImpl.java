/*
 * Registers through NetModel with a request the caller has already filled. On success it dismisses
 * the load dialog and starts the same external activity, with the same provisioning extras, as the
 * login flow. It then dismisses the dialog again and broadcasts LOGIN_SUCCESS_ACTION, so a new
 * account is handled like a sign-in. On failure it dismisses the dialog and shows the message in a
 * toast.
 */
package com.talveren.greeaccount.presenter.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talveren.greeaccount.activity.BaseActivity;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.net.ReqRegister;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.presenter.RegisterPresenter;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.view.RegisterView;

public class RegisterPresenterImpl implements RegisterPresenter {
    private Context context;
    private RegisterView view;
    private NetModel netModel;

    public RegisterPresenterImpl(Context context, RegisterView view, NetModel netModel) {
        this.context = context;
        this.view = view;
        this.netModel = netModel;
    }

    @Override
    public void register(ReqRegister req) {
        view.showLoadDialog();
        netModel.register(req, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspBase) {
                view.dismissLoadDialog();

                // The component and extras match those in LoginPresenterImpl, so a change to the
                // target or to the extra keys has to be made in both places.
                ComponentName componentName = new ComponentName(
                        "com.talveren.greecloud",
                        "com.talveren.greecloud.sync.activity.OtherActivity");

                Intent tointent = new Intent();
                tointent.putExtra("intent_pkg", "com.android.provision");
                tointent.putExtra("intent_activity",
                        "com.android.provision.FingerprintSettingActivity");
                tointent.setComponent(componentName);
                context.startActivity(tointent);

                view.dismissLoadDialog();
                // Here the broadcast is sent after the activity launch, the reverse of the order
                // used in the login flow.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BaseActivity.LOGIN_SUCCESS_ACTION));
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }
}
