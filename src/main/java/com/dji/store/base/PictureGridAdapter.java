/*
 * Adapter for a three-column grid of up to six chosen pictures, optionally ending with an "add"
 * tile. getCount and getItem decide which positions hold pictures, and a null item marks the add
 * tile. For that tile getView shows the add icon wired to ImageAddListener.onAddImage; for a
 * picture it shows the image with a delete button wired to onDeleteImage. The cell edge length is
 * derived from the screen or grid width so that three square cells fit in a row.
 */
package com.dji.store.base;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.litener.ImageAddListener;
import com.dji.store.model.Picture;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;

import java.util.List;

/**
 * Des:图片显示的Adapter
 */
public class PictureGridAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<Picture> pictures;
    private boolean showAdd;
    private int imageWidth;

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setAddListener(ImageAddListener listener) {
        this.addListener = listener;
    }

    ImageAddListener addListener;

    public PictureGridAdapter(BaseActivity activity, List<Picture> pictures, boolean showAdd) {
        this.activity = activity;
        this.showAdd = showAdd;
        this.pictures = pictures;
        computeImageWidth();
    }

    /**
     * 计算表格的宽度
     */
    private void computeImageWidth() {
        Resources res = activity.getResources();
        int sFrame = res.getDimensionPixelSize(R.dimen.smaller_space);
        int sDFrame = res.getDimensionPixelSize(R.dimen.margin_left_small);
        // Example: a 1080 px wide screen with smaller_space 8 and margin_left_small 16 gives (1080
        // - (8+16)*2) / 3 = 1032 / 3 = 344 px per cell.
        imageWidth = (ScreenUtils.getDisplayWidth(activity) - (sFrame + sDFrame) * 2) / 3;
    }


    public void setGridWidth(int gridWidth) {
        int sFrame = activity.getResources().getDimensionPixelSize(R.dimen.smaller_space);
        // Example: gridWidth 900 and smaller_space 9 give (900 - 18) / 3 = 294 px. This overrides
        // the screen-based width from the constructor.
        imageWidth = (gridWidth - sFrame * 2) / 3;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }


    public void setPictures(List<Picture> picturesList) {
        this.pictures = picturesList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // 6 is the result whenever the list is larger than the branches below allow.
        int count = 6;
        // With the add tile on, 0 to 5 pictures give size + 1 cells (3 pictures give 4 cells, the
        // last being the add tile). Six or more give 6 cells, and a null list gives just the add
        // tile.
        if (showAdd) {//显示增加按钮，最多显示6张
            if (pictures == null) {
                count = 1;
            } else {
                if (pictures.size() < PhotoActivity.PICTRUE_LIMIT_SIZE) {
                    count = pictures.size() + 1;
                }
            }

        } else {
            // Without the add tile, the count is the list size up to six; a larger list is capped
            // at 6 and a null list gives 0.
            if (pictures == null) {
                count = 0;
            } else {
                if (pictures.size() <= PhotoActivity.PICTRUE_LIMIT_SIZE) {
                    count = pictures.size();
                }
            }
        }

        return count;
    }

    @Override
    public Picture getItem(int position) {
        Picture item = null;
        // A null or empty list makes every position return null, which getView draws as the add
        // tile.
        if (pictures != null && pictures.size() != 0) {
            if (showAdd) {
                // With the add tile on, exactly six pictures fill all positions. Otherwise
                // positions 0 to 4 that are within the list return a picture and the rest return
                // null. With 3 pictures, positions 0 to 2 are pictures and 3 is the add tile; with
                // 7 pictures, positions 0 to 4 are pictures and 5 is the add tile.
                if (pictures.size() == 6) {
                    item = pictures.get(position);
                } else {
                    if (position < 5) {
                        if (position < pictures.size()) {
                            item = pictures.get(position);
                        }
                    }

                }

            } else {
                // Without the add tile, positions map straight onto the list, and getCount keeps
                // them within its first six entries.
                item = pictures.get(position);
            }
        }
        return item;

    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.include_choose_image, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        final ImageView delete = (ImageView) convertView.findViewById(R.id.delete);

        // The cast requires item_image's parent in include_choose_image to be a RelativeLayout.
        // Setting both sides to imageWidth keeps each cell square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        imageView.setLayoutParams(params);

        final Picture item = getItem(position);

        Ln.e("getView position = " + position);
        if (item == null) {
            // An INVISIBLE delete icon still takes up its space, so add tiles keep the same layout
            // as picture cells.
            imageView.setImageResource(R.mipmap.image_add);
            delete.setVisibility(View.INVISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        addListener.onAddImage();
                    }
                }
            });

        } else {
            delete.setVisibility(View.VISIBLE);
            // Clearing the click listener matters because a reused view may still carry the add
            // tile's listener.
            imageView.setOnClickListener(null);

            // An in-memory bitmap takes priority over the file path. When both are absent no image
            // is set, so the cell shows whatever the reused view last held.
            if (item.getBitmap() != null) {
                imageView.setImageBitmap(item.getBitmap());
            } else if (!StringUtils.isBlank(item.getFilePath())){
                ImageLoader.Instance()
                    .load(item.getFilePath())
                    .placeholder(R.mipmap.image_bg_normal)
                    .fit()
                    .centerCrop()
                    .into(imageView);
            }
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null) {
                        // item is captured per cell, so each delete button reports its own
                        // picture.
                        addListener.onDeleteImage(item);
                    }
                }
            });
        }
        return convertView;
    }
}
