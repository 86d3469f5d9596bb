/*
 * Copies four views from the fragment's inflated layout into its bound fields, looking each up by
 * resource id and casting it to the field's declared type; unbind later sets the same four fields
 * back to null.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.google.android.gms.maps.MapView;

// Generated code from Butter Knife. Do not modify!
public class NearbyGmapFragment$$ViewBinder<T extends NearbyGmapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on an id missing from the layout and castView fails on a view of the
   * wrong class, each naming the field in its message, so all four ids must exist with matching
   * widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_container, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_container, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.imv_task_post, "field 'imvTaskPost'");
    target.imvTaskPost = finder.castView(view, R.id.imv_task_post, "field 'imvTaskPost'");
    view = finder.findRequiredView(source, R.id.imv_location, "field 'imvLocation'");
    target.imvLocation = finder.castView(view, R.id.imv_location, "field 'imvLocation'");
    view = finder.findRequiredView(source, R.id.layout_post, "field 'layoutPost'");
    target.layoutPost = finder.castView(view, R.id.layout_post, "field 'layoutPost'");
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.imvTaskPost = null;
    target.imvLocation = null;
    target.layoutPost = null;
  }
}
