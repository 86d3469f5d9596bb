/*
 * Looks up the album activity's header and image grid views in the given source and stores them in
 * its fields. Each lookup or cast that fails throws an exception naming the field.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class PictureAlbumActivity$$ViewBinder<T extends com.dji.store.nearby.PictureAlbumActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.header = (Header) finder.castView(view, R.id.header, "field 'header'");
		view = finder.findRequiredView(source, R.id.image_grid_view, "field 'imageGridView'");
		target.imageGridView = (GridView) finder.castView(view, R.id.image_grid_view, "field 'imageGridView'");
	}

	/**
	 * Clears both view references so the activity stops holding the views.
	 */
	@Override public void unbind(T target) {
		target.header = null;
		target.imageGridView = null;
	}
}
