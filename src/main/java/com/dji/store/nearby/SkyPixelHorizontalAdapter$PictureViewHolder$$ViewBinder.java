/*
 * Finds the avatar, user name, post time, picture and distance views in the given source and
 * assigns them to the holder. A lookup or cast that fails throws an exception carrying the quoted
 * name. Unbind clears all five references.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class SkyPixelHorizontalAdapter$PictureViewHolder$$ViewBinder<T extends com.dji.store.nearby.SkyPixelHorizontalAdapter.PictureViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted name is used only in the exception message when lookup or cast fails, so it
		// does not have to match the field it fills.
		view = finder.findRequiredView(source, R.id.imv_header, "field 'imvHeader'");
		target.headerImage = (ImageView) finder.castView(view, R.id.imv_header, "field 'imvHeader'");
		view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
		target.userNameText = (TextView) finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
		view = finder.findRequiredView(source, R.id.txt_post_time, "field 'txtPostTime'");
		target.postTimeText = (TextView) finder.castView(view, R.id.txt_post_time, "field 'txtPostTime'");
		view = finder.findRequiredView(source, R.id.imv_sky_pixel, "field 'imvSkyPixel'");
		target.skyPixelImage = (ImageView) finder.castView(view, R.id.imv_sky_pixel, "field 'imvSkyPixel'");
		view = finder.findRequiredView(source, R.id.txt_distance, "field 'txtDistance'");
		target.distanceText = (TextView) finder.castView(view, R.id.txt_distance, "field 'txtDistance'");
	}

	@Override public void unbind(T target) {
		target.headerImage = null;
		target.userNameText = null;
		target.postTimeText = null;
		target.skyPixelImage = null;
		target.distanceText = null;
	}
}
