/*
 * Login form: the account name and password are watched as they change, so the login button is
 * selected only when both hold text. On a tap or Enter they are checked and passed to the
 * presenter. The account field accepts any non-empty text, with no phone format check, while the
 * password must meet the shared password rule. Forgotten passwords and other problems go to a
 * separate help screen.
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
import android.widget.EditText;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.presenter.LoginPresenter;
import com.talveren.greeaccount.presenter.impl.LoginPresenterImpl;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.LoginView;
import com.talveren.greeaccount.widget.PasswdEditView;

public class LoginActivity extends NetActivity implements LoginView {
    private EditText phoneEdt;
    private PasswdEditView pwdV;
    private Button loginBtn;

    private LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Before super.onCreate so BaseActivity finds no action bar to configure.
        setNoActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The activity is passed twice, and as a LoginView it receives the presenter's results.
        presenter = new LoginPresenterImpl(this, this, NetModelImpl.getInstance());
        initView();
    }

    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.login_phone_et);
        phoneEdt.addTextChangedListener(textWatcher);
        pwdV = (PasswdEditView) findViewById(R.id.login_pwd);
        pwdV.addTextChangeListener(textWatcher);
        loginBtn = (Button) findViewById(R.id.next_btn);
    }

    //检查数据是否输入完整
    private boolean checkEmpty() {
        // TextUtils.isEmpty takes the Editable directly and treats null or zero length as empty;
        // unlike checkInput, it does not test the password rule.
        boolean filled = !TextUtils.isEmpty(phoneEdt.getText()) && !TextUtils.isEmpty(pwdV.getPwd());
        if (filled) {
            loginBtn.setSelected(true);
            return true;
        } else {
            loginBtn.setSelected(false);
            return false;
        }
    }

    public boolean checkInput() {
        // Checks stop at the first failure, so only one field shows an error at a time.
        if (TextUtils.isEmpty(phoneEdt.getText())) {
            WidgetUtil.checkEditError(phoneEdt, getString(R.string.account_name_error), true);
            return false;
        }
        if (!WidgetUtil.isPassWordRight(pwdV.getPwd())) {
            // The error goes on the inner edit text of the password widget, reached through its
            // edt field.
            WidgetUtil.checkEditError(pwdV.edt, getString(R.string.pwd_error), true);
            return false;
        }

        return true;
    }

    public void problemClick(View v) {
        LaunchManager.toActivity(this, LoginProblemActivity.class);
    }

    public void loginClick(View v) {
        // The account text is sent as typed, without trimming.
        if (checkInput())
            presenter.login(phoneEdt.getText().toString(), pwdV.getPwd());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter submits with a null view, which loginClick never reads, and returning true keeps
        // super from handling the key.
        if (keyCode == KeyEvent.KEYCODE_ENTER){
            loginClick(null);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shared by both fields, so each edit in either refreshes the button.
            checkEmpty();
        }
    };

}
