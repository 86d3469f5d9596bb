/*
 * Binds the views of MessageGroupActivity's layout to its fields and later clears them. bind looks
 * up each of fifteen ids in source through the finder, casts each view to its field's type and
 * stores it on target. unbind sets the same fifteen fields back to null. The activity calls
 * ButterKnife.bind in onCreate before any view is touched, and ButterKnife.unbind as the last step
 * of onDestroy.
 */
package com.dji.store.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.Header;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.input.InputLayout;

/**
 * The type bound lets one binder fill MessageGroupActivity or any subclass of it. The fields are
 * assigned directly, so they must stay visible to this class in the same package.
 */
public class MessageGroupActivity$$ViewBinder<T extends com.dji.store.message.MessageGroupActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each found view is cast and stored before the
    // next lookup replaces it.
    View view;
    // findRequiredView fails with an exception that names the quoted field when the id is missing
    // from source, and castView fails when the view is not of the target type. So a layout without
    // one of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'layoutNetworkError'");
    target.layoutNetworkError = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = (InputLayout) finder.castView(view, R.id.input_view, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.txt_tips_open, "field 'txtTipsOpen'");
    target.txtTipsOpen = (TextView) finder.castView(view, R.id.txt_tips_open, "field 'txtTipsOpen'");
    view = finder.findRequiredView(source, R.id.layout_tips, "field 'layoutTips'");
    target.layoutTips = (LinearLayout) finder.castView(view, R.id.layout_tips, "field 'layoutTips'");
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.imvUserHeader = (CircleImageView) finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.txtUserName = (TextView) finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.edt_task_desc, "field 'edtTaskDesc'");
    target.edtTaskDesc = (EmojiconEditText) finder.castView(view, R.id.edt_task_desc, "field 'edtTaskDesc'");
    view = finder.findRequiredView(source, R.id.txt_task_time, "field 'txtTaskTime'");
    target.txtTaskTime = (TextView) finder.castView(view, R.id.txt_task_time, "field 'txtTaskTime'");
    view = finder.findRequiredView(source, R.id.txt_task_detail, "field 'txtTaskDetail'");
    target.txtTaskDetail = (TextView) finder.castView(view, R.id.txt_task_detail, "field 'txtTaskDetail'");
    view = finder.findRequiredView(source, R.id.txt_save, "field 'txtSave'");
    target.txtSave = (TextView) finder.castView(view, R.id.txt_save, "field 'txtSave'");
    view = finder.findRequiredView(source, R.id.txt_tips_close, "field 'txtTipsClose'");
    target.txtTipsClose = (TextView) finder.castView(view, R.id.txt_tips_close, "field 'txtTipsClose'");
    // The quoted description is only used in error messages, so its spelling does not affect which
    // field is filled.
    view = finder.findRequiredView(source, R.id.layout_tips_content, "field 'layoutTipsContnet'");
    target.layoutTipsContent = (LinearLayout) finder.castView(view, R.id.layout_tips_content, "field 'layoutTipsContnet'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views with the activity. Any callback that runs after
    // this and touches one of these fields would find null, which is why the activity removes its
    // handler posts before calling unbind.
    target.header = null;
    target.layoutNetworkError = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.inputView = null;
    target.txtTipsOpen = null;
    target.layoutTips = null;
    target.imvUserHeader = null;
    target.txtUserName = null;
    target.edtTaskDesc = null;
    target.txtTaskTime = null;
    target.txtTaskDetail = null;
    target.txtSave = null;
    target.txtTipsClose = null;
    target.layoutTipsContent = null;
  }
}
