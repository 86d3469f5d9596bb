/*
 * Shows the share dialog for the page that last sent a store_share command, and does nothing until
 * such a command has set h5Command.
 */
package com.dji.store.main;

import android.view.View;

import com.dji.store.util.UmShareDialog;

class ExperienceFragment$4 implements View.OnClickListener {
    final ExperienceFragment fragment;

    ExperienceFragment$4(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.h5Command != null) {
            if (this.fragment.shareDialog == null) {
                // The command's title fills both of the first two text arguments and an empty
                // string fills the last one, both here and in setShare.
                this.fragment.shareDialog = new UmShareDialog(this.fragment.mActivity, this.fragment.h5Command.getTitle(), this.fragment.h5Command.getTitle(), this.fragment.h5Command.getLink(), "", this.fragment.socialShare);
            } else {
                this.fragment.shareDialog.setShare(this.fragment.h5Command.getTitle(), this.fragment.h5Command.getTitle(), this.fragment.h5Command.getLink(), "");
            }

            this.fragment.shareDialog.show();
        }
    }
}
