/*
 * Connects the layout's views to the member-screen activity. bind looks up ten views by resource
 * id in the given source, casts each one to its declared widget type and stores it in the matching
 * package-visible field of the target. unbind sets those same fields back to null. The activity
 * calls ButterKnife.bind right after setContentView, so every field is set before initHeader and
 * initView use it, and it calls ButterKnife.unbind from onDestroy.
 */
package com.dji.store.message;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomScrollView;
import com.dji.store.view.Header;

public class MessageGroupMemberActivity$$ViewBinder<T extends MessageGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. When an id is missing from the source, the finder throws with the
   * quoted field description in its message, so the layout must contain all ten ids. The lookups
   * run in a fixed order, but none depends on another.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = finder.<Header>castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.<CustomGridView>castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.toggle_btn_push, "field 'toggleBtnPush'");
    target.toggleBtnPush = finder.<ToggleButton>castView(view, R.id.toggle_btn_push, "field 'toggleBtnPush'");
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btnQuit'");
    target.btnQuit = finder.<Button>castView(view, R.id.btn_quit, "field 'btnQuit'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.<CustomScrollView>castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.<LinearLayout>castView(view, R.id.layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.layout_network_error, "field 'layoutNetworkError'");
    target.layoutNetworkError = finder.<LinearLayout>castView(view, R.id.layout_network_error, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.txt_view_all, "field 'txtViewAll'");
    target.txtViewAll = finder.<TextView>castView(view, R.id.txt_view_all, "field 'txtViewAll'");
    view = finder.findRequiredView(source, R.id.layout_view_all, "field 'layoutViewAll'");
    target.layoutViewAll = finder.<RelativeLayout>castView(view, R.id.layout_view_all, "field 'layoutViewAll'");
    view = finder.findRequiredView(source, R.id.layout_task_detail, "field 'layoutTaskDetail'");
    target.layoutTaskDetail = finder.<RelativeLayout>castView(view, R.id.layout_task_detail, "field 'layoutTaskDetail'");
  }

  /**
   * Clears each field that bind set, so the destroyed activity no longer holds the views through
   * these references.
   */
  @Override public void unbind(T target) {
    target.header = null;
    target.gridView = null;
    target.toggleBtnPush = null;
    target.btnQuit = null;
    target.scrollView = null;
    target.layoutNoData = null;
    target.layoutNetworkError = null;
    target.txtViewAll = null;
    target.layoutViewAll = null;
    target.layoutTaskDetail = null;
  }
}
