/*
 * Grid adapter showing up to six Skypixel media thumbnails, optionally with an add cell that posts
 * an upload event. getItem returns null to mark the add cell. getView sizes each square cell to a
 * third of the usable width, then loads a remote thumbnail, a local file or a default image. An
 * optional caller-supplied progress bar is hidden once loading ends or the add cell is drawn.
 */
package com.dji.store.account;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.SkypixelModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class UserCenterSkypixelAdapter extends BaseAdapter {

    BaseActivity activity;
    private ArrayList<SkypixelModel> items;
    /**
     * Side length in pixels of each square cell, computed once at construction from the display
     * width.
     */
    private int itemSize;
    ProgressBar loadingBar;
    private boolean showAdd;

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public UserCenterSkypixelAdapter(BaseActivity activity, ArrayList<SkypixelModel> items) {
        this.activity = activity;
        this.items = items;
        this.computeItemSize();
    }

    public UserCenterSkypixelAdapter(BaseActivity activity, ArrayList<SkypixelModel> items, ProgressBar bar) {
        this.activity = activity;
        this.loadingBar = bar;
        this.items = items;
        this.showAdd = false;
        this.computeItemSize();
    }

    private void computeItemSize() {
        Resources resources = activity.getResources();
        int padding = resources.getDimensionPixelSize(R.dimen.smaller_space);
        int magin = resources.getDimensionPixelSize(R.dimen.margin_left_small);
        int width = ScreenUtils.getDisplayWidth(activity);
        // Three columns share the width left after padding and margin on both sides. For a
        // 1080-pixel display with 8 padding and 16 margin, this gives (1080 - 48) / 3 = 344.
        itemSize = (width - (padding + magin) * 2) / 3;
    }

    public void setData(ArrayList<SkypixelModel> data) {
        this.items = data;
        notifyDataSetChanged();
    }


    // At most six cells; with showAdd one of them may be the add button
    @Override
    public int getCount() {
        // With showAdd and 3 items the count is 4. With 6 or more items it stays 6, and without
        // showAdd it is the item count capped at 6.
        int count = 6;
        if (showAdd) {
            if (items == null) {
                count = 1;
            } else if (items.size() < 6) {
                count = items.size() + 1;
            }
        } else {
            if (items == null) {
                count = 0;
            } else if (items.size() < 6) {
                count = items.size();
            }
        }

        return count;
    }

    @Override
    public SkypixelModel getItem(int position) {
        // With showAdd and exactly six items, every cell is an item. Otherwise a position holds an
        // item only if it is below both five and the item count. For example, seven items give an
        // add cell at position 5, and three items give one at position 3.
        SkypixelModel model = null;
        if (items == null || items.size() == 0) {
            model = null;
        } else {
            if (showAdd) {
                if (items.size() == 6) {
                    model = items.get(position);
                } else if (position < 5) {
                    if (position < items.size()) {
                        model = items.get(position);
                    }
                }
            } else {
                model = items.get(position);
            }
        }

        return model;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_user_center_skypixel_grid, null);
        }

        ImageView itemImage = (ImageView) convertView.findViewById(R.id.item_image);
        ImageView itemPlay = (ImageView) convertView.findViewById(R.id.imv_play);
        ImageView itemAdd = (ImageView) convertView.findViewById(R.id.imv_add);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemImage.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        itemImage.setLayoutParams(params);

        // Reset to the item state first, because a recycled view may last have shown the add cell.
        itemAdd.setVisibility(View.GONE);
        itemImage.setVisibility(View.VISIBLE);
        SkypixelModel model = getItem(position);
        if (model == null) {
            // Drawing the add cell counts as loading finished, so the shared progress bar is
            // hidden.
            if (loadingBar != null) {
                loadingBar.setVisibility(View.GONE);
            }
            itemPlay.setVisibility(View.GONE);
            itemImage.setVisibility(View.GONE);
            itemAdd.setVisibility(View.VISIBLE);
            itemAdd.setLayoutParams(params);
            itemAdd.setOnClickListener(new UserCenterSkypixelAdapter$1(this));

        } else {
            if (model.isVideo()) {
                itemPlay.setVisibility(View.VISIBLE);
            } else {
                itemPlay.setVisibility(View.GONE);
            }

            String url = model.getThumb_s_url();

            // Without a thumbnail url, the local file path is tried, and if that is blank too the
            // default background is shown.
            if (StringUtils.isBlank(url)) {

                if (StringUtils.isBlank(model.getFile_path())) {
                    itemImage.setImageResource(R.mipmap.image_bg_normal);
                } else {
                    Ln.e("getView getFile_path = " + model.getFile_path());
                    ImageLoader.Instance()
                            .load(new File(model.getFile_path()))
                            .fit()
                            .centerCrop()
                            .into(itemImage);
                }

            } else {
                if (!StringUtils.isHttpUrl(url)) {
                    url = "http:" + url;
                }
                ImageLoader.Instance()
                        .load(url)
                        .placeholder(R.mipmap.image_bg_normal)
                        .fit()
                        .centerCrop()
                        .into(itemImage, new UserCenterSkypixelAdapter$2(this));

            }

            // With a single cell, the bar is hidden right away instead of waiting for the load
            // callback, which only the url branch passes.
            if (getCount() == 1 && loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
