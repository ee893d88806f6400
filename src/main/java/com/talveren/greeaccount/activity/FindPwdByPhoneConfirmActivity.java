/*
 * Final step of phone password recovery: takes the phone and SMS code from the starting intent,
 * asks for a new password twice, and sends them with a stored request id to the presenter. The
 * password must pass the shared rule and match its confirmation before any request is built. The
 * button's selected state only tracks whether both fields hold text.
 */
package com.talveren.greeaccount.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.common.SharedPreManager;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.net.ReqPwdByPhone;
import com.talveren.greeaccount.presenter.FindPwdByPhonePresenter;
import com.talveren.greeaccount.presenter.impl.FindPwdByPhonePresenterImpl;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.FindPwdByPhoneView;
import com.talveren.greeaccount.widget.PasswdEditView;

public class FindPwdByPhoneConfirmActivity extends NetActivity implements FindPwdByPhoneView {
    public static final String PHONE_KEY = "phone";
    public static final String SMS_KEY = "smscode";

    private String phone;
    private String smsCode;
    private PasswdEditView pwdV, confirmV;
    private Button btn;
    private FindPwdByPhonePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_by_phone_confirm);

        presenter = new FindPwdByPhonePresenterImpl(this, this, NetModelImpl.getInstance());
        phone = getIntent().getStringExtra(PHONE_KEY);
        smsCode = getIntent().getStringExtra(SMS_KEY);
        // finish only schedules closing, so onCreate goes on and initView still runs when the
        // phone is empty.
        if (StrUtil.isEmpty(phone)) {
            finish();
        }

        initView();
    }

    private void initView() {
        pwdV = (PasswdEditView) findViewById(R.id.pwd_edt);
        pwdV.addTextChangeListener(textWatcher);
        confirmV = (PasswdEditView) findViewById(R.id.pwd_confm_edt);
        // Both fields use the same widget; only the confirmation gets its own hint.
        confirmV.setHint(R.string.confim_pwd);
        confirmV.addTextChangeListener(textWatcher);
        btn = (Button) findViewById(R.id.next_btn);
    }

    public void registerClick(View v) {
        if (checkInput()) {
            ReqPwdByPhone req = new ReqPwdByPhone();
            req.setPhone(phone);
            req.setPassword(pwdV.getPwd());
            req.setSmsCode(smsCode);
            // The request id is fetched from SharedPreManager keyed by this phone number, so the
            // value stored for that exact string is used.
            req.setRequestId(SharedPreManager.getRequestId(phone));
            presenter.findPwdByPhone(req);
        }
    }

    private boolean checkInput() {
        // Order decides which field shows the error: an invalid first password is flagged there
        // even if the two differ, and only a valid one is compared with the confirmation, whose
        // field is then flagged on a mismatch.
        boolean isRight = WidgetUtil.isPassWordRight(pwdV.getPwd());
        if (!isRight) {
            WidgetUtil.checkEditError(pwdV.edt, getString(R.string.pwd_error), true);
            return false;
        }
        if (!pwdV.getPwd().equals(confirmV.getPwd())) {
            WidgetUtil.checkEditError(confirmV.edt, getString(R.string.confim_pwd_error), true);
            return false;
        }
        return true;
    }

    //检查数据是否输入完整
    private void checkEmpty() {
        // Only emptiness is tested here; the rule and the match are left to checkInput on tap.
        boolean filled = !StrUtil.isEmpty(pwdV.getPwd()) && !StrUtil.isEmpty(confirmV.getPwd());
        if (filled) {
            btn.setSelected(true);
        } else {
            btn.setSelected(false);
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
}
