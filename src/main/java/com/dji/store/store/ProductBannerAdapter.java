/*
 * Supplies product photo banners to a LoopPagerAdapter. getView inflates an item only when no view
 * is passed for reuse, keeps a BannerViewHolder in the view's tag, and loads the photo's X2 image
 * through ImageLoader. The photo list is shared with the constructor's caller, and setData
 * replaces its contents in place.
 */
package com.dji.store.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.ProductModel.PhotosEntity;
import com.dji.store.util.StringUtils;
import com.dji.store.view.LoopPagerAdapter;

import java.util.List;

public class ProductBannerAdapter extends LoopPagerAdapter {

    //所有图片
    private List<PhotosEntity> photos;
    //Activity
    private Activity activity;

    //构造函数，一产生就需要确定activity和数据
    public ProductBannerAdapter(Activity activity, List<PhotosEntity> bannerModels) {
        this.activity = activity;
        this.photos = bannerModels;
    }

    //设置轮播图数据
    public void setData(List<PhotosEntity> list) {
        // Clears and refills the caller's list in place; passing that same list leaves it empty,
        // and a null list from the constructor fails here.
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    //轮播图数量
    @Override
    public int getCount() {
        // A null list counts as zero banners.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        BannerViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_product_banner_detail, null);
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }


        bindBanner(holder, photos.get(position));
        return convertView;
    }

    //轮播图就是图片的控制
    private void bindBanner(BannerViewHolder holder, PhotosEntity bannerModel) {
        // A null entry, or a URL that isHttpUrl rejects, skips loading, so a reused view keeps its
        // earlier image.
        if (bannerModel != null) {
            String imgUrl = "http:" + bannerModel.getX2();
            if (StringUtils.isHttpUrl(imgUrl)) {
                ImageLoader.Instance().load(imgUrl).placeholder(R.mipmap.image_bg_large)
                        .error(R.mipmap.image_bg_large_failed).into(holder.bannerView);
            }
        }
    }

    public class BannerViewHolder {

        @Bind(R.id.img_view_banner)
        ImageView bannerView;

        BannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
