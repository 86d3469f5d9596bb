/*
 * Wires the fragment's four annotated view fields to the views of its layout during bind, and sets
 * them back to null in unbind.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.dji.store.R;

public class NearbyMapFragment$$ViewBinder<T extends NearbyMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is absent from the layout,
   * and castView casts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.imv_task_post, "field 'imvTaskPost'");
    target.imvTaskPost = finder.castView(view, R.id.imv_task_post, "field 'imvTaskPost'");
    view = finder.findRequiredView(source, R.id.imv_location, "field 'imvLocation'");
    target.imvLocation = finder.castView(view, R.id.imv_location, "field 'imvLocation'");
    view = finder.findRequiredView(source, R.id.layout_post, "field 'layoutPost'");
    target.layoutPost = finder.castView(view, R.id.layout_post, "field 'layoutPost'");
  }

  /**
   * Dropping the references lets the views be freed once the fragment's view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.imvTaskPost = null;
    target.imvLocation = null;
    target.layoutPost = null;
  }
}
