/*
 * Runs the first step of phone sign-up. It collects a phone number, an SMS code through
 * SmsEditView and acceptance of the user agreement, then passes the phone number on to
 * RegisterConfirmActivity. One TextWatcher is attached to both the phone field and the SMS view;
 * it keeps the SMS view's phone in sync and re-runs checkEmpty, which highlights the next button
 * only when all three inputs are filled. nextClick, which the Enter key also triggers, runs
 * checkInput and only then asks the SMS view to verify the code. A successful verification arrives
 * through smsCallBack, which opens the confirm screen.
 */
package com.talveren.greeaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.widget.SmsEditView;
import com.guicommon.utils.StringUtil;

public class RegisterActivity extends NetActivity{


    private SmsEditView smsV;

    private CheckBox ckb;
    private EditText phoneEdt;
    private Button btn;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        setNoActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The views must be looked up after setContentView, so initView has to stay after it.
        initView();
    }

    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.register_phone_et);
        // Each edit of the phone field both forwards the number to smsV and refreshes the button
        // state.
        phoneEdt.addTextChangedListener(textWatcher);

        smsV = (SmsEditView) findViewById(R.id.register_sms);
        // smsV reads the phone from this field and reports the result of checkSms through
        // smsCallBack.
        smsV.setPhoneEdt(phoneEdt);
        smsV.setCheckCallBack(smsCallBack);
        // Sharing the watcher with the code input lets the button state follow both fields.
        smsV.addTextChangeListener(textWatcher);

        ckb = (CheckBox) findViewById(R.id.register_check_cb);
        ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking or unticking the agreement changes whether all inputs are present, so
                // the button state is recomputed.
                checkEmpty();
            }
        });

        // This class only changes the button's selected state, through checkEmpty.
        btn = (Button) findViewById(R.id.next_btn);
    }

    public void problemClick(View v){
        LaunchManager.toActivity(this, LoginProblemActivity.class);
    }
    /**
     * 下一步
     * @param v
     */
    public void nextClick(View v){
        // Local validation runs first; SMS verification starts only when it passes, and its
        // success is handled in smsCallBack rather than here.
        if (checkInput()) {
            smsV.checkSms();
        }
    }

    @Override
    public boolean onKeyUp(int kCode, KeyEvent msg) {
        // Releasing Enter acts like pressing next, with a null view, which nextClick never reads;
        // other keys get the default handling.
        switch (kCode){
            case KeyEvent.KEYCODE_ENTER:
                nextClick(null);
                return true;
        }
        return super.onKeyUp(kCode, msg);
    }

    /**
     * 用户须知
     * @param v
     */
    public void userAgreementClick(View v){
        // The notice screen opens with its checkbox matching this one, and its answer comes back
        // through onActivityResult under REQUESTCODE.
        LaunchManager.toUserNotice(this, ckb.isChecked() ? UserNoticeActivity.OK : UserNoticeActivity.NO);
    }


    /**
     * The checks run in order: phone format, SMS input, agreement. The first failure shows its own
     * error and stops the rest, so only one message appears at a time.
     */
    private boolean checkInput() {
        if(!StringUtil.isPhone(phoneEdt.getText().toString())){
            WidgetUtil.checkEditError(phoneEdt, getString(R.string.phone_error), true);
            return false;
        }

        if(!smsV.checkInput()){
            return false;
        }

        if(!ckb.isChecked()){
            ToastUtil.showShort(R.string.agree_the_agreement);
            return false;
        }

        return true;
    }

    private boolean checkEmpty(){
        // Only non-emptiness is tested here, not format, so a selected button does not mean
        // checkInput will pass.
        if(!TextUtils.isEmpty(phoneEdt.getText()) &&  !TextUtils.isEmpty(smsV.getCode()) && ckb.isChecked()){
            btn.setSelected(true);
            return true;
        }else {
            btn.setSelected(false);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as Activity.RESULT_CANCELED (0), leaves the checkbox
        // unchanged.
        if(requestCode == UserNoticeActivity.REQUESTCODE){
            if (resultCode == UserNoticeActivity.OK){
                ckb.setChecked(true);
            }else if(resultCode == UserNoticeActivity.NO){
                ckb.setChecked(false);
            }
        }
    }

    /**
     * SmsEditView calls this after the code is verified; the phone text is read at that moment and
     * sent under PHONE_KEY.
     */
    private SmsEditView.CheckCallBack smsCallBack = new SmsEditView.CheckCallBack() {

        @Override
        public void onSuccess() {
            Intent intent = new Intent();
            intent.putExtra(RegisterConfirmActivity.PHONE_KEY, phoneEdt.getText().toString());
            intent.setClass(RegisterActivity.this, RegisterConfirmActivity.class);
            startActivity(intent);
        }

    };

    /** 输入框输入值改变监听器 */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The full phone text is pushed to smsV whichever of the two watched fields changed.
            smsV.setPhone(phoneEdt.getText().toString());
            checkEmpty();
        }
    };
}
