/*
 * Pager adapter that turns a list of image URIs into pages, inflating one image layout per page
 * and loading each URI with the app's ImageLoader. Callers replace the list with setData, and can
 * fix the image height with setImageHeight before pages are created. Add and delete taps are
 * reported through OnImageChangedListener. When the adapter is built as not editable, the add and
 * delete buttons are hidden on every page it returns.
 */
package com.dji.store.task;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.view.LoopPagerAdapter;

import java.util.List;

public class ThemeImageAdapter
  extends LoopPagerAdapter
{
  private BaseActivity activity;
  
  OnImageChangedListener imageChangedListener;
  private List<Uri> imageUris;
  /**
   * Zero keeps the layout's own height; only a positive value resizes pages, and only those
   * inflated after it is set.
   */
  private int imageHeight = 0;
  private boolean editable;
  
  public ThemeImageAdapter(BaseActivity activity, List<Uri> imageUris, boolean editable)
  {
    this.activity = activity;
    this.imageUris = imageUris;
    this.editable = editable;
  }
  
  public void setData(List<Uri> imageUris)
  {
    this.imageUris = imageUris;
    notifyDataSetChanged();
  }
  
  public int getImageHeight()
  {
    return this.imageHeight;
  }
  
  public void setImageHeight(int imageHeight)
  {
    this.imageHeight = imageHeight;
  }
  
  public OnImageChangedListener getOnImageChangedListener()
  {
    return this.imageChangedListener;
  }
  
  public void setOnImageChangedListener(OnImageChangedListener imageChangedListener)
  {
    this.imageChangedListener = imageChangedListener;
  }
  
  @Override
  public int getCount()
  {
    // A null list counts as zero pages.
    return this.imageUris == null ? 0 : this.imageUris.size();
  }
  
  public Uri getItem(int position)
  {
    Uri uri = null;
    // Null or empty lists give null; otherwise the position must be below the list size or get
    // throws, e.g. position 3 on a three-item list.
    if ((this.imageUris != null) && (this.imageUris.size() >= 1)) {
      uri = this.imageUris.get(position);
    }
    return uri;
  }
  
  @Override
  public View getView(final int position, View convertView, ViewGroup parent)
  {
    BannerViewHolder holder;
    // Only a newly inflated page gets the height adjustment and a new holder stored as its tag; a
    // reused view takes its holder from the tag.
    if (convertView == null)
    {
      convertView = View.inflate(this.activity, R.layout.item_task_theme_image, null);
      holder = new BannerViewHolder(convertView);
      if (this.imageHeight > 0)
      {
        FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams)holder.imgViewBanner.getLayoutParams();
        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams)holder.imvMask.getLayoutParams();
        // -1 is MATCH_PARENT, so with imageHeight 400 both the banner and its mask fill the width
        // and are 400 pixels tall.
        bannerParams.width = -1;
        bannerParams.height = this.imageHeight;
        maskParams.width = -1;
        maskParams.height = this.imageHeight;
        holder.imgViewBanner.setLayoutParams(bannerParams);
        holder.imvMask.setLayoutParams(maskParams);
      }
      convertView.setTag(holder);
    }
    else
    {
      holder = (BannerViewHolder)convertView.getTag();
    }
    Uri uri = getItem(position);
    if (uri != null) {
      // The placeholder shows while loading and the failure image replaces it if the load fails.
      ImageLoader.Instance().load(uri.toString()).placeholder(R.mipmap.image_bg_large).error(R.mipmap.image_bg_large_failed).into(holder.imgViewBanner);
    }
    // Listeners are set on every call so the delete handler captures this call's position, not the
    // one the view was first created for.
    holder.btnContinueAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (ThemeImageAdapter.this.imageChangedListener != null) {
          ThemeImageAdapter.this.imageChangedListener.onImageAdd();
        }
      }
    });
    holder.btnDeleteImage.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (ThemeImageAdapter.this.imageChangedListener != null) {
          // The listener receives the page position and decides what to remove; the adapter itself
          // does not change its list.
          ThemeImageAdapter.this.imageChangedListener.onImageDelete(position);
        }
      }
    });
    // Buttons are only ever hidden here, never made visible again.
    if (!this.editable)
    {
      holder.btnContinueAdd.setVisibility(View.GONE);
      holder.btnDeleteImage.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  /**
   * Fields are filled by ButterKnife when the holder is constructed from an inflated page.
   */
  public class BannerViewHolder
  {
    @Bind(R.id.btn_continue_add)
    ImageView btnContinueAdd;
    @Bind(R.id.btn_delete_image)
    ImageView btnDeleteImage;
    @Bind(R.id.img_view)
    ImageView imgViewBanner;
    @Bind(R.id.imv_mask)
    ImageView imvMask;
    
    BannerViewHolder(View view)
    {
      ButterKnife.bind(this, view);
    }
  }
  
  /**
   * Callbacks for the add and delete buttons; they fire only while a listener is set.
   */
  public static abstract interface OnImageChangedListener
  {
    public abstract void onImageAdd();
    
    public abstract void onImageDelete(int position);
  }
}
