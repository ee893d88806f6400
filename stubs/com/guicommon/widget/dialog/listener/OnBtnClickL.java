/*
 * Stand-in for the guicommon UI library, which can't be had: a small working replacement with only
 * the members this app calls.
 */
package com.guicommon.widget.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
