/*
 * Holds app-wide constants: app credentials and a server URL, chosen between a test set and a real
 * set by IS_TEST, plus numeric response codes. Only APP_ID, APP_KEY and SERVICE_URL depend on
 * IS_TEST.
 */
package com.talveren.greeaccount.common;

/**
 * 设置应用公用常量Key
 */
public class Constant {
    /**
     * Changing this switches all three derived values at once.
     */
    public static final boolean IS_TEST = true ;
    public static final String APP_TEST_ID = "test";
    public static final String APP_TEST_KEY = "test";
    public static final String TEST_SERVER_URL = "https://phonetest.api.example:9090/cloud/api";
    public static final String APP_REAL_ID = "YOUR_APP_ID";
    public static final String APP_REAL_KEY = "YOUR_APP_KEY";
    public static final String SERVER_REAL_URL = "https://phoneapi.api.example/icloudzh/api";


    /**
     * IS_TEST is a compile-time constant, so these are constant expressions that javac may inline
     * into other classes; a change to IS_TEST needs those classes rebuilt as well.
     */
    public static final String APP_ID = IS_TEST ? APP_TEST_ID : APP_REAL_ID;
    public static final String APP_KEY = IS_TEST ? APP_TEST_KEY : APP_REAL_KEY;
    public static final String SERVICE_URL = IS_TEST ? TEST_SERVER_URL : SERVER_REAL_URL;

    /**
     * General outcome codes, with 0 meaning success.
     */
    public static final int RSP_CODE_SUCCESS = 0;
    public static final int RSP_CODE_FAILURE = 100;
    public static final int RSP_CODE_ERROR = 200;

    /**
     * Account-specific codes take the consecutive range 601 to 616; 401 stands apart.
     */
    public static final int RSP_CODE_PWD_ERROR = 601;
    public static final int RSP_CODE_TOKEN_ERROR = 602;
    public static final int RSP_CODE_SMS_ERROR = 603;
    public static final int RSP_CODE_ACCOUNT_NO_EX = 604;
    public static final int RSP_CODE_TO_AUTH_ERROR = 605;
    public static final int RSP_CODE_AUTH_ERROR = 606;
    public static final int RSP_CODE_PHONE_CHECK_ERROR = 607;
    public static final int RSP_CODE_PHONE_HAS_BIND = 608;
    public static final int RSP_CODE_TOKEN_REFLASH = 609;
    public static final int RSP_CODE_EMAIL_HAS_BIND = 610;
    public static final int RSP_CODE_ACCOUNT_ERROR = 611;
    public static final int RSP_CODE_LOGOUT = 612;
    public static final int RSP_CODE_PWD_RESET = 613;
    public static final int RSP_ACCOUNT_NAME_ERROR = 614;
    public static final int RSP_ACCOUNT_NAME_ONLY_ONE = 615;
    public static final int RSP_LOGIN_NUM_OUT = 616;


    public static final int RSP_OTHER_AUTH = 401;
}
