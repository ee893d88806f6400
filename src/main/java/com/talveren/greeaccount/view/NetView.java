/*
 * Base callbacks a presenter uses to show or hide loading and to refresh.
 */
package com.talveren.greeaccount.view;

public interface NetView {
    void showLoadDialog();

    void dismissLoadDialog();

    void reFlashInfo();
}
