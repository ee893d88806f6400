/*
 * Shows the user agreement, rendered from an HTML string resource, with a checkbox. When back is
 * pressed it returns the checkbox state to the caller as result code OK or NO.
 * LaunchManager.toUserNotice starts it for a result with REQUESTCODE and sets the starting
 * checkbox state through NOTI_KEY.
 */
package com.talveren.greeaccount.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talveren.greeaccount.R;

public class UserNoticeActivity extends BaseActivity {

    public static final String NOTI_KEY = "noti_key";
    public static final int REQUESTCODE = 89;
    /**
     * OK and NO serve both as the NOTI_KEY extra and as result codes. They differ from
     * Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a cancelled result matches neither.
     */
    public static final int OK = 11;
    public static final int NO = 10;
    private CheckBox checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usernotice);
        // With no extra the value defaults to OK and the box starts checked; any value other than
        // OK leaves it unchecked.
        int noti = getIntent().getIntExtra(NOTI_KEY,OK);
        checkBox = (CheckBox) findViewById(R.id.notic_check_cb);
        if(noti == OK){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        TextView txv = (TextView) findViewById(R.id.txv);
        // Html.fromHtml turns the markup in the string resource into styled text.
        txv.setText(Html.fromHtml(getString(R.string.gree_user_protocols_content)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key-down. A result is set before finish, and returning true stops the
        // default back handling, so the caller gets OK or NO.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(checkBox.isChecked()){
                setResult(OK);
            }else {
                setResult(NO);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
