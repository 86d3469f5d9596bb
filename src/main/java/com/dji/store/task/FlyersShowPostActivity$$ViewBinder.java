/*
 * Looks up each view of the post screen by its resource id and stores it in the matching field of
 * the activity, then clears those same fields on unbind. findRequiredView fails when the id is
 * missing from the searched layout. castView converts the view to the field's declared type, and
 * the quoted field name labels any error.
 */
package com.dji.store.task;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

/**
 * The type bound lets this binder also fill the same fields on any subclass of the activity.
 */
public class FlyersShowPostActivity$$ViewBinder<T extends FlyersShowPostActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * The views must already exist under source, so this only works after the layout has been set.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;

		// imv_close
		view = finder.findRequiredView(source, R.id.imv_close, "field 'imvClose'");
		target.imvClose = finder.castView(view, R.id.imv_close, "field 'imvClose'");

		// txt_image_tips
		view = finder.findRequiredView(source, R.id.txt_image_tips, "field 'txtImageTips'");
		target.txtImageTips = finder.castView(view, R.id.txt_image_tips, "field 'txtImageTips'");

		// layout_select
		view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
		target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");

		// layout_add
		view = finder.findRequiredView(source, R.id.layout_add, "field 'layoutAdd'");
		target.layoutAdd = finder.castView(view, R.id.layout_add, "field 'layoutAdd'");

		// edt_content
		view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
		target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");

		// txt_post
		view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
		target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");

		// grid_view
		view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
		target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
	}

	/**
	 * After this runs every bound field is null, so later code must not touch these views.
	 */
	@Override
	public void unbind(T target) {
		target.imvClose = null;
		target.txtImageTips = null;
		target.layoutSelect = null;
		target.layoutAdd = null;
		target.edtContent = null;
		target.txtPost = null;
		target.gridView = null;
	}
}
