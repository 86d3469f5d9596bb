/*
 * Turns a list of SkyPixel pictures into list rows showing the poster's name and avatar, the post
 * time, the distance from the user and the large picture, which opens a picture viewer when
 * tapped. Rows are recycled through a ViewHolder kept in each view's tag, and setData swaps in a
 * new list and refreshes the list view.
 */
package com.dji.store.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dji.store.model.SkyPixelPicture;
import com.dji.store.util.TimeUtils;
import com.dji.store.view.CircleImageView;

import java.util.List;

public class SkyPixelPictureListAdapter extends BaseAdapter {

    /**
     * SkyPixel图片列表
     */
    private List<SkyPixelPicture> pictures;
    /**
     * application
     */
    private BaseApplication application;
    /**
     * 计算距离
     */
    private LatLng location;
    /**
     * 所在Activity
     */
    BaseActivity activity;

    public SkyPixelPictureListAdapter(BaseActivity activity, List<SkyPixelPicture> pictures) {
        this.activity = activity;
        this.pictures = pictures;

        application = this.activity.getBaseApplication();
        // The user location is read once at construction, so the distances use that position for
        // the adapter's whole life.
        location = application.getLatLng();
    }

    /**
     * The activity passes the same list it keeps appending to, so each call refreshes the rows
     * with the latest pages.
     */
    public void setData(List<SkyPixelPicture> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public SkyPixelPicture getItem(int position) {
        // A null or empty list gives null, and getView then leaves the row unbound.
        return (pictures == null || pictures.size() == 0) ? null : pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the tag is reused, so the views are not looked up again.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_sky_pixel_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SkyPixelPicture picture = getItem(position);
        if (picture != null) {
            // Without an account, the name is cleared and the default avatar is shown.
            if (picture.getAccount() != null) {
                viewHolder.txtUserName.setText(picture.getAccount().getName());
                // A fixed suffix is added to the avatar URL before loading, and the default header
                // image shows as the placeholder until it loads.
                String avatar = picture.getAccount().getAvatar() + "@!64x64";
                ImageLoader.Instance().load(avatar)
                        .placeholder(R.mipmap.nearby_default_header)
                        .into(viewHolder.imvHeader);
            } else {
                viewHolder.txtUserName.setText("");
                viewHolder.imvHeader.setImageResource(R.mipmap.nearby_default_header);
            }

            // The creation time string is converted by TimeUtils, then shown in the Chinese
            // display format when the application reports China and in the English format
            // otherwise.
            long time = TimeUtils.getTimeFrom8601UTC000Z(picture.getCreated_at());
            if(application.isChina()){
                viewHolder.txtPostTime.setText(TimeUtils.getDisplayTime(time, false));
            }else{
                viewHolder.txtPostTime.setText(TimeUtils.getEnglishTime(time, false));
            }
            CommonFunction.setFormatDistance(activity, viewHolder.txtDistance, location, picture.getLatitude(), picture.getLongitude());

            // The URL is final so the click listener can capture it. The listener is set again on
            // every bind, so a recycled row opens its current picture and not the one it showed
            // before.
            final String imageUrl = picture.getImage_url() + "@!670x382";
            ImageLoader.Instance().load(imageUrl)
                    .placeholder(R.mipmap.image_bg_large)
                    .error(R.mipmap.image_bg_large_failed)
                    .into(viewHolder.imvSkyPixel);

            viewHolder.imvSkyPixel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonFunction.startPicturesView(activity, imageUrl);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            });
        }

        return convertView;
    }

    /**
     * Binds the row's views once, when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.imv_header)
        CircleImageView imvHeader;
        @Bind(R.id.txt_user_name)
        TextView txtUserName;
        @Bind(R.id.txt_post_time)
        TextView txtPostTime;
        @Bind(R.id.imv_sky_pixel)
        ImageView imvSkyPixel;
        @Bind(R.id.txt_distance)
        TextView txtDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
