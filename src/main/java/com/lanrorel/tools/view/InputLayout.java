/*
 * Input row that builds a single-line EditText in code and configures it from the hint, maxLength
 * and inputType attributes on its own layout tag. Callers reach the field through getEditText,
 * getText and addTextChangedListener.
 */
package com.lanrorel.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the account screens: an EditText that takes android:hint, android:maxLength
 * and android:inputType from the layout.
 */
public class InputLayout extends LinearLayout {
    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType};

    private EditText mEditText;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // Indices 0, 1 and 2 below follow the order of ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mEditText.setHint(a.getText(0));
        // -1 when maxLength is absent. Only a positive value installs a LengthFilter, and that
        // replaces any filters the EditText already had.
        int maxLength = a.getInt(1, -1);
        if (maxLength > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Checked with hasValue so that an absent inputType keeps the EditText's default instead
        // of becoming 0.
        if (a.hasValue(2)) {
            mEditText.setInputType(a.getInt(2, 0));
        }
        // The TypedArray must be recycled once read and must not be used after this.
        a.recycle();
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }
}
