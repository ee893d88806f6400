/*
 * Logs in through NetModel with a request built from the user name and password. On success it
 * broadcasts LOGIN_SUCCESS_ACTION locally and starts an activity in another package, passing
 * extras that name a provisioning activity, then dismisses the load dialog. On failure it
 * dismisses the dialog and shows the message in a toast.
 */
package com.talveren.greeaccount.presenter.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talveren.greeaccount.activity.BaseActivity;
import com.talveren.greeaccount.model.ModelCallBack;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.net.ReqLogin;
import com.talveren.greeaccount.net.RspBase;
import com.talveren.greeaccount.presenter.LoginPresenter;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.view.LoginView;

public class LoginPresenterImpl implements LoginPresenter {
    private NetModel model;
    private LoginView view;
    private Context context;
    public LoginPresenterImpl(LoginView view, Context context, NetModel model) {
        this.model = model;
        this.view = view;
        this.context = context;
    }

    @Override
    public void login(String userName, String pwd) {
        ReqLogin req = new ReqLogin();
        req.setName(userName);
        req.setPassword(pwd);
        view.showLoadDialog();
        model.login(req, new ModelCallBack<RspBase>() {
            @Override
            public void onSuccess(RspBase rspLogin) {
                // The broadcast goes through LocalBroadcastManager, so only receivers registered
                // inside this app's process see it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BaseActivity.LOGIN_SUCCESS_ACTION));

                ComponentName componentName = new ComponentName(
                        "com.talveren.greecloud",
                        "com.talveren.greecloud.sync.activity.OtherActivity");

                // The target component lives in another package. The two extras pass it a package
                // name and an activity name, and how they are used is up to the receiving app.
                Intent tointent = new Intent();
                tointent.putExtra("intent_pkg", "com.android.provision");
                tointent.putExtra("intent_activity",
                        "com.android.provision.FingerprintSettingActivity");
                tointent.setComponent(componentName);
                context.startActivity(tointent);

                // The dialog is dismissed only after the launch call returns, so it stays up while
                // the next screen is being started.
                view.dismissLoadDialog();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoadDialog();
                ToastUtil.showShort(msg);
            }
        });
    }
}
