/*
 * Bottom dialog that tells the user a message went to an address and shows that address as a
 * mailto link; its confirm button notifies a listener and then closes the dialog. setEmails and
 * setClickListener must be called before the dialog is shown, because setUiBeforShow reads emails
 * to build the link and onClick calls the listener directly.
 */
package com.talveren.greeaccount.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.greeaccount.R;
import com.guicommon.widget.dialog.base.BottomBaseDialog;

public class EmailAlertDialog extends BottomBaseDialog<EmailAlertDialog> implements View.OnClickListener {
    private Button mConfirmBtn;
    private TextView contentTxv;
    private Listener mListener;
    private String emails;

    public EmailAlertDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        //1.得到contentView
        View inflate = View.inflate(mContext, R.layout.alert_dialog_layout, null);

        findView(inflate);

        widthScale(0.95f);
        heightScale(0.29f);
        return inflate;
    }

    private void findView(View inflate) {
        mConfirmBtn = (Button) inflate.findViewById(R.id.confirm_btn);
         contentTxv = (TextView)inflate. findViewById(R.id.dialog_content);
        
        mConfirmBtn.setOnClickListener(this);

    }

    @Override
    public void setUiBeforShow() {

        String content=getContext().getString(R.string.email_send_ok_tip,emails);
        SpannableString ss = new SpannableString(content);
        int start=getContext().getString(R.string.email_send_ok_tip_start).length();
        ss.setSpan(new URLSpan("mailto:"+emails), start, start+emails.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTxv.setText(ss);
        // LinkMovementMethod makes the URLSpan respond to taps, so tapping the address opens a
        // mailto intent.
        contentTxv.setMovementMethod(LinkMovementMethod.getInstance());
    

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_btn) {
            mListener.confirmAction();
            dismiss();
        }

    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setClickListener(Listener listener) {
        mListener = listener;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public interface Listener {

        void confirmAction();
    }

}
