/*
 * Wraps three private SharedPreferences files in static methods. "GARememberPwd" holds passwords
 * keyed by phone, encrypted with AESEncryptor, plus the last user name. "GAAutoLogin" holds
 * auto-login flags per phone, and "GAccountShare" holds request ids per phone. Every write uses
 * commit. The request-id methods read AccountApplication.context instead of taking a Context, so
 * they need that static to be set.
 */
package com.talveren.greeaccount.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.util.LogUtils;

public class SharedPreManager {

    public static String TAG="SharedPreferencesUtil";

    public static void setRememberPassWord(Context context,String keyPhone, String valuePwd) {
        LogUtils.i(TAG,"getRememberPassWord ,KeyPhone: "+keyPhone );
        SharedPreferences sp =context.getSharedPreferences("GARememberPwd",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The password is stored encrypted under the phone number. commit writes synchronously on
        // the calling thread, and its boolean result is not checked.
        editor.putString(keyPhone,AESEncryptor.encryptPwd(valuePwd));
        editor.commit();
    }


    public static String getRememberPassWord(Context context,String keyPhone) {
        SharedPreferences sp =context.getSharedPreferences("GARememberPwd",
                Context.MODE_PRIVATE);
        // A phone with nothing stored gives "", which is still passed to decryptPwd.
        String  pwd=sp.getString(keyPhone, "");
        LogUtils.i(TAG,"getRememberPassWord");
        return AESEncryptor.decryptPwd(pwd);
    }
    /*获取用户名*/
    public static String getRememberUserName(Context context) {
        SharedPreferences sp =context.getSharedPreferences("GARememberPwd",
                Context.MODE_PRIVATE);
        // Lives in the same file as the passwords under the fixed key "userName", next to the
        // phone-number keys.
        return sp.getString("userName", "");
    }
    /*保存用户名*/
    public static void setRememberUserName(Context context,String name) {
        SharedPreferences sp =context.getSharedPreferences("GARememberPwd",
                Context.MODE_PRIVATE);
        sp.edit().putString("userName", name).commit();

    }

    public static void setIsAutoLogin(Context context,String keyPhone, Boolean valueIsAuto) {
        LogUtils.i(TAG,"setIsAutoLogin ,KeyPhone: "+keyPhone +",valueIsAuto: "+valueIsAuto );
        SharedPreferences sp =context.getSharedPreferences("GAAutoLogin",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(keyPhone,valueIsAuto);
        editor.commit();
    }

    public static boolean getIsAutoLogin(Context context,String keyPhone) {
        SharedPreferences sp =context.getSharedPreferences("GAAutoLogin", Context.MODE_PRIVATE);
        // Defaults to false for a phone that was never set.
        boolean  isAuto=sp.getBoolean(keyPhone, false);
        LogUtils.i(TAG,"getIsAutoLogin ,isAuto: "+isAuto);
        return isAuto;
    }

    public static void setRequestId(String keyPhone, String valueRequestId) {
        // Uses the application's static context rather than a caller-supplied one.
        SharedPreferences sp =AccountApplication.context.getSharedPreferences("GAccountShare",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(keyPhone,valueRequestId);
        editor.commit();

    }

    public static String getRequestId(String keyPhone){
        SharedPreferences sp =AccountApplication.context.getSharedPreferences("GAccountShare",
                Context.MODE_PRIVATE);
        // Returns "" when no id is stored for the phone.
        return sp.getString(keyPhone, "");
    }
}
