/*
 * Phone-number field with max-length handling that validates when it loses focus. A malformed
 * number shows phone_error at once. A well-formed number goes to PhoneEditPresenter.checkPhone,
 * whose answer arrives in setPhoneRegistered. The XML attribute filter_registered gives the
 * registration state the number must have, and a mismatch shows the alert text.
 */
package com.talveren.greeaccount.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.presenter.PhoneEditPresenter;
import com.talveren.greeaccount.presenter.impl.PhoneEditPresenterImpl;
import com.talveren.greeaccount.util.WidgetUtil;
import com.talveren.greeaccount.view.PhoneEditView;
import com.guicommon.utils.StringUtil;

public class PhoneEditText extends MaxLengthFilterEditText implements PhoneEditView {

    /**
     * Required registration state; the presenter's reply must equal this value or errorMsg is
     * shown.
     */
    private boolean filterRegistered=false;
    private String errorMsg;
    private PhoneEditPresenter presenter;

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PhoneEditText);
        filterRegistered = typedArray.getBoolean(R.styleable.PhoneEditText_filter_registered, false);
        errorMsg=typedArray.getString(R.styleable.PhoneEditText_alert);
        typedArray.recycle();
        presenter = new PhoneEditPresenterImpl(this);

        setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					if (!StringUtil.isPhone(getText().toString())) {
						String msg = getContext().getString(R.string.phone_error);

						WidgetUtil.checkEditError(PhoneEditText.this, msg, true);

					} else {
						presenter.checkPhone(getText().toString());
					}
				}
			}
		});
    }



    @Override
    public void setPhoneRegistered(boolean isreg) {
        // Example: with filter_registered true, a reply of false shows errorMsg, while a matching
        // reply leaves the field untouched.
        if(filterRegistered!=isreg){
            WidgetUtil.checkEditError(this,errorMsg, true);
        }

    }

    @Override
    public void netError(String msg) {

    }
}
