/*
 * Supplies a looping banner pager with one page per banner model, and reuses each page's inflated
 * layout through a holder stored in the view's tag. getView inflates or reuses the layout, then
 * bindView fills in the title, link text, description and image and wires up three click targets.
 * Every click goes through openBannerLink, which opens a product, category or web screen depending
 * on the banner's link type, and each click also records an analytics event. setData replaces the
 * list's contents in place and notifies the pager.
 */
package com.dji.store.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.HttpStore;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.BannerModel;
import com.dji.store.util.StringUtils;
import com.dji.store.view.LoopPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StoreBannerAdapter extends LoopPagerAdapter {
	
	/**
	 * These link type values are compared against a banner's link type in openBannerLink. With any
	 * other value, a click logs its event but opens nothing.
	 */
	public static final String LINK_PRODUCT  = "product";
	public static final String LINK_CATEGORY = "category";
	public static final String LINK_URL      = "url";
	
	BaseActivity activity;
	
	/**
	 * Held by reference and never copied. setData clears and refills this same list, so it must be
	 * non-null and mutable before setData is called.
	 */
	private List<BannerModel> banners;

	public StoreBannerAdapter(BaseActivity activity, List<BannerModel> banners) {
		this.activity = activity;
		this.banners = banners;
	}

	public void setData(List<BannerModel> items) {
		this.banners.clear();
		this.banners.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of failing.
		return banners == null ? 0 : banners.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		final BannerViewHolder viewHolder;
		// A null convertView means there is no page to reuse, so one is inflated and its holder is
		// stored in the tag. Otherwise the tag already holds the holder set here earlier.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_home_banner_detail, null);
			viewHolder = new BannerViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BannerViewHolder) convertView.getTag();
		}
		
		bindView(viewHolder, position);
		
		return convertView;
	}

	private void bindView(final BannerViewHolder viewHolder, final int position) {

		// The position must be within the list. A null entry leaves a reused page showing its
		// previous text, image and listeners.
		final BannerModel bannerModel = banners.get(position);
		if (bannerModel != null) {
			viewHolder.titleText.setText(bannerModel.getTitle());
			viewHolder.buyText.setText(bannerModel.getLink_text());
			viewHolder.contentText.setText(bannerModel.getDescription());
			
			// "http:" is prepended to the x2 image path, so a scheme-relative path becomes a full
			// http address. If the result fails the http check, no load starts and the image view
			// keeps what it showed before.
			String imgUrl = "http:" + bannerModel.getPicture().getUrls().getX2();
			if (StringUtils.isHttpUrl(imgUrl)) {
				ImageLoader.Instance()
							.load(imgUrl)
							.placeholder(R.mipmap.image_bg_large)
							.error(R.mipmap.image_bg_large_failed)
							.into(viewHolder.bannerImage);
				        		
			}
			
			// Listeners are set again on every bind, replacing the previous banner's ones, so a
			// recycled page opens the banner it now shows.
			viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openBannerLink(bannerModel);
				
					MobclickAgent.onEvent(activity, "click_home_banner");
					
				}
			});
			viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openBannerLink(bannerModel);
					
					MobclickAgent.onEvent(activity, "click_home_banner_content");
					
				}
			});
			viewHolder.buyText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openBannerLink(bannerModel);
					
					// Only the first four positions (0 to 3) log a per-position buy event. A click
					// at position 4 or later opens the link but logs nothing here.
					if (position == 0) {
						MobclickAgent.onEvent(activity, "click_home_banner_buy_1");
					} else if (position == 1) {
						MobclickAgent.onEvent(activity, "click_home_banner_buy_2");
					} else if (position == 2) {
						MobclickAgent.onEvent(activity, "click_home_banner_buy_3");
					} else if (position == 3) {
						MobclickAgent.onEvent(activity, "click_home_banner_buy_4");
					}
					
				}
			});
			
		}

	}

	private void openBannerLink(BannerModel bannerModel) {
		// Both the link and the link type must be non-blank, otherwise the click opens nothing.
		if (!StringUtils.isBlank(bannerModel.getLink()) && !StringUtils.isBlank(bannerModel.getLink_type())) {

			// Matching is exact and case-sensitive. A url link is appended to the store base
			// address instead of being used on its own.
			if (bannerModel.getLink_type().equals(LINK_PRODUCT)) {
				// open product page
				CommonFunction.startProductActivity(activity, null, bannerModel.getLink());
				
			} else if (bannerModel.getLink_type().equals(LINK_CATEGORY)){
				// open category page
				CommonFunction.startCategoryActivity(activity,bannerModel.getLink());
				
			} else if (bannerModel.getLink_type().equals(LINK_URL)) {
				// open web page
				CommonFunction.startWebActivity(activity, HttpStore.DJI_STORE_URL + bannerModel.getLink(), false, null);
				
			}

		}
	}

	public class BannerViewHolder {

		@Bind(R.id.img_view_banner)
		ImageView bannerImage;
		
		@Bind(R.id.txt_banner_title)
		TextView titleText;
		
		@Bind(R.id.txt_banner_content)
		TextView contentText;
		
		@Bind(R.id.txt_banner_buy)
		TextView buyText;
		
		@Bind(R.id.layout_banner_content)
		RelativeLayout contentLayout;

		/**
		 * Fills the five annotated fields from the given view. A missing id fails here, during
		 * construction.
		 */
		BannerViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
