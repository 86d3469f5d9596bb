package com.dji.store.view;

/**
 * Button callbacks for the app's two-button alert dialogs.
 */
public interface AlertDialogInterface {

    interface OnPositiveListener {
        void onPositive();
    }

    interface OnNagetiveListener {
        void onNagetive();
    }
}
