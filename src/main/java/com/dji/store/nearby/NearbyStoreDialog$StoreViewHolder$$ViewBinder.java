/*
 * Copies view references from a dialog's layout into the ten widget fields of
 * NearbyStoreDialog.StoreViewHolder, and clears them again. bind looks up each id in the source,
 * casts it to the field's type and stores it; unbind sets the same fields back to null. The holder
 * constructor reaches this class through ButterKnife.bind, so the dialog's content view must be
 * set before a holder is built.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;

/**
 * The type bound lets the binder write the holder's package-visible fields directly, for
 * StoreViewHolder or any subclass of it.
 */
public class NearbyStoreDialog$StoreViewHolder$$ViewBinder<T extends NearbyStoreDialog.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view is
   * not of the field's type; the quoted text only labels those errors. So all ten ids must exist
   * in the layout, even for fields the dialog never reads.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_nearby_task1, "field 'txtNearbyTask1'");
    target.nearbyTask1Text = finder.castView(view, R.id.txt_nearby_task1, "field 'txtNearbyTask1'");
    view = finder.findRequiredView(source, R.id.txt_nearby_task2, "field 'txtNearbyTask2'");
    target.nearbyTask2Text = finder.castView(view, R.id.txt_nearby_task2, "field 'txtNearbyTask2'");
    view = finder.findRequiredView(source, R.id.txt_nearby_task3, "field 'txtNearbyTask3'");
    target.nearbyTask3Text = finder.castView(view, R.id.txt_nearby_task3, "field 'txtNearbyTask3'");
    view = finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'");
    target.userHeader = finder.castView(view, R.id.imv_user_header, "field 'imvUserHeader'");
    view = finder.findRequiredView(source, R.id.imv_store_type, "field 'imvStoreType'");
    target.storeTypeIcon = finder.castView(view, R.id.imv_store_type, "field 'imvStoreType'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'");
    target.userName = finder.castView(view, R.id.txt_user_name, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail'");
    target.detailButton = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
    view = finder.findRequiredView(source, R.id.layout_task, "field 'layoutTask'");
    target.taskLayout = finder.castView(view, R.id.layout_task, "field 'layoutTask'");
    view = finder.findRequiredView(source, R.id.layout_no_task, "field 'layoutNoTask'");
    target.noTaskLayout = finder.castView(view, R.id.layout_no_task, "field 'layoutNoTask'");
  }

  /**
   * Nulls the same ten fields that bind filled, so the holder keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.nearbyTask1Text = null;
    target.nearbyTask2Text = null;
    target.nearbyTask3Text = null;
    target.userHeader = null;
    target.storeTypeIcon = null;
    target.userName = null;
    target.ratingBar = null;
    target.detailButton = null;
    target.taskLayout = null;
    target.noTaskLayout = null;
  }
}
