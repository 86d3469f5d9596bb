/*
 * Opens the region picker from the header. In China mode it shows a city dialog, and otherwise a
 * state dialog. Each dialog is created on the first tap and reused afterwards with the current
 * choice reloaded into it.
 */
package com.dji.store.main;

import android.view.View;

class ExperienceFragment$3 implements View.OnClickListener {
    final ExperienceFragment fragment;

    ExperienceFragment$3(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.mApplication.isChina()) {
            if (this.fragment.cityDialog == null) {
                this.fragment.cityDialog = new StoreCitySelectDialog(this.fragment.mActivity, this.fragment.cityList, this.fragment.city);
            } else {
                this.fragment.cityDialog.setCity(this.fragment.city);
            }

            this.fragment.cityDialog.show();
        } else {
            if (this.fragment.stateDialog == null) {
                this.fragment.stateDialog = new StoreStateSelectDialog(this.fragment.mActivity, this.fragment.stateList, this.fragment.state);
            } else {
                this.fragment.stateDialog.setState(this.fragment.state);
            }

            this.fragment.stateDialog.show();
        }

        // The button stays selected while the dialog is open; onUserEvent clears the selection
        // once a choice arrives.
        this.fragment.headerRightCity.setSelected(true);
    }
}
