/*
 * Binds the story row holder's text, picture and delete icon views by id from the row view, and
 * nulls all three on unbind.
 */
package com.dji.store.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class UserCenterStoryAdapter$ViewHolder$$ViewBinder<T extends UserCenterStoryAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_story, "field 'txtStory'");
    target.contentText = (TextView) finder.castView(view, R.id.txt_story, "field 'txtStory'");
    view = finder.findRequiredView(source, R.id.imv_story, "field 'imvStory'");
    target.pictureView = (ImageView) finder.castView(view, R.id.imv_story, "field 'imvStory'");
    // findRequiredView throws if an id is absent, so every row layout must include the delete icon
    // even when the adapter hides it.
    view = finder.findRequiredView(source, R.id.imv_delete, "field 'imvDelete'");
    target.deleteView = (ImageView) finder.castView(view, R.id.imv_delete, "field 'imvDelete'");
  }

  @Override public void unbind(T target) {
    target.contentText = null;
    target.pictureView = null;
    target.deleteView = null;
  }
}
