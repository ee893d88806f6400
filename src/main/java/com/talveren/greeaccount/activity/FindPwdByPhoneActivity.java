/*
 * First step of phone password recovery: the user enters a phone number and an SMS code in the
 * SmsEditView, and after local checks that view verifies the code itself. Only when its
 * CheckCallBack reports success are the phone and code passed to the confirm screen, where a new
 * password is set. A separate link opens the email route instead.
 */
package com.talveren.greeaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.widget.SmsEditView;
import com.guicommon.utils.StringUtil;

public class FindPwdByPhoneActivity extends NetActivity {
    private EditText phoneEdt;
    private SmsEditView smsV;
    private Button btn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_phone);

        initView();
    }

    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.register_phone_et);
        phoneEdt.addTextChangedListener(textWatcher);

        smsV = (SmsEditView) findViewById(R.id.register_sms);
        // The SMS view gets the phone field and a callback; one text watcher serves both inputs,
        // so a change in either refreshes the button and the phone copy.
        smsV.setPhoneEdt(phoneEdt);
        smsV.setCheckCallBack(smsCallBack);
        smsV.addTextChangeListener(textWatcher);
        btn = (Button) findViewById(R.id.next_btn);
    }

    public void nextClick(View v) {
        // checkSms runs only after the phone format and the SMS view's own input check pass; its
        // result arrives through smsCallBack, not as a return value.
        if (checkInput())
            smsV.checkSms();
    }

    public void emailClick(View v) {
        LaunchManager.toActivity(this, FindPwdByEmailActivity.class);
    }

    private boolean checkInput() {
        boolean isPhone = StringUtil.isPhone(phoneEdt.getText().toString());
        if (!isPhone) {
            WidgetUtil.checkEditError(phoneEdt, getString(R.string.phone_error), true);
            return false;
        }

        if (!smsV.checkInput())
            return false;
        return true;
    }

    //检查数据是否输入完整
    private boolean checkEmpty() {
        boolean filled = !StrUtil.isEmpty(phoneEdt.getText().toString()) && !StrUtil.isEmpty(smsV.getCode());
        if (filled) {
            btn.setSelected(true);
            return true;
        } else {
            btn.setSelected(false);
            return false;
        }
    }

    private SmsEditView.CheckCallBack smsCallBack = new SmsEditView.CheckCallBack() {

        @Override
        public void onSuccess() {
            Intent intent = new Intent();
            // The keys belong to the confirm activity, which finishes if the phone extra is empty;
            // the phone is read again here, so it is the field's current text.
            intent.putExtra(FindPwdByPhoneConfirmActivity.PHONE_KEY, phoneEdt.getText().toString());
            intent.putExtra(FindPwdByPhoneConfirmActivity.SMS_KEY, smsV.getCode());
            intent.setClass(FindPwdByPhoneActivity.this, FindPwdByPhoneConfirmActivity.class);
            startActivity(intent);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Pushed on every keystroke in either field so the SMS view always works with the
            // number now shown.
            smsV.setPhone(phoneEdt.getText().toString());
            checkEmpty();
        }
    };
}
