package com.rockerhieu.emojicon.input;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send button in step with the text: enabled within the limit, and shown instead of the
 * image button while there is text.
 */
class EditTextWatcher implements TextWatcher {
    final InputLayout layout;

    EditTextWatcher(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.updateSendButton();
        if (layout.inputListener != null) {
            layout.inputListener.onShowSend(s.length() > 0);
        }
    }
}
