/*
 * Binds the six views of the picture selection screen onto the activity's fields and clears them
 * again; ButterKnife calls bind when the activity binds itself and unbind when it unbinds.
 */
package com.dji.store.base;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.Header;

public class PicturesSelectActivity$$ViewBinder<T extends com.dji.store.base.PicturesSelectActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up by id with findRequiredView, which fails when the id is absent from
     * the layout, then cast to the field's type; the quoted field names are only used in the error
     * message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = (Header) finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
        target.finishButton = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
        view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
        target.selectLayout = (LinearLayout) finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
        view = finder.findRequiredView(source, R.id.horizontal_view,"field 'horizontalView'");
        target.horizontalView = (HorizontalScrollView) finder.castView(view,R.id.horizontal_view,"field 'horizontalView'");
        view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
        view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
        target.gridView = (GridView) finder.castView(view, R.id.grid_view, "field 'gridView'");
    }

    /**
     * Drops every reference set in bind so the activity's views are not held after unbinding;
     * PicturesSelectActivity reaches this through ButterKnife.unbind in onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.header = null;
        target.finishButton = null;
        target.selectLayout = null;
        target.horizontalView = null;
        target.bottomLayout = null;
        target.gridView = null;
    }
}
