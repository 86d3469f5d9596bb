package com.dji.store.view;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error a TextInputLayout shows once the user has typed at least minLength characters
 * into it; the screens set the error themselves when they check the input.
 */
public class CustomTextWatcher implements TextWatcher {
    private TextInputLayout inputLayout;
    private int minLength;

    public CustomTextWatcher(TextInputLayout inputLayout, int minLength) {
        this.inputLayout = inputLayout;
        this.minLength = minLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() >= minLength && inputLayout.isErrorEnabled()) {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
    }
}
