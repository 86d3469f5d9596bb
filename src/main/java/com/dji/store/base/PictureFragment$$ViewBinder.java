/*
 * Binds PictureFragment's image view and progress bar by id into its package-private fields, and
 * clears both on unbind so the fragment keeps no view references after its view is gone.
 */
package com.dji.store.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PictureFragment$$ViewBinder<T extends com.dji.store.base.PictureFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.imv_image, "field 'imvImage'");
    target.imageView = (ImageView) finder.castView(view, R.id.imv_image, "field 'imvImage'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.progressBar = null;
  }
}
