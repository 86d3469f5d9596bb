/*
 * Binds the activity's layout to its fields: bind looks up five views by id in the given source,
 * casts each to its field's type and stores it on the target, and unbind sets the same five fields
 * back to null.
 */
package com.dji.store.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;
import com.rockerhieu.emojicon.input.InputLayout;

public class MessageDetailActivity$$ViewBinder<T extends com.dji.store.message.MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * fails the same way when the view has another type, so binding does not continue past a missing
   * or mistyped view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.header = (Header) finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'layoutNetworkError'");
    target.networkErrorLayout = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'layoutNetworkError'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = (RecyclerView) finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.input_view, "field 'inputView'");
    target.inputView = (InputLayout) finder.castView(view, R.id.input_view, "field 'inputView'");
  }

  /**
   * Called through ButterKnife.unbind when the activity is destroyed; any read of these fields
   * after that sees null.
   */
  @Override
  public void unbind(T target) {
    target.header = null;
    target.networkErrorLayout = null;
    target.recyclerList = null;
    target.refreshLayout = null;
    target.inputView = null;
  }
}
