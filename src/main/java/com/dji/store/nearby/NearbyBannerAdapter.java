/*
 * Supplies the pages of a banner carousel from NearbyBannerModel entries: getView inflates or
 * reuses an item view holding one image, loads the poster into it and makes a tap open the
 * banner's url in a web activity. The constructor's list is kept and changed in place by setData,
 * so the caller shares it.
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
import com.dji.store.model.NearbyBannerModel;
import com.dji.store.util.StringUtils;
import com.dji.store.view.LoopPagerAdapter;

import java.util.List;

public class NearbyBannerAdapter extends LoopPagerAdapter {
    BaseActivity activity;
    private List<NearbyBannerModel> banners;

    public NearbyBannerAdapter(BaseActivity activity, List<NearbyBannerModel> banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * Replaces the contents, not the reference, so the caller's original list is emptied and
     * refilled before pages refresh.
     */
    public void setData(List<NearbyBannerModel> list) {
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannerViewHolder mHolder = null;
        // The holder is stored as the view's tag so a recycled convertView skips inflation and
        // view lookup.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_nearby_banner_detail, null);
            mHolder = new BannerViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (BannerViewHolder) convertView.getTag();
        }

        final NearbyBannerModel model = banners.get(position);
        // The image loads only for a non-null model whose poster passes StringUtils.isHttpUrl,
        // showing the placeholder meanwhile and the failed image on error.
        if (model != null && StringUtils.isHttpUrl(model.getPoster())){
            ImageLoader.Instance().load(model.getPoster()).placeholder(R.mipmap.image_bg_large)
                    .error(R.mipmap.image_bg_large_failed).into(mHolder.imgViewBanner);
        }
        // Set on every call, not just on inflation, so a recycled view opens the url of the model
        // now at this position.
        mHolder.imgViewBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != model) {
                    CommonFunction.startWebActivity(activity,model.getUrl(), false, activity.getString(R.string.nearby_list_banner_title));
                }
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return (banners == null ? 0 : banners.size());
    }

    public class BannerViewHolder {
        @Bind(R.id.img_view_banner)
        ImageView imgViewBanner;

        BannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
