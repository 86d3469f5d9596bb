/*
 * Feeds a horizontally scrolling RecyclerView with Sky Pixel pictures that repeat without end, by
 * folding every adapter position onto the picture list with position modulo pictureCount. Each
 * bound row shows the poster's name and avatar, and a creation time formatted by region. It also
 * shows the distance from the location read at construction, and the picture, whose URL goes to
 * the picture viewer when tapped. setPictureList replaces the list and triggers a full rebind.
 */
package com.dji.store.nearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.base.BaseApplication;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.DjiUserModel;
import com.dji.store.model.PictureModel;
import com.dji.store.model.SkyPixelPicture;
import com.dji.store.util.TimeUtils;

import java.util.List;

/**
 * Sky Pixel图片的横向列表，简称SP
 */
public class SkyPixelHorizontalAdapter extends RecyclerView.Adapter {
    BaseActivity activity;
    private List<SkyPixelPicture> pictures;
    /**
     * Read once in the constructor, so every distance is measured from this point until a new
     * adapter is created.
     */
    private LatLng location;
    private BaseApplication application;
    /**
     * Divisor for folding positions. It starts at 1 so the modulo never divides by zero, and it is
     * updated only when a non-empty list is supplied. For example, with 3 pictures, position 7
     * maps to index 1.
     */
    private int pictureCount = 1;

    public SkyPixelHorizontalAdapter(BaseActivity activity, List<SkyPixelPicture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
        if (this.pictures != null && this.pictures.size() > 0) {
            pictureCount = pictures.size();
        }

        application = this.activity.getBaseApplication();
//        获取当前位置，用于计算距离
        location = application.getLatLng();
    }

    /**
     * Returns the list reference the adapter holds, the same one onBindViewHolder reads.
     */
    public List<SkyPixelPicture> getUserList() {
        return pictures;
    }

    public void setPictureList(List<SkyPixelPicture> pictures) {
        this.pictures = pictures;
        if (this.pictures != null && this.pictures.size() > 0) {
            pictureCount = pictures.size();
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Gives each repeated position the id of the picture it shows. For example, with 4
        // pictures, positions 2, 6 and 10 all get id 2.
        return position % pictureCount;
    }

    @Override
    public int getItemCount() {
        // With no pictures the list shows nothing. Otherwise positions run up to Integer.MAX_VALUE
        // - 1 and are folded onto real indices in onBindViewHolder.
        if (pictures == null || pictures.size() == 0)
            return 0;
        else
            //            实现滚动列表的无限循环，要数目足够的大
            return Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        return new PictureViewHolder(inflater.inflate(R.layout.item_sky_pixel_horizontal_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureViewHolder pictureHolder = (PictureViewHolder) holder;
        if (pictures == null)
            return;

        // Uses the same modulo as getItemId, so the picture shown matches the row's id.
        SkyPixelPicture picture = pictures.get(position % pictureCount);

        if (picture == null)
            return;

        // Without an account, the name is cleared and the default avatar is shown.
        if (picture.getAccount() != null) {
            pictureHolder.userNameText.setText(picture.getAccount().getName());
            //        获取头像地址
            String headerUrl = picture.getAccount().getAvatar() + "@!64x64";
            // The default avatar stays visible while the suffixed avatar URL loads.
            ImageLoader.Instance().load(headerUrl).placeholder(R.mipmap.nearby_default_header).into(pictureHolder.headerImage);
        } else {
            pictureHolder.userNameText.setText("");
            showHeader(pictureHolder.headerImage, null);
        }

//        时间格式要按地区来显示
        long created = TimeUtils.getTimeFrom8601UTC000Z(picture.getCreated_at());
        if (application.isChina()) {
            pictureHolder.postTimeText.setText(TimeUtils.getDisplayTime(created, false));
        } else {
            pictureHolder.postTimeText.setText(TimeUtils.getEnglishTime(created, false));
        }

//        设置两个地点的距离
        CommonFunction.setFormatDistance(activity, pictureHolder.distanceText, location, picture.getLatitude(), picture.getLongitude());
        // Kept final so the click listener opens the same suffixed URL that was loaded into the
        // thumbnail.
        final String url = picture.getImage_url() + "@!670x382";
        ImageLoader.Instance().load(url).placeholder(R.mipmap.image_bg_large).error(R.mipmap.image_bg_large_failed).into(pictureHolder.skyPixelImage);

//        点击SP缩略图时，打开对应的大图
        pictureHolder.skyPixelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.startPicturesView(activity, url);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Loads the user's original-size avatar when the user has an avatar with URLs. Otherwise it
     * sets the default avatar resource, and a null user also takes this default path.
     */
    public void showHeader(ImageView headerImageView, DjiUserModel user) {
        String userUrl = "";
        if (user != null) {
            PictureModel model = user.getAvatar();
            if (model != null && model.getUrls() != null) {
                userUrl = model.getUrls().getOriginal();
                ImageLoader.Instance().load(userUrl).placeholder(R.mipmap.nearby_default_header).into(headerImageView);

                return;
            }
        }
//        没有头像时显示默认头像
        headerImageView.setImageResource(R.mipmap.nearby_default_header);
    }


    static class PictureViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imv_header)
        ImageView headerImage;
        @Bind(R.id.txt_user_name)
        TextView userNameText;
        @Bind(R.id.txt_post_time)
        TextView postTimeText;
        @Bind(R.id.imv_sky_pixel)
        ImageView skyPixelImage;
        @Bind(R.id.txt_distance)
        TextView distanceText;

        PictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
