/*
 * Phone recovery view that adds nothing beyond NetView's loading and refresh callbacks.
 */
package com.talveren.greeaccount.view;

public interface FindPwdByPhoneView extends NetView {
}
