/*
 * Adapter for a read-only three-column grid of picture thumbnails. Each PictureModel's thumb URL
 * is loaded into a square cell. Both constructors cap the grid at six items, and setLimitSize can
 * lift that cap. An optional progress bar supplied by the caller is hidden as soon as any cell's
 * load succeeds or fails, or when a cell has no item.
 */
package com.dji.store.base;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.PictureModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.squareup.picasso.Callback;

import java.util.List;

public class PictureModelGridAdapter extends BaseAdapter {

    BaseActivity activity;
    private List<PictureModel> pictureModels;
    private boolean limitSize = true;
    /**
     * Owned by the caller and null when the two-argument constructor is used; every use checks for
     * null.
     */
    ProgressBar progressBar;
    private int imageWidth;

    public PictureModelGridAdapter(BaseActivity activity, List<PictureModel> pictureModels, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.pictureModels = pictureModels;
        limitSize = true;
        computeImageWidth();
    }

    public PictureModelGridAdapter(BaseActivity activity, List<PictureModel> pictures) {
        this.activity = activity;
        this.pictureModels = pictures;
        limitSize = true;
        computeImageWidth();
    }

    public boolean isLimitSize() {
        return limitSize;
    }

    public void setLimitSize(boolean limitSize) {
        this.limitSize = limitSize;
    }


    public void setGridWidth(int gridWidth) {
        int sFrame = activity.getResources().getDimensionPixelSize(R.dimen.smaller_space);
        imageWidth = (gridWidth - sFrame * 2) / 3;
    }


    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    private void computeImageWidth() {
        Resources res = activity.getResources();
        int sFrame = res.getDimensionPixelSize(R.dimen.smaller_space);
        int sDFrame = res.getDimensionPixelSize(R.dimen.margin_left_small);
        // Same three-column formula as PictureGridAdapter: (1080 - (8+16)*2) / 3 = 344 px for a
        // 1080 px screen with dimensions 8 and 16.
        imageWidth = (ScreenUtils.getDisplayWidth(activity) - (sFrame + sDFrame) * 2) / 3;
    }


    public void setData(List<PictureModel> pictures) {
        this.pictureModels = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With the cap on, lists of up to six show in full and a longer list shows only its first
        // 6 (9 models give 6 cells). With the cap off, every model is shown, and a null list gives
        // 0.
        int count = 6;
        if (pictureModels == null) {
            count = 0;
        } else {
            if (limitSize) {//限制大小
                if (pictureModels.size() <= PhotoActivity.PICTRUE_LIMIT_SIZE) {
                    count = pictureModels.size();
                }
            } else {
                count = pictureModels.size();
            }
        }
        return count;
    }

    @Override
    public PictureModel getItem(int position) {
        PictureModel item = null;
        // A null or empty list returns null; getCount is 0 in that case, so getView is not
        // normally asked for it.
        if (pictureModels != null && pictureModels.size() != 0) {
            item = pictureModels.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_grid_image, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);

        // The cast requires item_image's parent in item_grid_image to be a LinearLayout; equal
        // width and height keep each cell square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        imageView.setLayoutParams(params);

        PictureModel item = getItem(position);
        // With no item, the placeholder is shown and the shared progress bar is hidden, since no
        // load will follow to hide it.
        if (item == null) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            imageView.setImageResource(R.mipmap.image_bg_normal);
        } else {
            String url = item.getUrls().getThumb();
            // Any thumb value that is not an http URL gets "http:" prefixed, so a value starting
            // with "//" becomes an http URL.
            if (!StringUtils.isHttpUrl(url)) {
                url = "http:" + url;
            }
            ImageLoader.Instance().load(url)
                .placeholder(R.mipmap.image_bg_normal)
                .fit()
                .centerCrop()
                .into(imageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // Guards against hiding the bar after the activity has begun finishing; a
                        // failed load hides it too, so the bar never spins forever on an error.
                        if (!activity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        Ln.e("getView onError");
                        if (!activity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        }
        return convertView;
    }
}
