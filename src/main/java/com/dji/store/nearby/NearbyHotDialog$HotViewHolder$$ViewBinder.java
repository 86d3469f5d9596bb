/*
 * Binds the four views of the hot dialog layout to the fields of a HotViewHolder and clears them
 * on unbind. Each lookup throws with the quoted description if its id is missing. castView checks
 * each view against its field type, so the grid_view id must be a CustomGridView.
 */
package com.dji.store.nearby;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class NearbyHotDialog$HotViewHolder$$ViewBinder<T extends NearbyHotDialog.HotViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_navi, "field 'txtNavi'");
    target.navTitle = finder.castView(view, R.id.txt_navi, "field 'txtNavi'");
    view = finder.findRequiredView(source, R.id.imv_about, "field 'imvAbout'");
    target.aboutImage = finder.castView(view, R.id.imv_about, "field 'imvAbout'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.moreButton = finder.castView(view, R.id.btn_more, "field 'btnMore'");
  }

  @Override public void unbind(T target) {
    target.navTitle = null;
    target.aboutImage = null;
    target.gridView = null;
    target.moreButton = null;
  }
}
