/*
 * Adds network handling to BaseActivity: on creation it checks connectivity and, if offline, shows
 * a dialog offering to cancel or to open the provisioning Wi-Fi screen. It also hands subclasses
 * the shared NetModel. It owns one lazily built loading dialog that callers show and hide, and
 * that is dismissed when the activity is destroyed.
 */
package com.talveren.greeaccount.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.util.SysInfoUtil;
import com.talveren.greeaccount.widget.LoadDialog;
import com.guicommon.widget.dialog.ShowOrNoTitleDialog;
import com.guicommon.widget.dialog.listener.OnBtnClickL;

public class NetActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before subclasses call setContentView, so the dialog may
        // appear over a screen still being built.
        checkWifi();
        netModel = NetModelImpl.getInstance();
    }

    private LoadDialog mLoadDialog = null;

    protected NetModel netModel;

    public void reFlashInfo() {

    }

    /**
     * 检测网络连通情况
     */
    private void checkWifi() {
        if (!SysInfoUtil.isNetworkAvailable(this)) {
            final ShowOrNoTitleDialog dialog = new ShowOrNoTitleDialog(this);
            dialog.style(0).content(getString(R.string.wifi_not_connent))
                    .btnText(new String[]{getString(R.string.cancel), getString(R.string.gotos)})
                    .heightScale(0.7f).show();
            // Listeners are set after show; their array order matches the button texts, cancel
            // first and go second.
            dialog.setOnBtnClickL(new OnBtnClickL[]{new OnBtnClickL() {

                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            }, new OnBtnClickL() {

                @Override
                public void onBtnClick() {
                    ComponentName componentName = new ComponentName(
                            "com.android.provision",
                            "com.android.provision.WlanActivity");
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setComponent(componentName);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }});
        }
    }

    public void showLoadDialog() {
        if (mLoadDialog == null) {
            // Created once and reused, so repeated calls show the same dialog rather than stacking
            // new ones.
            mLoadDialog = new LoadDialog(this);
        }
        mLoadDialog.show();
    }

    public void dismissLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed on destroy so a showing dialog is not left attached to a destroyed window; the
        // null and isShowing checks make this a no-op when the dialog was never shown or is
        // already hidden.
        dismissLoadDialog();
    }
}
