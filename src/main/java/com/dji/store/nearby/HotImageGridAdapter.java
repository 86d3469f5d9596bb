/*
 * Feeds a grid of square photo thumbnails from HotModel.PhotoEntity items, each sized so three fit
 * across the screen width. While photos is null the grid shows three cells with a default image;
 * setData swaps the list and redraws. Each image load reports back to an optional ProgressBar,
 * which is hidden once a load succeeds or fails.
 */
package com.dji.store.nearby;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.HotModel;
import com.dji.store.util.Ln;
import com.dji.store.util.ScreenUtils;
import com.dji.store.util.StringUtils;
import com.squareup.picasso.Callback;

import java.util.List;

/**
 * Hot image grid 适配器
 */
public class HotImageGridAdapter extends BaseAdapter {

    private List<HotModel.PhotoEntity> photos;
    BaseActivity activity;
    private int itemSize;
    /**
     * Null when built with the two-argument constructor; the load callbacks then leave it alone.
     */
    ProgressBar progressBar ;

    public HotImageGridAdapter(BaseActivity activity, List<HotModel.PhotoEntity> photos,ProgressBar pb) {
        this.activity = activity;
        this.progressBar = pb;
        this.photos = photos;
        computeItemSize();
    }


    public HotImageGridAdapter(BaseActivity activity, List<HotModel.PhotoEntity> photos) {
        this.activity = activity;
        this.photos = photos;
        computeItemSize();
    }


    private void computeItemSize() {
        Resources res = activity.getResources();
        int space_s = res.getDimensionPixelSize(R.dimen.smaller_space);
        int margin_l_s = res.getDimensionPixelSize(R.dimen.margin_left_small);
        //屏幕宽，３张图，间隔and内边距
        itemSize = ( ScreenUtils.getDisplayWidth(activity) -  (space_s + margin_l_s) * 2) / 3;
    }


    public void setData(List<HotModel.PhotoEntity> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data yields three cells, so the grid shows a row of defaults before data arrives;
        // an empty list yields none.
        return this.photos == null ? 3 : this.photos.size();
    }

    @Override
    public HotModel.PhotoEntity getItem(int position) {
        // Returns null for those placeholder cells, which getView turns into the default image.
        return (this.photos == null || this.photos.size() == 0) ? null : this.photos.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_grid_image, null);
        }

        HotModel.PhotoEntity photo = getItem(position);
        ImageView view = (ImageView) convertView.findViewById(R.id.item_image);
        // Casts to LinearLayout.LayoutParams, so item_image must sit in a LinearLayout; width and
        // height are both itemSize to keep the cell square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        view.setLayoutParams(params);
        // placeholder cells (no data yet) have no photo
        String imageUrl = photo == null ? null : photo.getThumb_l_url();
        if (photo == null || StringUtils.isBlank(imageUrl)) {
            view.setImageResource(R.mipmap.nearby_user_back1);

        } else {
            if (!StringUtils.isHttpUrl(imageUrl)) {
                imageUrl = "http:" + imageUrl;
            }

            // fit() scales the image to the cell bounds set above. Both callbacks hide the
            // progress bar, unless the activity is finishing or no bar was given.
            ImageLoader.Instance()
                    .load(imageUrl)
                    .fit()
                    .into(view, new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            if (!activity.isFinishing() && progressBar !=null){
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            Ln.e("getView onError");
                            if (!activity.isFinishing() && progressBar !=null){
                                progressBar.setVisibility(View.GONE);
                            }

                        }
                    });


        }

        return convertView;
    }
}
