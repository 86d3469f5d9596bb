/*
 * Connects the four views of the post-success layout to the activity's fields, and later clears
 * them. bind finds each view by id and casts it to the field's type; ButterKnife throws if a
 * required view is missing. unbind sets the same four fields back to null after the activity is
 * torn down.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class TaskPostSuccessActivity$$ViewBinder<T extends TaskPostSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only names the field in the error raised when the view is missing or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.txt_task_trace_info, "field 'mTxtTaskTraceInfo'");
        target.txtTaskTraceInfo = finder.castView(view, R.id.txt_task_trace_info, "field 'mTxtTaskTraceInfo'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
        view = finder.findRequiredView(source, R.id.txt_info_header, "field 'mTxtInfoHeader'");
        target.txtInfoHeader = finder.castView(view, R.id.txt_info_header, "field 'mTxtInfoHeader'");
    }

    @Override public void unbind(T target) {
        target.header = null;
        target.txtTaskTraceInfo = null;
        target.btnBack = null;
        target.txtInfoHeader = null;
    }
}
