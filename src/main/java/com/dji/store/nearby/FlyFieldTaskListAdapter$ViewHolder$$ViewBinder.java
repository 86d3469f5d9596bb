/*
 * Fills an adapter ViewHolder's six fields from a row view by id, and nulls them again in unbind.
 * findRequiredView fails when an id is missing, with the quoted field name in its message.
 * castView checks the view's type before assignment. The two divider lines are stored as plain
 * View, so they are assigned without a cast.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldTaskListAdapter$ViewHolder$$ViewBinder<T extends com.dji.store.nearby.FlyFieldTaskListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.image_view, "field 'imageView'");
        view = (View) finder.findRequiredView(source, R.id.txt_task_title, "field 'txtTaskTitle'");
        target.titleView = (TextView) finder.castView(view, R.id.txt_task_title, "field 'txtTaskTitle'");
        view = (View) finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
        target.timeView = (TextView) finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_task_favor, "field 'txtTaskFavor'");
        target.favorView = (TextView) finder.castView(view, R.id.txt_task_favor, "field 'txtTaskFavor'");
        view = (View) finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
        target.bottomLineView = view;
        view = (View) finder.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.topLineView = view;
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.titleView = null;
        target.timeView = null;
        target.favorView = null;
        target.bottomLineView = null;
        target.topLineView = null;
    }
}
