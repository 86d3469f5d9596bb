/*
 * Finds the card's image view in the given source and assigns it to the holder, throwing an
 * exception that names the field if it is missing or of the wrong type.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PosterRecommendFlingCardAdapter$ViewHolder$$ViewBinder<T extends com.dji.store.nearby.PosterRecommendFlingCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.card_image_view, "field 'cardImageView'");
		target.cardImageView = (ImageView) finder.castView(view, R.id.card_image_view, "field 'cardImageView'");
	}

	/**
	 * Drops the holder's reference to the card image.
	 */
	@Override public void unbind(T target) {
		target.cardImageView = null;
	}
}
