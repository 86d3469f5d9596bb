/*
 * Binds the single avatar image of a row to AvatarViewHolder.imvAvatar, failing if the id is
 * missing, and nulls that field again in unbind.
 */
package com.dji.store.nearby;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class FlyFieldFavorAdapter$AvatarViewHolder$$ViewBinder<T extends FlyFieldFavorAdapter.AvatarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar'");
    target.imvAvatar = finder.castView(view, R.id.imv_avatar, "field 'imvAvatar'");
  }

  @Override public void unbind(T target) {
    target.imvAvatar = null;
  }
}
