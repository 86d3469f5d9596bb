/*
 * Binds cart products to list rows that show the title, formatted price, quantity, shipping text
 * and a cover image, and turns taps on each row's reduce, add and delete buttons into
 * CartItemHandler calls. setProductList copies the products into the adapter's own list and
 * refreshes the view. getView inflates a row or reuses one, stores the row's current position in
 * its ViewHolder, and fills the row from getItem. Each button carries its ViewHolder as a tag and
 * the adapter itself is the click listener, so onClick gets the position from the tag and looks up
 * the product at the moment of the tap.
 */
package com.dji.store.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dji.store.R;
import com.dji.store.common.CommonFunction;
import com.dji.store.common.ImageLoader;
import com.dji.store.model.ProductEntity;
import com.dji.store.util.Ln;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Null until setProductList is first called; getCount treats null as an empty list and getItem
     * returns null for it.
     */
    private List<ProductEntity> products;
    /**
     * Every handler call in onClick is guarded by a null check, so taps made before
     * setCartItemHandler change nothing, although the reduce and add analytics events are still
     * sent.
     */
    public CartItemHandler mCartItemHandler;

    public CartListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's list, so later
     * additions or removals in productList are not seen until the next call; null or empty input
     * leaves the cart view empty.
     */
    public void setProductList(List<ProductEntity> productList) {
        if (this.products == null) {
            this.products = new ArrayList<>();
        }
        this.products.clear();
        if (productList != null && productList.size() > 0) {
            products.addAll(productList);
        }
        Ln.e("changed setProductList");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        // A negative position returns null rather than throwing, and callers here test the result
        // for null.
        return products != null && position >= 0 ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cart_list, null);
            holder = new ViewHolder(convertView);
            // Listeners are attached only when a row is first inflated; recycled rows keep them,
            // and the shared listener finds the row through the tags set in ViewHolder.
            holder.reduceButton.setOnClickListener(this);
            holder.addCountButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be reassigned on every bind because a recycled row may have shown a different
        // position, and onClick reads this value to choose the product.
        holder.position = position;
        ProductEntity cartItem = getItem(position);
        if (cartItem != null) {
            holder.titleView.setText(cartItem.getTitle());
            holder.priceView.setText(CommonFunction.formatPrice(cartItem.getCurrency(), cartItem.getCurrency_symbol(), cartItem.getPrice()));
            holder.countView.setText(cartItem.getQuantity() + "");
            if (cartItem.getShippingDay() != null) {
                // Removes the strong markup from the shipping text, e.g. "Ships in <strong>2
                // days</strong>" is shown as "Ships in 2 days".
                holder.shippingDateView.setText(cartItem.getShippingDay().replace("<strong>", "").replace("</strong>", ""));
            } else {
                // Cleared explicitly so a recycled row does not keep the previous product's
                // shipping text.
                holder.shippingDateView.setText("");
            }
            if (cartItem.getCover() != null && cartItem.getCover().getVersions() != null) {
                // Prepends the http: scheme to the small cover version before loading it with a
                // placeholder; without a cover or versions the placeholder is set directly, which
                // also keeps a recycled row from showing a stale image.
                String productImageUrl = "http:" + cartItem.getCover().getVersions().getSmall();
                ImageLoader.Instance().load(productImageUrl).fit().placeholder(R.mipmap.image_bg_normal).into(holder.productImage);
            } else {
                holder.productImage.setImageResource(R.mipmap.image_bg_normal);
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Ln.e("CartListAdapter onClick");
        // The tag is the ViewHolder set in its constructor, so a view without one is ignored.
        final ViewHolder holder = (ViewHolder) v.getTag();
        if (holder != null) {
            ProductEntity productEntity = getItem(holder.position);
            if (productEntity != null) {
                switch (v.getId()) {
                    case R.id.reduce:
                        Ln.e("CartListAdapter onClick reduce");
                        MobclickAgent.onEvent(context,"click_cart_reduce");
                        // Quantity 1 is the floor, so a reduce tap at 1 only logs and records the
                        // event.
                        if (productEntity.getQuantity() > 1 && mCartItemHandler != null) {
                            mCartItemHandler.changeQuantity(productEntity.getId(), false);
                        }
                        break;
                    case R.id.add_count:
                        Ln.e("CartListAdapter onClick add_count");
                        MobclickAgent.onEvent(context,"click_cart_add");
                        // At 99 or more the handler is not called and a toast is shown instead.
                        if (productEntity.getQuantity() >= 99) {
                            Toast.makeText(context, R.string.cart_max_quantity, Toast.LENGTH_SHORT).show();
                        } else {
                            if (mCartItemHandler != null) {
                                mCartItemHandler.changeQuantity(productEntity.getId(), true);
                            }
                        }
                        break;
                    case R.id.cart_item_delete:
                        Ln.e("CartListAdapter onClick cart_item_delete");
                        if (mCartItemHandler != null) {
                            MobclickAgent.onEvent(context,"click_cart_delete");
                            mCartItemHandler.delete(productEntity.getId());
                        }
                        break;
                }
            }
        }
    }

    class ViewHolder {
        ImageView productImage;
        TextView titleView;
        TextView priceView;
        TextView shippingDateView;
        TextView countView;

        View reduceButton;
        View addCountButton;
        View deleteButton;

        int position;

        ViewHolder(View itemView) {
            productImage = (ImageView) itemView.findViewById(R.id.product_cart_image);
            titleView = (TextView) itemView.findViewById(R.id.product_cart_disc);
            priceView = (TextView) itemView.findViewById(R.id.product_cart_price);
            shippingDateView = (TextView) itemView.findViewById(R.id.product_cart_output_date);
            countView = (TextView) itemView.findViewById(R.id.product_cart_count);

            addCountButton = itemView.findViewById(R.id.add_count);
            reduceButton = itemView.findViewById(R.id.reduce);
            deleteButton = itemView.findViewById(R.id.cart_item_delete);

            // Tagging the buttons with the holder lets the shared onClick find the row's position;
            // only the three buttons get click listeners here.
            productImage.setTag(this);
            reduceButton.setTag(this);
            addCountButton.setTag(this);
            countView.setTag(this);

            deleteButton.setTag(this);
            shippingDateView.setTag(this);
        }
    }

    public void setCartItemHandler(CartItemHandler handler) {
        mCartItemHandler = handler;
    }

    /**
     * The adapter calls the boolean changeQuantity with true to add one and false to remove one,
     * and delete with the product's id.
     */
    public interface CartItemHandler {
        void changeQuantity(String productId, boolean isAdd);

        void changeQuantity(String productId, int quantity);

        void delete(String productId);
    }
}
