/*
 * Posted by updateSendButton when the text exceeds maxLength. It shows the word_limit error on the
 * edit text with the overflow, computed when it runs; for example, 205 characters against 200 give
 * 5.
 */
package com.rockerhieu.emojicon.input;

import com.rockerhieu.emojicon.R;

class WordLimitRunnable implements Runnable {
    final InputLayout layout;

    WordLimitRunnable(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        int extra = layout.editText.getText().length() - layout.maxLength;
        layout.editText.setError(layout.context.getString(R.string.word_limit, extra));
    }
}
