/*
 * ButterKnife view binder for ThemeImageAdapter's page holder. bind fills the mask, banner image,
 * delete button and add button from the page layout, and unbind nulls them again. ButterKnife.bind
 * in the holder's constructor finds this class by its generated name.
 */
package com.dji.store.task;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dji.store.R;

public class ThemeImageAdapter$BannerViewHolder$$ViewBinder<T extends ThemeImageAdapter.BannerViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // All four views are required, so a page layout lacking any of these ids fails at binding time
    // rather than later.
    target.imvMask = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.imv_mask, "field 'imvMask'"), R.id.imv_mask, "field 'imvMask'"));
    target.imgViewBanner = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_view, "field 'imgViewBanner'"), R.id.img_view, "field 'imgViewBanner'"));
    target.btnDeleteImage = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_delete_image, "field 'btnDeleteImage'"), R.id.btn_delete_image, "field 'btnDeleteImage'"));
    target.btnContinueAdd = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.btn_continue_add, "field 'btnContinueAdd'"), R.id.btn_continue_add, "field 'btnContinueAdd'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Resetting the fields drops the holder's references to the page views.
    target.imvMask = null;
    target.imgViewBanner = null;
    target.btnDeleteImage = null;
    target.btnContinueAdd = null;
  }
}
