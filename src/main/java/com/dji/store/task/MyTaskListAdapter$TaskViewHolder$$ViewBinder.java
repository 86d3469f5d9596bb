/*
 * ButterKnife view binder that fills the twelve view fields of a task row holder from its inflated
 * layout and clears them again. bind finds each view by resource id, requiring it to exist, and
 * casts it to the field's type. The quoted field name only feeds the error message ButterKnife
 * builds when a view is missing or has the wrong type. unbind sets the same fields to null.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class MyTaskListAdapter$TaskViewHolder$$ViewBinder<T extends MyTaskListAdapter.TaskViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id used here must exist in the layout passed as source; for the adapter, that layout
     * is item_nearby_task, inflated in onCreateViewHolder.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imvTaskImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_task_image, "field 'imvTaskImage'"), R.id.imv_task_image, "field 'imvTaskImage'");
        target.txtTaskContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_content, "field 'txtTaskContent'"), R.id.txt_task_content, "field 'txtTaskContent'");
        target.txtUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
        target.imvUserVerify = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify, "field 'imvUserVerify'");
        target.imvStoreType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_store_type, "field 'imvStoreType'"), R.id.imv_store_type, "field 'imvStoreType'");
        target.txtUserLevel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_level, "field 'txtUserLevel'"), R.id.txt_user_level, "field 'txtUserLevel'");
        target.txtTaskTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'"), R.id.txt_task_time, "field 'txtTaskTime'");
        target.txtTaskDistance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_distance, "field 'txtTaskDistance'"), R.id.txt_task_distance, "field 'txtTaskDistance'");
        target.txtTaskJoin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_task_join, "field 'txtTaskJoin'"), R.id.txt_task_join, "field 'txtTaskJoin'");
        target.imvTaskType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imv_task_type, "field 'imvTaskType'"), R.id.imv_task_type, "field 'imvTaskType'");
        target.txtPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'"), R.id.txt_price, "field 'txtPrice'");
        // layoutTask is the row container that the adapter later gives the click listener for
        // opening task detail.
        target.layoutTask = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_task, "field 'layoutTask'"), R.id.layout_task, "field 'layoutTask'");
    }

    /**
     * Nulls exactly the fields bind sets, so any field added to bind must also be cleared here to
     * keep the pair in step.
     */
    @Override
    public void unbind(T target) {
        target.imvTaskImage = null;
        target.txtTaskContent = null;
        target.txtUserName = null;
        target.imvUserVerify = null;
        target.imvStoreType = null;
        target.txtUserLevel = null;
        target.txtTaskTime = null;
        target.txtTaskDistance = null;
        target.txtTaskJoin = null;
        target.imvTaskType = null;
        target.txtPrice = null;
        target.layoutTask = null;
    }
}
