package com.talveren.greeaccount.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talveren.greeaccount.R;

/**
 * Loading spinner dialog in the loadDialog style. Its layout is set in onCreate, so it is built on
 * the first show.
 */
public class LoadDialog extends Dialog {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressdialog);
    }

    public LoadDialog(Context context) {
        super(context, R.style.loadDialog);
    }
}
