/*
 * Compound view made of a password field and a checkbox. Toggling the checkbox passes the checked
 * state to WidgetUtil.setTransformationMethod, and the field starts in the false state, so whether
 * the password is shown follows the box. Its other methods delegate to the inner EditText.
 */
package com.talveren.greeaccount.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.util.WidgetUtil;

public class PasswdEditView extends LinearLayout {

    public EditText edt;
    public CheckBox ckb;

    public PasswdEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_passwd_edit, this, true);
        initView();
    }

    private void initView() {
        edt = (EditText) this.findViewById(R.id.passwd_text);
        // Password input types can switch the field to a monospace font, so a sans-serif typeface
        // is set explicitly.
        edt.setTypeface(Typeface.SANS_SERIF);
        ckb = (CheckBox) this.findViewById(R.id.passwd_ckb);
        // The unchecked mode is applied before any toggle, so the field starts out matching a
        // false checkbox state.
        WidgetUtil.setTransformationMethod(edt, false);
        ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WidgetUtil.setTransformationMethod(edt, isChecked);
            }
        });
    }

    public String getPwd() {
        return edt.getText().toString();
    }

    public void setPwd(String pwd) {
        edt.setText(pwd);
    }

    public void setError(String msg) {
        WidgetUtil.checkEditError(edt, msg, true);
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        edt.addTextChangedListener(textWatcher);
    }

    public void setHint(String hint) {
        edt.setHint(hint);
    }
    public void setHint(int  hint) {
        edt.setHint(hint);
    }
}
