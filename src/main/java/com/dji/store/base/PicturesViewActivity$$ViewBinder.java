/*
 * Binds the pager, position counter texts and the back and menu buttons of the picture viewer onto
 * PicturesViewActivity's fields, and clears them again on unbind.
 */
package com.dji.store.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class PicturesViewActivity$$ViewBinder<T extends com.dji.store.base.PicturesViewActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, which fails when the id is missing from the layout,
        // then casts the view to the field's type; the quoted name only appears in the error
        // message.
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.txt_position, "field 'txtPosition'");
        target.positionText = (TextView) finder.castView(view, R.id.txt_position, "field 'txtPosition'");
        view = finder.findRequiredView(source, R.id.txt_sum, "field 'txtSum'");
        target.sumText = (TextView) finder.castView(view, R.id.txt_sum, "field 'txtSum'");
        view = finder.findRequiredView(source, R.id.layout_position, "field 'layoutPosition'");
        target.positionLayout = (LinearLayout) finder.castView(view, R.id.layout_position, "field 'layoutPosition'");
        view = finder.findRequiredView(source, R.id.imv_back, "field 'imvBack'");
        target.backButton = (ImageView) finder.castView(view, R.id.imv_back, "field 'imvBack'");
        view = finder.findRequiredView(source, R.id.imv_menu, "field 'imvMenu'");
        target.menuButton = (ImageView) finder.castView(view, R.id.imv_menu, "field 'imvMenu'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, so the activity's views are released after unbinding.
        target.pager = null;
        target.positionText = null;
        target.sumText = null;
        target.positionLayout = null;
        target.backButton = null;
        target.menuButton = null;
    }
}
