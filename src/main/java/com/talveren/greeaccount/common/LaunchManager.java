/*
 * Static helpers that build Intents and start screens. They open this app's activities by class,
 * activities in other installed apps by package and class name, and a web page by URI. The
 * top-level entries clear the task. toUserNotice starts for a result, so the answer returns to the
 * caller's onActivityResult. Launches into other apps catch and print their exceptions.
 */
package com.talveren.greeaccount.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.activity.FirstActivity;
import com.talveren.greeaccount.activity.LoginActivity;
import com.talveren.greeaccount.activity.UserNoticeActivity;
import com.talveren.greeaccount.util.SysInfoUtil;

/**
 * 启动界面管理器
 */
public class LaunchManager {


    public static void toFirstTop(Context c){
        Intent intent = new Intent();
        // NEW_TASK with CLEAR_TASK empties the task, so the target becomes its only activity and
        // back does not return to earlier screens; toLoginTop does the same.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(c, FirstActivity.class);
        c.startActivity(intent);
    }

    public static void toLoginTop(Context c){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(c, LoginActivity.class);
        c.startActivity(intent);
    }

    /**
     * Needs an Activity because startActivityForResult is used; the result arrives with
     * REQUESTCODE and code UserNoticeActivity.OK or NO.
     */
    public static void toUserNotice(Activity c, int noti){
        Intent intent = new Intent();
        intent.putExtra(UserNoticeActivity.NOTI_KEY,noti);
        intent.setClass(c, UserNoticeActivity.class);
        c.startActivityForResult(intent, UserNoticeActivity.REQUESTCODE);
    }

    /**
     * No flags are set, so the target is pushed onto the current back stack.
     */
    public static void toActivity(Context c, Class clazz){
        Intent intent = new Intent();
        intent.setClass(c, clazz);
        c.startActivity(intent);
    }

    /**
     * Failures, such as ActivityNotFoundException when the target app is missing or the activity
     * is not exported, are printed and dropped, so the caller gets no signal.
     */
    public static void toActivity(Context context, String pkg, String activity){
        try {
            ComponentName componentName = new ComponentName(pkg, activity);
            Intent tointent = new Intent();
            tointent.setComponent(componentName);
            context.startActivity(tointent);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fixed-component launchers all go through toActivity(Context, String, String) and share
     * its error handling.
     */
    public static void toClound(Context context){
        String pkg = "com.talveren.greecloud";
        String activity = "com.talveren.greecloud.sync.activity.OtherActivity";
        toActivity(context, pkg, activity);
    }

    public static void toCloundMain(Context context){
        String pkg = "com.talveren.greecloud";
        String activity = "com.talveren.greecloud.sync.activity.MainActivity";
        toActivity(context, pkg, activity);
    }


    public static void tobbs(Context context){
        String pkg = "com.talveren.bbs";
        String activity = "com.talveren.bbs.activity.MainActivity";

        toActivity(context, pkg, activity);
    }

    public static void tofaceback(Context context){
        String pkg = "com.talveren.salesupport";
        String activity = "com.talveren.activity.MainActivity";

        toActivity(context, pkg, activity);
    }

   /**
    * Any app that handles ACTION_VIEW for the URI may open it. There is no try/catch here, so
    * ActivityNotFoundException reaches the caller.
    */
   public static void toAppeal(Context context){
       Intent intent=new Intent();
       intent.setAction("android.intent.action.VIEW");    
       Uri content_url = Uri.parse("http://support.example/zxkf/chatClient/chatbox.jsp?companyID=8942&configID=18&skillId=4&enterurl=&k=1");   
       intent.setData(content_url);  
       context.startActivity(intent);
    }
   /**
    * Sends the app name, a fixed package tag and the current version name as extras; a failed
    * launch is caught and printed.
    */
   public static void toProblem(Context context){
       try {
           String pkg = "com.talveren.salesupport";
           String activity = "com.talveren.activity.RestartActivity";
           ComponentName componentName = new ComponentName(pkg, activity);
           Intent intent = new Intent();
           intent.putExtra("title", context.getString(R.string.gree_app_name));
           intent.putExtra("package", "OwnApp_greecode");
           intent.putExtra("version", SysInfoUtil.getAppVersionName(context));
           intent.setComponent(componentName);
           context.startActivity(intent);
       }catch (Exception e) {
           e.printStackTrace();
       }
    }

    public static void toActivityNoHistory(Context context, Class clazz){
        Intent intent = new Intent();
        // With NO_HISTORY the target does not stay in the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }
}
