/*
 * Connects nine views of the response layout to fields on TaskResponseActivity, and later clears
 * them. Every lookup is required, so each id must exist in the layout, even the time row that
 * initView may hide. Each view is cast to its field's type, except the time-row divider, which is
 * stored as a plain View. unbind sets all nine fields back to null.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class TaskResponseActivity$$ViewBinder<T extends TaskResponseActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
        target.header = finder.castView(view, R.id.header, "field 'mHeader'");
        view = finder.findRequiredView(source, R.id.txt_response_reminder, "field 'mTxtResponseReminder'");
        target.txtResponseReminder = finder.castView(view, R.id.txt_response_reminder, "field 'mTxtResponseReminder'");
        view = finder.findRequiredView(source, R.id.edit_txt_task_response_message, "field 'mEditTxtTaskResponseMessage'");
        target.edtTaskResponseMessage = finder.castView(view, R.id.edit_txt_task_response_message, "field 'mEditTxtTaskResponseMessage'");
        view = finder.findRequiredView(source, R.id.txt_input_length, "field 'mTxtInputLength'");
        target.txtInputLength = finder.castView(view, R.id.txt_input_length, "field 'mTxtInputLength'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
        target.txtTaskTime = finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
        view = finder.findRequiredView(source, R.id.layout_task_time, "field 'layoutTaskTime'");
        target.layoutTaskTime = finder.castView(view, R.id.layout_task_time, "field 'layoutTaskTime'");
        view = finder.findRequiredView(source, R.id.line_task_time_layout, "field 'lineTaskTimeLayout'");
        // No cast is needed here because lineTaskTimeLayout is declared as a plain View.
        target.lineTaskTimeLayout = view;
        view = finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'");
        target.txtTaskTitle = finder.castView(view, R.id.txt_task_title, "field 'txtTaskTitle'");
    }

    /**
     * After this runs, any code that touches these view fields gets a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.header = null;
        target.txtResponseReminder = null;
        target.edtTaskResponseMessage = null;
        target.txtInputLength = null;
        target.btnNext = null;
        target.txtTaskTime = null;
        target.layoutTaskTime = null;
        target.lineTaskTimeLayout = null;
        target.txtTaskTitle = null;
    }
}
