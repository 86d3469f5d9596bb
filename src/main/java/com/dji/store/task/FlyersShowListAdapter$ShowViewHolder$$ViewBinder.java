/*
 * Fills the ten view fields of a post row holder from the row's inflated view by resource id: user
 * header image, name, verify image, time, title, rank, picture grid, content text, progress bar
 * and image container. ShowViewHolder's constructor runs bind once per inflated row.
 * FlyersShowListAdapter then reads these fields in bindShowView for every post it shows, and
 * unbind sets all ten back to null.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.view.CircleImageView;
import com.dji.store.view.CustomGridView;

public class FlyersShowListAdapter$ShowViewHolder$$ViewBinder<T extends FlyersShowListAdapter.ShowViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a row layout missing any of these ids makes bind fail instead of
   * leaving a field null for bindShowView to hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imvUserHeader = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_header, "field 'imvUserHeader'"), R.id.imv_user_header, "field 'imvUserHeader'");
    target.txtUserName = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_name, "field 'txtUserName'"), R.id.txt_user_name, "field 'txtUserName'");
    target.imvUserVerify = finder.castView((View) finder.findRequiredView(source, R.id.imv_user_verify, "field 'imvUserVerify'"), R.id.imv_user_verify, "field 'imvUserVerify'");
    target.txtTime = finder.castView((View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
    target.txtUserTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_title, "field 'txtUserTitle'"), R.id.txt_user_title, "field 'txtUserTitle'");
    target.txtUserRank = finder.castView((View) finder.findRequiredView(source, R.id.txt_user_rank, "field 'txtUserRank'"), R.id.txt_user_rank, "field 'txtUserRank'");
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.grid_view, "field 'gridView'"), R.id.grid_view, "field 'gridView'");
    target.txtContent = finder.castView((View) finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'"), R.id.txt_content, "field 'txtContent'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
    target.layoutImage = finder.castView((View) finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'"), R.id.layout_image, "field 'layoutImage'");
  }

  /**
   * Clears the same ten fields that bind filled; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.imvUserHeader = null;
    target.txtUserName = null;
    target.imvUserVerify = null;
    target.txtTime = null;
    target.txtUserTitle = null;
    target.txtUserRank = null;
    target.gridView = null;
    target.txtContent = null;
    target.progressBar = null;
    target.layoutImage = null;
  }
}
