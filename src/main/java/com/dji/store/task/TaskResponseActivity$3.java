/*
 * Text watcher that keeps the character counter up to date. After each change it shows the message
 * field's length over maxInputLength, for example 37/100. If the field returns no text, it shows
 * 0/100.
 */
package com.dji.store.task;

import android.text.Editable;
import android.text.TextWatcher;

class TaskResponseActivity$3 implements TextWatcher {
    final TaskResponseActivity activity;

    TaskResponseActivity$3(TaskResponseActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(this.activity.edtTaskResponseMessage.getText() != null) {
            String s1 = this.activity.edtTaskResponseMessage.getText().toString();
            // String.length counts UTF-16 units, so a character outside the basic plane counts as
            // two toward the number shown.
            this.activity.txtInputLength.setText(s1.length() + "/" + TaskResponseActivity.maxInputLength);
        } else {
            this.activity.txtInputLength.setText("0/" + TaskResponseActivity.maxInputLength);
        }

    }

    public void afterTextChanged(Editable s) {
    }
}
