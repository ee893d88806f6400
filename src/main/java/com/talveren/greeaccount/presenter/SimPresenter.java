/*
 * Contract exposing SIM availability, two phone number getters and create/destroy lifecycle hooks.
 */
package com.talveren.greeaccount.presenter;

public interface SimPresenter {
    boolean isSimEnable();
    String getTelNum0();
    String getTelNum1();
    void onDestroy();
    void onCreate();
}
