/*
 * Compound view of an SMS-code field and a get-code button. Tapping the button with a valid number
 * stored by setPhone shows a loading dialog and asks PhoneEditPresenter whether the number is
 * registered. setPhoneRegistered then either toasts the alert or asks SmsEditPresenter for a code.
 * The presenter drives the rest through SmsEditViewer: setSmsCode fills the field, startCountTimer
 * starts the resend countdown and checkSmsCodeSuccess forwards to the CheckCallBack. Listening for
 * incoming SMS follows window attachment.
 */
package com.talveren.greeaccount.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.model.NetModel;
import com.talveren.greeaccount.model.impl.NetModelImpl;
import com.talveren.greeaccount.presenter.PhoneEditPresenter;
import com.talveren.greeaccount.presenter.SmsEditPresenter;
import com.talveren.greeaccount.presenter.impl.PhoneEditPresenterImpl;
import com.talveren.greeaccount.presenter.impl.SmsEditPresenterImpl;
import com.talveren.greeaccount.util.StrUtil;
import com.talveren.greeaccount.util.ToastUtil;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.PhoneEditView;
import com.talveren.greeaccount.view.SmsEditViewer;

public class SmsEditView extends LinearLayout implements SmsEditViewer, PhoneEditView {

    private EditText edt;
    private TextView txv;
    private CheckCallBack checkCallBack;
    private TimeCountTimer mTimeCountTimer;

    private SmsEditPresenter presenter;
    private NetModel model;
    /**
     * Number the code is sent to; it comes from setPhone and is never read from phoneEdt.
     */
    private String phone;
    /**
     * Optional field; when it is set, invalid-number errors appear on it, otherwise they appear as
     * a toast.
     */
    private EditText phoneEdt;
    private LoadDialog mLoadDialog = null;
    private PhoneEditPresenter phonePresenter;
    /**
     * Required registration state, read from the PhoneEditText styleable attributes; a mismatch
     * toasts errorMsg instead of requesting a code.
     */
    private boolean filterRegistered = false;
    private String errorMsg;


    public SmsEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_sms_edit, this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PhoneEditText);
        filterRegistered = typedArray.getBoolean(R.styleable.PhoneEditText_filter_registered, false);
        errorMsg = typedArray.getString(R.styleable.PhoneEditText_alert);
        typedArray.recycle();
        phonePresenter = new PhoneEditPresenterImpl(this);

        edt = (EditText) this.findViewById(R.id.smscode_et);
        txv = (TextView) this.findViewById(R.id.getsmscode_btn);
        // The timer controls the button's text, color and clickability while the countdown runs.
        mTimeCountTimer = new TimeCountTimer(getContext(), txv);
        model = new NetModelImpl();
        presenter = new SmsEditPresenterImpl(this, model, context);

        txv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                
            // Validity is checked on the stored phone string, so setPhone must have been given the
            // current number first.
            if (WidgetUtil.isMobileNo(phone)) {

                // check registration first; the SMS code is requested in setPhoneRegistered
                showLoadDialog();
                // The dialog opened here is closed by netError or by a mismatch in
                // setPhoneRegistered; on a match it stays up while the code is requested.
                phonePresenter.checkPhone(phone);

                } else {
                    if (phoneEdt != null) {
                        WidgetUtil.checkEditError(phoneEdt, getResources().getString(R.string.phone_error), true);
                    } else {
                        ToastUtil.showShort(R.string.phone_error);
                    }
                }
            }
        });
    }

    public void checkSms() {
        // The code is sent as it stands; checkInput is what flags a bad format, and a valid code
        // comes back through checkSmsCodeSuccess.
        presenter.checkSmsCode(getCode());
    }

    public boolean checkInput() {

        if (WidgetUtil.isSmsCode(edt.getText().toString())) {
            return true;
        } else {
            WidgetUtil.checkEditError(edt, getResources().getString(R.string.sms_code_error), true);
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // smsListen here pairs with unSmsListen in onDetachedFromWindow, so listening lasts only
        // while the view is attached.
        presenter.smsListen();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        presenter.unSmsListen();
    }

    @Override
    public void showLoadDialog() {

        // The dialog is created on first use and reused after that.
        if (mLoadDialog == null) {

            mLoadDialog = new LoadDialog(getContext());

        }
        mLoadDialog.show();
    }


    @Override
    public void dismissLoadDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }

    }

    @Override
    public void reFlashInfo() {

    }

    public void setCheckCallBack(CheckCallBack checkCallBack) {
        this.checkCallBack = checkCallBack;
    }


    @Override
    public void setSmsCode(String smsCode) {
        edt.setText(smsCode);
    }

    @Override
    public void startCountTimer() {
        mTimeCountTimer.start();
    }

    @Override
    public void checkSmsCodeSuccess() {
        // If no callback is set, a successful check has no further effect.
        if (checkCallBack != null) {
            checkCallBack.onSuccess();
        }
    }

    public void setPhone(String s) {
        phone = s;
        // The button is drawn as selected only while a number is present; an empty number
        // deselects it.
        if (StrUtil.isEmpty(phone)) {
            txv.setSelected(false);
        } else {
            txv.setSelected(true);
        }

    }

    public void setPhoneEdt(EditText phoneEdt) {
        this.phoneEdt = phoneEdt;
    }

    public String getCode() {
        return edt.getText().toString();
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        edt.addTextChangedListener(textWatcher);
    }

    public void setError(String msg) {
        WidgetUtil.checkEditError(edt, msg, true);
    }

    @Override
    public void setPhoneRegistered(boolean isreg) {
        // Example: with filter_registered false and a reply that the number is registered, the
        // values differ, so the dialog closes and errorMsg is toasted; matching values request the
        // SMS code.
        if (filterRegistered != isreg) {
            dismissLoadDialog();
            ToastUtil.showShort(errorMsg);
        } else {
            presenter.getSmsCode(phone);
        }
    }

    public interface CheckCallBack {
        void onSuccess();
    }

    @Override
    public void netError(String msg) {
        dismissLoadDialog();
        ToastUtil.showShort(msg);
    }
}
