/*
 * Connects the six view fields of UserCenterActivity to views in the given source, looked up by id
 * and cast to each field's type. bind must run before any field is read, and unbind sets every
 * field back to null.
 */
package com.dji.store.account;

import android.view.View;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.recyclerList = finder.castView((View) finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'"), R.id.recycler_list, "field 'recyclerList'");
		target.imvBack = finder.castView((View) finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'"), R.id.imv_back, "field 'imvBack'");
		target.txtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
		target.layoutHeader = finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
		// line is declared as a plain View, so the found view is assigned without a cast.
		target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
		target.imvSet = finder.castView((View) finder.findRequiredView(source, R.id.imv_set, "field 'imvSet'"), R.id.imv_set, "field 'imvSet'");
	}

	@Override
	public void unbind(T target) {
		target.recyclerList = null;
		target.imvBack = null;
		target.txtTitle = null;
		target.layoutHeader = null;
		target.line = null;
		target.imvSet = null;
	}
}
