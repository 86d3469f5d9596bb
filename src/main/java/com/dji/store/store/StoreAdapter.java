/*
 * Feeds the store home screen's RecyclerView a list with a fixed shape: a banner pager at position
 * 0, a horizontal strip of category tiles at position 1, one product-grid row for each entry of
 * products, and a footer at the last position. getItemViewType and getItemCount define that shape,
 * onCreateViewHolder inflates a holder for each type, and onBindViewHolder hands each row to one
 * bind method per type. The three lists and the autoScroll flag are shared state; the setters
 * replace them and then trigger a rebind. Clicks open other screens through CommonFunction or the
 * activity and log analytics events with MobclickAgent.
 */
package com.dji.store.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.base.BaseActivity;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.BannerModel;
import com.dji.store.model.CategoryModel;
import com.dji.store.model.ProductModel;
import com.dji.store.util.Ln;
import com.dji.store.view.CirclePageIndicator;
import com.dji.store.view.CustomGridView;
import com.dji.store.view.CustomLoopViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {
    /**
     * Type codes for the four kinds of row; which code a row gets depends only on its position,
     * see getItemViewType.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Category slugs that bindCategory turns into analytics event names.
     */
    private static final String SLUG_PHANTOM = "phantom";
    private static final String SLUG_PHANTOM_ACCESSORIES = "phantom-accessories";
    private static final String SLUG_INSPIRE_1 = "inspire-1";
    private static final String SLUG_OSMO = "osmo";
    private static final String SLUG_HANDHELD_GIMBALS = "handheld-gimbals";
    private static final String SLUG_SPREADING_WINGS = "spreading-wings";
    private static final String SLUG_FLAME_WHEEL_ARF_KIT = "flame-wheel-arf-kit";
    private static final String SLUG_TUNED_PROPULSION_SYSTEM = "tuned-propulsion-system";
    private static final String SLUG_ACCESSORIES_OTHERS = "accessories-others";
    private static final String SLUG_DEVELOPER_TOOLS = "developer-tools";

    /**
     * The lists are held by reference, not copied, so a caller that changes one in place must
     * still call a setter or notify the adapter before the rows refresh.
     */
    private List<BannerModel> banners;
    private List<CategoryModel> categories;
    /**
     * Each entry becomes one product-grid row; entry i is shown at adapter position i + 2.
     */
    private List<CategoryModel> products;
    BaseActivity activity;

    /**
     * Takes effect only when there are two or more banners and the banner row is rebound.
     */
    private boolean autoScroll;

    /**
     * The activity must be a BaseActivity or the cast throws ClassCastException; its inflater and
     * startActivity helper are used throughout.
     */
    public StoreAdapter(Activity activity, List<BannerModel> banners, List<CategoryModel> categories,
                        List<CategoryModel> products) {
        this.banners = banners;
        this.categories = categories;
        this.products = products;
        this.activity = (BaseActivity) activity;
    }


    /**
     * Each setter swaps one list and rebinds every row, because the row count depends on products
     * and the banner and category rows read the other two lists.
     */
    public void setBanner(List<BannerModel> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public void setCategory(List<CategoryModel> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setProducts(List<CategoryModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type that is not listed below, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        switch (viewType) {
            case TYPE_BANNER:
                holder = new BannerViewHolder(layoutInflater.inflate(R.layout.item_home_banner, parent, false));
                break;
            case TYPE_CATEGORY:
                holder = new CategoryViewHolder(layoutInflater.inflate(R.layout.item_home_category_hori, parent, false));
                break;
            case TYPE_PRODUCT:
                holder = new ProductViewHolder(layoutInflater.inflate(R.layout.item_home_product, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new LangSettingViewHolder(layoutInflater.inflate(R.layout.item_home_footer, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so each case can cast the holder to the
        // class that onCreateViewHolder made for that same type.
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                bindBanner((BannerViewHolder) holder);
                break;
            case TYPE_CATEGORY:
                bindCategory((CategoryViewHolder) holder);
                break;
            case TYPE_PRODUCT:
                bindProduct((ProductViewHolder) holder, position);
                break;
            case TYPE_FOOTER:
                bindLangSetting((LangSettingViewHolder) holder);
                break;
        }
    }

    /**
     * The banner is always at position 0, so only that row is rebound to start or stop scrolling.
     */
    public void setBannerAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        notifyItemChanged(0);
    }

    private void bindBanner(BannerViewHolder holder) {
        // With no banners the holder is left untouched.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // A new pager adapter is set on every bind, so the pager always shows the current banners
        // list.
        holder.loopPagerBanner.setAdapter(new StoreBannerAdapter(activity, banners));
        // One banner gives no indicator and no scrolling, whatever autoScroll says; two or more
        // show the indicator tied to the pager, and scrolling follows autoScroll.
        if (banners.size() == 1) {
            holder.circleIndicatorBanner.setVisibility(View.GONE);
            holder.loopPagerBanner.stopAutoScroll();
        } else {
            holder.circleIndicatorBanner.setVisibility(View.VISIBLE);
            if (autoScroll) {
                holder.loopPagerBanner.startAutoScroll();
            } else {
                holder.loopPagerBanner.stopAutoScroll();
            }
            holder.circleIndicatorBanner.setViewPager(holder.loopPagerBanner);
        }
    }

    private void bindCategory(final CategoryViewHolder holder) {
        if (categories == null || categories.size() == 0) {
            return;
        }
        // The row is rebound on every data change, and clearing it first keeps a new set of tiles
        // from piling up on each bind.
        holder.layoutHoriCategory.removeAllViews();
        for (final CategoryModel model : categories) {
            final LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_home_category_hori_detail, holder.layoutHoriCategory, false);
            ImageView coverView = (ImageView) layout.findViewById(R.id.imv_product);
            TextView titleView = (TextView) layout.findViewById(R.id.txt_title);

            // Three tiles fill the visible width: a scroll view 1080 px wide gives 360 px per
            // tile. Before the first layout pass the measured width is 0, and the tile keeps the
            // width from its layout file.
            if (holder.horizontalView.getMeasuredWidth() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = holder.horizontalView.getMeasuredWidth() / 3;
                layout.setLayoutParams(layoutParams);
            }

            titleView.setText(model.getTitle());
            // Without a cover or its versions the image view is left as inflated and gets no
            // placeholder; otherwise the URL is built by putting http: in front of the
            // retina_small string.
            if (model.getCover() != null && model.getCover().getVersions() != null) {
                String imageUrl = "http:" + model.getCover().getVersions().getRetina_small();
                ImageLoader.Instance().load(imageUrl)
                        .placeholder(R.mipmap.image_bg_normal)
                        .into(coverView);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ln.e("setCategoryData onClick index = " + 0);

                    // The slug picks both the analytics event and the category to open; a slug not
                    // in the list below logs no event but still opens its category.
                    String slug = model.getSlug();
                    if (SLUG_PHANTOM.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_phantom");
                    } else if (SLUG_PHANTOM_ACCESSORIES.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_phantom_acc");
                    } else if (SLUG_INSPIRE_1.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_inspire_1");
                    } else if (SLUG_OSMO.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_osmo");
                    } else if (SLUG_HANDHELD_GIMBALS.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_handheld");
                    } else if (SLUG_SPREADING_WINGS.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_spreading");
                    } else if (SLUG_FLAME_WHEEL_ARF_KIT.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_flame");
                    } else if (SLUG_TUNED_PROPULSION_SYSTEM.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_tuned");
                    } else if (SLUG_ACCESSORIES_OTHERS.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_acc");
                    } else if (SLUG_DEVELOPER_TOOLS.equals(slug)) {
                        MobclickAgent.onEvent(activity, "click_home_category_developer");
                    }

                    CommonFunction.startCategoryActivity(activity, slug);
                }
            });
            holder.layoutHoriCategory.addView(layout);
            // Each tile posts a scroll back to the left edge 100 ms later, so a rebound strip
            // starts at its beginning and not where the old strip was left.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.horizontalView.smoothScrollTo(0, 0);
                }
            }, 100);
        }
    }

    private void bindProduct(ProductViewHolder holder, final int position) {
        // Null when products is empty or the position is not a product row, and the row is then
        // left unbound; row below equals the products index that getCategoryModel used.
        final CategoryModel model = getCategoryModel(position);
        // The analytics below count the product rows from 0.
        final int row = position - 2;
        if (model != null) {
            holder.txtCategoryTitle.setText(model.getTitle());
            holder.txtCategoryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first three rows have named events; tapping More on a later row
                    // just opens the category.
                    if (row == 0) {
                        MobclickAgent.onEvent(activity, "click_home_product_phantom");
                    } else if (row == 1) {
                        MobclickAgent.onEvent(activity, "click_home_product_inspire");
                    } else if (row == 2) {
                        MobclickAgent.onEvent(activity, "click_home_product_osmo");
                    }

                    CommonFunction.startCategoryActivity(activity, model.getSlug());
                }
            });
            // A new grid adapter is made on each bind and gets this row's products together with
            // its progress bar.
            holder.gridViewCategory.setAdapter(new StoreProductGridAdapter(activity, model.getProducts(), holder.progressBar));
            holder.gridViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Guards the get below against a missing or empty list.
                    if (model.getProducts() == null || model.getProducts().size() == 0)
                        return;

                    // itemPosition indexes the same list handed to the grid adapter, so the tapped
                    // cell maps to this product; the whole list is passed along with the chosen
                    // slug.
                    ProductModel productModel = model.getProducts().get(itemPosition);
                    CommonFunction.startProductActivity(activity, model.getProducts(), productModel.getSlug());

                    // Events are logged only for the first three cells of the first three rows;
                    // for example row 1, cell 2 logs click_home_product_inspire_3, and any other
                    // tap opens the product without logging.
                    if (row == 0) {
                        if (itemPosition == 0) {
                            MobclickAgent.onEvent(activity, "click_home_product_phantom_1");
                        } else if (itemPosition == 1) {
                            MobclickAgent.onEvent(activity, "click_home_product_phantom_2");
                        } else if (itemPosition == 2) {
                            MobclickAgent.onEvent(activity, "click_home_product_phantom_3");
                        }
                    } else if (row == 1) {
                        if (itemPosition == 0) {
                            MobclickAgent.onEvent(activity, "click_home_product_inspire_1");
                        } else if (itemPosition == 1) {
                            MobclickAgent.onEvent(activity, "click_home_product_inspire_2");
                        } else if (itemPosition == 2) {
                            MobclickAgent.onEvent(activity, "click_home_product_inspire_3");
                        }
                    } else if (row == 2) {
                        if (itemPosition == 0) {
                            MobclickAgent.onEvent(activity, "click_home_product_osmo_1");
                        } else if (itemPosition == 1) {
                            MobclickAgent.onEvent(activity, "click_home_product_osmo_2");
                        } else if (itemPosition == 2) {
                            MobclickAgent.onEvent(activity, "click_home_product_osmo_3");
                        }
                    }
                }
            });

        }
    }

    private void bindLangSetting(LangSettingViewHolder holder) {
        // The footer's only action: log the event, then open CategoryListActivity through the
        // BaseActivity helper.
        holder.layoutViewAllProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "click_home_all");

                activity.startActivity(CategoryListActivity.class);
            }
        });
    }

    /**
     * Maps an adapter position to its entry in products; positions 0 and 1 and the last position
     * hold no product. With three products the count is 6, so positions 2, 3 and 4 give indices 0,
     * 1 and 2, and position 5 is the footer.
     */
    private CategoryModel getCategoryModel(int position) {
        if (products == null || products.size() == 0) {
            return null;
        }
        if (position == 0 || position == 1 || position == getItemCount() - 1) {
            return null;
        }
        int index = position - 2;
        return products.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are checked first, and since the count is at least 3, the footer never
        // falls on either of them.
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_CATEGORY;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_PRODUCT;
        }
    }

    @Override
    public int getItemCount() {
        // The banner, the category strip and the footer are always present, so a null or empty
        // products list still yields 3 rows.
        return products == null ? 3 : products.size() + 3;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor through the matching ViewBinder,
     * which assigns them directly, so they must stay visible within the package.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.loop_pager_banner)
        CustomLoopViewPager loopPagerBanner;
        @Bind(R.id.circle_indicator_banner)
        CirclePageIndicator circleIndicatorBanner;

        BannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the category strip: the scroll view whose width sizes the tiles, and the inner
     * LinearLayout that receives them.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_hori_category)
        LinearLayout layoutHoriCategory;
        @Bind(R.id.horizontal_view)
        HorizontalScrollView horizontalView;

        CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One product row: a title bar with a More link above a grid of products, plus a progress bar
     * that is handed to the grid adapter.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_category_title)
        TextView txtCategoryTitle;
        @Bind(R.id.txt_category_more)
        TextView txtCategoryMore;
        @Bind(R.id.layout_category_title)
        RelativeLayout layoutCategoryTitle;
        @Bind(R.id.grid_view_category)
        CustomGridView gridViewCategory;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.layout_category_product)
        FrameLayout layoutCategoryProduct;

        ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Used for the footer row; its one view is the link to all products.
     */
    static class LangSettingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_view_all_products)
        RelativeLayout layoutViewAllProducts;

        LangSettingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
