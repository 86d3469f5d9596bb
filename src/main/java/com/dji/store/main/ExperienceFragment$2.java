/*
 * Handles taps on the header back button: it moves the web view back one page when there is
 * history, and otherwise hides the button.
 */
package com.dji.store.main;

import android.view.View;

class ExperienceFragment$2 implements View.OnClickListener {
    final ExperienceFragment fragment;

    ExperienceFragment$2(ExperienceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.checkGoBack()) {
            this.fragment.goBack();
            this.fragment.headerLeft.setVisibility(View.VISIBLE);
        } else {
            this.fragment.headerLeft.setVisibility(View.INVISIBLE);
        }
    }
}
