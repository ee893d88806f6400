/*
 * EditText that swaps the framework length filter set by its maxLength attribute for one that
 * still truncates, but also shows a toast at the limit and keeps surrogate pairs whole. init runs
 * in every constructor after super, so it sees the filters already built from the XML attributes.
 */
package com.talveren.greeaccount.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talveren.greeaccount.R;
import com.talveren.greeaccount.util.ToastUtil;

public class MaxLengthFilterEditText extends EditText {

    public MaxLengthFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaxLengthFilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MaxLengthFilterEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {

        // Only the first LengthFilter is replaced, in place in the array. If there is none, the
        // filters are set back unchanged and no limit applies.
        InputFilter filter[] = this.getFilters();
        for (int i = 0; i < filter.length; i++) {
            InputFilter f = filter[i];
            if (f instanceof InputFilter.LengthFilter) {
                InputFilter.LengthFilter lf = (InputFilter.LengthFilter) f;
                filter[i] = new MyLengthFilter(lf.getMax());
                break;
            }
        }

        this.setFilters(filter);
    }

    public class MyLengthFilter implements InputFilter {

        private final int mMax;

        public MyLengthFilter(int max) {
            mMax = max;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Each edit, accepted or rejected, clears this field's compound drawables.
            MaxLengthFilterEditText.this.setCompoundDrawables(null, null, null, null);


            //original length - replace length + new length
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                ToastUtil.showShort(R.string.max_length);
                return "";
            }
            //    最大可输入长度大于输入字符总长度
            else if (keep >= end - start) {
                return null; // keep original
            } else {
                keep += start;
                //      截取最后一个输入字符
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        ToastUtil.showShort(R.string.max_length);
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }

    }

}
