/*
 * Runs the second step of sign-up. It takes the phone number passed under PHONE_KEY, asks for the
 * password twice and submits a ReqRegister through RegisterPresenter. A shared TextWatcher
 * highlights the register button once both password fields are non-empty. registerClick, which the
 * Enter key also triggers, checks the password rule and then that both entries match, and only
 * then builds and sends the request.
 */
package com.talveren.greeaccount.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.net.ReqRegister;
import com.talveren.greeaccount.presenter.RegisterPresenter;
import com.talveren.greeaccount.presenter.impl.RegisterPresenterImpl;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.RegisterView;
import com.talveren.greeaccount.widget.PasswdEditView;

public class RegisterConfirmActivity extends NetActivity implements RegisterView{

    private String phone;
    private PasswdEditView pwdV;
    private PasswdEditView confirmV;
    private Button btn;

    private RegisterPresenter presenter;


    public static final String PHONE_KEY = "phone";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_confirm);

        // The activity fills two of the presenter's constructor arguments, and the shared
        // NetModelImpl instance is the model.
        presenter = new RegisterPresenterImpl(this, this, NetModelImpl.getInstance());

        phone = getIntent().getStringExtra(PHONE_KEY);
        // finish() does not end onCreate, so initView still runs even when no phone was passed.
        if(TextUtils.isEmpty(phone)){
            finish();
        }
        initView();
    }

    private void initView() {
        pwdV = (PasswdEditView) findViewById(R.id.pwd_edt);
        pwdV.addTextChangeListener(textWatcher);

        confirmV = (PasswdEditView) findViewById(R.id.pwd_confm_edt);
        confirmV.setHint(R.string.confim_pwd);
        confirmV.addTextChangeListener(textWatcher);

        btn = (Button) findViewById(R.id.next_btn);
    }

    @Override
    public boolean onKeyUp(int kCode, KeyEvent msg) {
        // Releasing Enter submits the form with a null view, which registerClick never reads.
        switch (kCode){
            case KeyEvent.KEYCODE_ENTER:
                registerClick(null);
                return true;
        }
        return super.onKeyUp(kCode, msg);
    }

    /**
     * 注册
     * @param v
     */
    public void registerClick(View v){
        if(checkInput()){
            ReqRegister req = new ReqRegister();
            // The phone number is sent as both the account name and the phone.
            req.setName(phone);
            req.setPhone(phone);
            req.setPassword(pwdV.getPwd());
            presenter.register(req);
        }
    }

    private boolean checkInput() {
        // The password rule is checked before the match, and each error is shown on the inner edt
        // field of the view that failed.
        if(!WidgetUtil.isPassWordRight(pwdV.getPwd())){
            WidgetUtil.checkEditError(pwdV.edt, getString(R.string.pwd_error), true);
            return false;
        }

        // The match is an exact string comparison, so entries that differ in case or whitespace
        // fail.
        if(!pwdV.getPwd().equals(confirmV.getPwd())){
            WidgetUtil.checkEditError(confirmV.edt, getString(R.string.confim_pwd_error), true);
            return false;
        }

        return true;
    }

    private void checkEmpty(){
        // Only emptiness is tested here; the password rule and the match are checked on submit.
        if(!TextUtils.isEmpty(pwdV.getPwd()) &&  !TextUtils.isEmpty(confirmV.getPwd())){
            btn.setSelected(true);
        }else {
            btn.setSelected(false);
        }
    }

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
            checkEmpty();
        }
    };

}
