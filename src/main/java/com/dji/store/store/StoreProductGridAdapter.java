/*
 * Adapts a list of ProductModel items to product cells for an AdapterView. Each cell shows the
 * title, short summary, formatted price and a small cover image loaded through ImageLoader. Cells
 * are reused through a ProductViewHolder kept in the view's tag, so the layout is inflated and
 * bound only once per recycled view. An optional ProgressBar passed to the first constructor is
 * hidden whenever an image load finishes, whether it succeeds or fails.
 */
package com.dji.store.store;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.ProductModel;
import com.squareup.picasso.Callback;

import java.util.List;

public class StoreProductGridAdapter extends ArrayAdapter<ProductModel> {
    Activity activity;

    /**
     * Null when the two-argument constructor is used; the image callbacks check for that.
     */
    ProgressBar progressBar;

    public StoreProductGridAdapter(Activity activity, List<ProductModel> list, ProgressBar progressBar) {
        // The resource ID is 0 because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(activity, 0, list);
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public StoreProductGridAdapter(Activity activity, List<ProductModel> list) {
        super(activity, 0, list);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder viewHolder = null;

        // A null convertView means there is no recycled cell, so one is inflated and its holder is
        // stored in the tag. A recycled cell reuses the holder from its tag.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_home_product_detail, null);
            viewHolder = new ProductViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductViewHolder) convertView.getTag();
        }

        ProductModel product = getItem(position);
        viewHolder.titleText.setText(product.getTitle());
        viewHolder.shortSummaryText.setText(product.getShort_summary());
        String price = CommonFunction.formatPrice(product.getCurrency(), product.getCurrency_symbol(), product.getPrice());
        viewHolder.priceText.setText(price);
        final String image = "http:" + product.getCover().getVersions().getSmall();

        ImageLoader.Instance().load(image)
                .placeholder(R.mipmap.image_bg_normal)
                .into(viewHolder.imageView, new Callback.EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        // Any cell's image load hides the single shared progress bar. Nothing is
                        // done once the activity is finishing.
                        if (!activity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (!activity.isFinishing() && progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
        return convertView;
    }

    /**
     * The constructor binds the holder's fields to the cell view through ButterKnife.
     */
    static class ProductViewHolder {
        @Bind(R.id.img_view_category_product)
        ImageView imageView;
        @Bind(R.id.txt_category_product_title)
        TextView titleText;
        @Bind(R.id.txt_category_product_short)
        TextView shortSummaryText;
        @Bind(R.id.txt_category_product_price)
        TextView priceText;
        ProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
