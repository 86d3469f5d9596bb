/*
 * Supplies banner pages to a looping pager, each showing a poster image and opening a destination
 * on tap. Pages reuse a recycled view through a holder kept in its tag. A tap opens the banner's
 * url in a web screen when one is set; otherwise target_type "Event" opens task detail and
 * "FlyField" opens the fly-field screen, both with target_id, and any other type does nothing.
 */
package com.dji.store.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.FlyFieldBannerModel;
import com.dji.store.view.LoopPagerAdapter;

import java.util.List;

/**
 * 飞行园banner
 */
public class FlyFieldBannerAdapter extends LoopPagerAdapter {

    private List<FlyFieldBannerModel> bannerList;
    BaseActivity activity;

    public FlyFieldBannerAdapter(BaseActivity activity, final List<FlyFieldBannerModel> list) {

        this.activity = activity;
        this.bannerList = list;
    }

    public void setData(List<FlyFieldBannerModel> list) {
        // Replaces the list, then asks the pager to refresh its pages.
        this.bannerList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return (bannerList == null ? 0 : bannerList.size());
    }

    public FlyFieldBannerModel getItem(int position){
        // Null for a null or empty list; otherwise position must be a valid index.
        if(bannerList == null || bannerList.size() < 1)
            return null;

        return bannerList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BannerViewHolder holder;

        // A fresh view gets its holder stored as the tag, which the reuse branch reads back.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_fly_field_banner, null);

            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        final FlyFieldBannerModel item = getItem(position);
        if (item != null) {
            // The placeholder shows while loading and the failure image if the load fails.
            ImageLoader.Instance().load(item.getPoster())
                    .placeholder(R.mipmap.image_bg_large)
                    .error(R.mipmap.image_bg_large_failed)
                    .into(holder.imgViewBanner);
        }

        // Set on every call so a reused view opens the item for this position.
        holder.imgViewBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {

                    // A non-empty url takes priority over target_type.
                    if (item.getUrl() != null && item.getUrl().length() > 0) {

                        CommonFunction.startWebActivity(activity, item.getUrl(), true, null);
                    } else {
                        String type = item.getTarget_type();

                        if (type != null) {
                            switch (type) {
                                case "Event":

                                    String eventType = item.getEvent_type();
                                    // Only the fly_together event type passes true; every other
                                    // event type, null included, passes false.
                                    if("fly_together".equals(eventType)){
                                        CommonFunction.startTaskDetail(activity, item.getTarget_id(),true);

                                    }else{
                                        CommonFunction.startTaskDetail(activity, item.getTarget_id(),false);
                                    }
                                    break;
                                case "FlyField":
                                    CommonFunction.startFlyActivity(activity, item.getTarget_id());
                                    break;
                            }
                        }
                    }
                }
            }
        });


        return convertView;
    }

    // region - viewholder

    public class BannerViewHolder {

        @Bind(R.id.img_view)
        ImageView imgViewBanner;

        BannerViewHolder(View view) {
            // Binds imgViewBanner from the page view by its id.
            ButterKnife.bind(this, view);
        }
    }

    // endregion
}
