/*
 * Collects an email address, checks its format and hands it to the presenter to request a password
 * reset. When the presenter reports success through showSendOKDialog, a dialog naming the address
 * leads back to the login screen. A text watcher keeps the next button's selected state in step
 * with whether the field is empty, while the format check runs only on tap.
 */
package com.talveren.greeaccount.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.LaunchManager;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.presenter.FindPwdByEmailPresenter;
import com.talveren.greeaccount.presenter.impl.FindPwdByEmailPresenterImpl;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.FindPwdByEmailView;
import com.talveren.greeaccount.widget.EmailAlertDialog;
import com.guicommon.utils.StringUtil;

public class FindPwdByEmailActivity extends NetActivity implements FindPwdByEmailView {
    private EditText emailEdt;
    private Button nextBtn;

    private FindPwdByEmailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_email);

        emailEdt = (EditText) findViewById(R.id.register_email_et);
        // textWatcher is assigned by a field initializer, so it is already non-null here even
        // though it is declared further down.
        emailEdt.addTextChangedListener(textWatcher);
        nextBtn = (Button) findViewById(R.id.next_btn);
        // The activity is passed twice, and as a FindPwdByEmailView it is where showSendOKDialog
        // is called.
        presenter = new FindPwdByEmailPresenterImpl(this, NetModelImpl.getInstance(), this);
    }

    public void nextClick(View v) {
        // A tap works whether or not the button looks selected; only a well-formed email reaches
        // the presenter, and otherwise the field shows the error.
        if (checkInput()) {
            presenter.findPwdByEmail(emailEdt.getText().toString());
        }
    }

    private boolean checkInput() {
        boolean isEmail = StringUtil.isEmail(emailEdt.getText().toString());
        if (!isEmail) {
            WidgetUtil.checkEditError(emailEdt, getString(R.string.email_error), true);
            return false;
        }
        return true;
    }

    //检查数据是否输入完整
    private boolean checkEmpty() {
        // Selected reflects only that the field is not empty; the format is judged later, in
        // checkInput.
        boolean filled = !StrUtil.isEmpty(emailEdt.getText().toString());
        if (filled) {
            nextBtn.setSelected(true);
            return true;
        } else {
            nextBtn.setSelected(false);
            return false;
        }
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
            checkEmpty();
        }
    };

    @Override
    public void showSendOKDialog() {
        EmailAlertDialog dialog = new EmailAlertDialog(this);
        // The address is read when the result arrives, so any edits made while the request runs
        // are what the dialog shows.
        dialog.setEmails(emailEdt.getText().toString());
        dialog.setClickListener(new EmailAlertDialog.Listener() {
            @Override
            public void confirmAction() {
                LaunchManager.toLoginTop(FindPwdByEmailActivity.this);
            }
        });
        dialog.show();
    }
}
