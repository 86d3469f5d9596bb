/*
 * Binds and releases the poster recommend screen's views for ButterKnife. bind looks up each
 * required view by resource id in the source object and casts it into the matching field.
 * findRequiredView fails when a view is absent. unbind clears the same six fields so the activity
 * no longer holds the views.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.flingSwipe.SwipeFlingAdapterView;

public class NearbyPosterRecommendActivity$$ViewBinder<T extends NearbyPosterRecommendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T t, final Object o) {
        // The quoted names such as imvRecommendClose only label the failure message; they need not
        // match the assigned field, here closeImage.
        t.closeImage = (ImageView)finder.castView((View)finder.findRequiredView(o, R.id.imv_recommend_close, "field 'imvRecommendClose'"), R.id.imv_recommend_close, "field 'imvRecommendClose'");
        t.leftButton = (Button)finder.castView((View)finder.findRequiredView(o, R.id.card_left_btn, "field 'cardLeftBtn'"), R.id.card_left_btn, "field 'cardLeftBtn'");
        t.rightButton = (Button)finder.castView((View)finder.findRequiredView(o, R.id.card_right_btn, "field 'cardRightBtn'"), R.id.card_right_btn, "field 'cardRightBtn'");
        t.swipeView = (SwipeFlingAdapterView)finder.castView((View)finder.findRequiredView(o, R.id.swipe_view, "field 'swipeView'"), R.id.swipe_view, "field 'swipeView'");
        t.bottomLayout = (FrameLayout)finder.castView((View)finder.findRequiredView(o, R.id.layout_bottom, "field 'layoutBottom'"), R.id.layout_bottom, "field 'layoutBottom'");
        t.rootLayout = (FrameLayout)finder.castView((View)finder.findRequiredView(o, R.id.layout_root, "field 'layoutRoot'"), R.id.layout_root, "field 'layoutRoot'");
    }
    
    @Override
    public void unbind(final T t) {
        t.closeImage = null;
        t.leftButton = null;
        t.rightButton = null;
        t.swipeView = null;
        t.bottomLayout = null;
        t.rootLayout = null;
    }
}
