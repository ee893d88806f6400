/*
 * Stand-in for the guicommon UI library, which can't be had: a small working replacement with only
 * the members this app calls.
 */
package com.guicommon.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guicommon.widget.dialog.listener.OnBtnClickL;

/**
 * A message with one button per text; each button calls the listener at its index.
 */
public class ShowOrNoTitleDialog extends Dialog {
    private String content;
    private String[] btnTexts = new String[0];
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private float heightScale;

    public ShowOrNoTitleDialog(Context context) {
        super(context);
    }

    /**
     * The library's look; this stand-in has one.
     */
    public ShowOrNoTitleDialog style(int style) {
        return this;
    }

    public ShowOrNoTitleDialog content(String content) {
        this.content = content;
        return this;
    }

    public ShowOrNoTitleDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public ShowOrNoTitleDialog heightScale(float scale) {
        heightScale = scale;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(content);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        for (int i = 0; i < btnTexts.length; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(btnTexts[i]);
            button.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].onBtnClick();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        if (heightScale > 0) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (getContext().getResources().getDisplayMetrics().heightPixels * heightScale));
        }
    }
}
