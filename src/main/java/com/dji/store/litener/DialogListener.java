/*
 * Callback pair: one passes a rating score string, the other signals dismissal.
 */
package com.dji.store.litener;

public interface DialogListener {
    void getDialogData(String ratingScore);
    void dialogDismiss();
}
