/*
 * Network view for email recovery, adding a hook that shows the send-success dialog.
 */
package com.talveren.greeaccount.view;

public interface FindPwdByEmailView extends NetView{
    void showSendOKDialog();
}
