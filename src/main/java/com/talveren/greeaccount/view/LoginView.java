/*
 * Login view contract that only inherits NetView's loading and refresh callbacks.
 */
package com.talveren.greeaccount.view;

public interface LoginView extends NetView {
}
