/*
 * Holds the shopping cart as a single shared instance: a list of ProductEntity items plus the
 * CartModel they came from, restored from SharedConfig JSON when the instance is first created and
 * written back by saveCartItems. Adding, deleting and changing quantities edit the list in place
 * and then call notifyChanged, which posts the new item count, a change event and a synchronize
 * event on the default EventBus; the add methods also post UpdateCartEvent. The add and step
 * methods stop an item at 99, and stepping down stops at 1. The total methods sum price times
 * quantity over the list, in float units or integer cents.
 */
package com.dji.store.store;

import com.dji.store.common.SharedConfig;
import com.dji.store.event.CartChangedNotifyEvent;
import com.dji.store.event.CartCountNotifyEvent;
import com.dji.store.event.SynchronizeCartEvent;
import com.dji.store.event.UpdateCartEvent;
import com.dji.store.model.CartModel;
import com.dji.store.model.ProductEntity;
import com.dji.store.model.ProductModel;
import com.dji.store.util.Ln;
import com.dji.store.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CartManager {
    private static CartManager instance;
    private static CartModel cartModel;
    /**
     * May be the very list returned by cartModel.getProducts() after getSavedInfo or setCartModel,
     * in which case edits here also change the model's product list.
     */
    private static List<ProductEntity> cartItemList;

    /**
     * Creates the instance on the first call, which also loads the saved cart.
     */
    public static CartManager getCartMgr() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    private CartManager() {
        // Empty defaults are set before getSavedInfo so that a missing or unparsable saved cart
        // still leaves a usable empty list.
        cartItemList = new ArrayList<>();
        cartModel = new CartModel();
        getSavedInfo();
    }

    public CartModel getCartModel() {
        return cartModel;
    }

    public void setCartModel(CartModel cartModel) {
        this.cartModel = cartModel;
        if (this.cartModel != null) {
            // Adopts the model's own product list rather than a copy; a null model is stored but
            // the previous list is kept, and no change events are posted.
            cartItemList = this.cartModel.getProducts();
        }
    }

    public void getSavedInfo() {
        String cart = SharedConfig.Instance().getCart();
        Ln.e("getSavedInfo = " + cart);
        // Blank saved text keeps the defaults, and a JSON error is printed and also keeps them,
        // because the fields are assigned only when parsing succeeds.
        if (!StringUtils.isBlank(cart)) {
            Gson gson = new Gson();
            try {
                cartModel = gson.fromJson(cart, CartModel.class);
                if (cartModel != null) {
                    cartItemList = cartModel.getProducts();
                    Ln.e("getSavedInfo mCartItemList.size= " + cartItemList.size());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }

    }

    public void saveCartItems() {
        // Only the product list is placed in the fresh CartModel, so whatever else the current
        // cartModel holds is not saved.
        CartModel cartModel = new CartModel();
        cartModel.setProducts(getCartProducts());
        String cartCache = new Gson().toJson(cartModel);
        Ln.e("saveCartItems = " + cartCache);
        SharedConfig.Instance().setCart(cartCache);
    }

    public boolean addToCart(ProductModel productModel) {
        ProductEntity item = ProductModel.covertToCartItem(productModel);
        return addToCart(item);
    }

    public boolean addToCart(ProductModel productModel, int quantity) {
        ProductEntity item = ProductModel.covertToCartItem(productModel);
        return addToCart(item, quantity);
    }

    /**
     * An id already in the cart is raised by one instead of being added again, e.g. 3 becomes 4;
     * at 99 or more the call returns false and posts nothing. A new id is appended with the
     * quantity it already carries, and a null list is replaced by a new list holding only this
     * item.
     */
    public boolean addToCart(ProductEntity cartItem) {
        if (cartItem == null) return false;
        if (cartItemList != null) {
            boolean isSameItem = false;
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity item = cartItemListIterator.next();
                if (!item.getId().equals(cartItem.getId())) {
                    continue;
                }
                isSameItem = true;
                int quantity = item.getQuantity();
                if (quantity >= 99) {
                    return false;
                }
                item.setQuantity(quantity + 1);
                break;
            }
            if (!isSameItem) {
                cartItemList.add(cartItem);
            }
            EventBus.getDefault().post(new UpdateCartEvent());
        } else {
            cartItemList = new ArrayList<>();
            cartItemList.add(cartItem);
            EventBus.getDefault().post(new UpdateCartEvent());
        }

        notifyChanged();
        return true;
    }

    public boolean addToCart(ProductEntity cartItem, int quantity) {
        if (cartItem == null) return false;
        // Zero or negative amounts are refused before anything changes.
        if (quantity < 1) {
            return false;
        }
        if (cartItemList != null) {
            boolean isSameItem = false;
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity item = cartItemListIterator.next();
                if (!item.getId().equals(cartItem.getId())) {
                    continue;
                }
                isSameItem = true;
                int orgQuantity = item.getQuantity();
                int newQuantity = orgQuantity + quantity;
                // The sum is capped, e.g. 95 + 10 stores 99; events are still posted but false is
                // returned, so 98 + 1 also reports false even though the item changed.
                if (newQuantity >= 99) {
                    item.setQuantity(99);
                    EventBus.getDefault().post(new UpdateCartEvent());

                    notifyChanged();
                    return false;
                }
                // Below the cap the sum is stored, e.g. 3 + 5 gives 8.
                item.setQuantity(newQuantity);
                break;
            }

            if (!isSameItem) {
                // A new item takes the requested amount as its quantity, replacing whatever it
                // carried.
                cartItem.setQuantity(quantity);
                cartItemList.add(cartItem);
            }
            EventBus.getDefault().post(new UpdateCartEvent());
            notifyChanged();
        } else {
            cartItemList = new ArrayList<>();
            cartItem.setQuantity(quantity);
            cartItemList.add(cartItem);
            notifyChanged();
            EventBus.getDefault().post(new UpdateCartEvent());
        }
        return true;

    }

    /**
     * Sums quantities over all items, e.g. items at 2 and 3 give 5; this is the count sent in
     * CartCountNotifyEvent.
     */
    public int getQuantity() {
        int quantity = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                quantity += cartItemEntity.getQuantity();
            }
        }
        return quantity;
    }


    /**
     * Posts the count first, then the change and synchronize events; the add, delete, quantity,
     * clear and set methods end here, but setCartModel does not.
     */
    public void notifyChanged() {
        EventBus.getDefault().post(new CartCountNotifyEvent(getQuantity()));
        EventBus.getDefault().post(new CartChangedNotifyEvent());
        EventBus.getDefault().post(new SynchronizeCartEvent());
    }


    /**
     * Linear search that returns the first item with a matching id, or null for a null id, a
     * missing list or no match.
     */
    public ProductEntity getCartItem(String id) {
        if (cartItemList == null || id == null) {
            return null;
        }
        Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
        while (cartItemListIterator.hasNext()) {
            ProductEntity item = cartItemListIterator.next();
            if (item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns false only for a null id or an empty or missing list; an id that is not found still
     * returns true and notifies.
     */
    public boolean deleteCartItem(String id) {
        if (cartItemList == null || id == null || cartItemList.size() < 1) {
            return false;
        }
        Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
        while (cartItemListIterator.hasNext()) {
            ProductEntity item = cartItemListIterator.next();
            if (item.getId().equals(id)) {
                // Removal goes through the list rather than the iterator, so the loop must break
                // at once; advancing an ArrayList iterator after a direct remove throws
                // ConcurrentModificationException.
                cartItemList.remove(item);
                break;
            }
        }

        notifyChanged();
        return true;
    }

    /**
     * Steps an item by one: adding stops at 99 and removing stops at 1, both returning false
     * without notifying, e.g. 1 with isPlus false stays 1. Unlike addToCart, no UpdateCartEvent is
     * posted.
     */
    public boolean changeQuantity(String id, boolean isPlus) {
        ProductEntity cartItem = getCartItem(id);
        if (cartItem != null) {
            int quantity = cartItem.getQuantity();

            if (isPlus) {
                if (quantity >= 99) {
                    return false;
                }
                quantity++;
            } else {
                if (quantity > 1) {
                    quantity--;
                } else {
                    return false;
                }
            }
            cartItem.setQuantity(quantity);
            notifyChanged();
            return true;
        }
        return false;
    }

    /**
     * Sets an absolute quantity; an unknown id returns false.
     */
    public boolean changeQuantity(String id, int quantity) {
        ProductEntity cartItem = getCartItem(id);
        if (cartItem != null) {
            // Only values from 1 to 98 are set.
            if (quantity >= 1 && quantity < 99) {
                cartItem.setQuantity(quantity);
                notifyChanged();
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Float sum of price times quantity, e.g. 19.99 × 2 + 5.00 × 1 gives about 44.98, subject to
     * float rounding.
     */
    public float getPriceTotal() {
        float priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                float price = cartItemEntity.getPrice();
                priceTotal += price * cartItemEntity.getQuantity();
            }
        }
        return priceTotal;
    }

    /**
     * Same sum in whole cents, e.g. 1999 × 2 + 500 × 1 = 4498, with no float rounding.
     */
    public int getPriceTotalCents() {
        int priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                int price = cartItemEntity.getPrice_cents();
                priceTotal += price * cartItemEntity.getQuantity();
            }
        }
        return priceTotal;
    }


    /**
     * Same summation using origin_price instead of price.
     */
    public float getOriginPriceTotal() {
        float priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                float price = cartItemEntity.getOrigin_price();
                priceTotal += price * cartItemEntity.getQuantity();
            }
        }
        return priceTotal;
    }


    public int getOriginPriceTotalCents() {
        int priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                int price = cartItemEntity.getOrigin_price_cents();
                priceTotal += price * cartItemEntity.getQuantity();
            }
        }
        return priceTotal;
    }

    /**
     * Same summation using package_price.
     */
    public float getPackagePriceTotal() {
        float priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                float price = cartItemEntity.getPackage_price();
                priceTotal += price * cartItemEntity.getQuantity();
            }

        }
        return priceTotal;
    }


    public int getPackagePriceTotalCents() {
        int priceTotal = 0;
        if (cartItemList != null) {
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                int price = cartItemEntity.getPackage_price_cents();
                priceTotal += price * cartItemEntity.getQuantity();
            }

        }
        return priceTotal;
    }

    /**
     * Empties the list in place, so every holder of this list object, including cartModel when the
     * two share it, sees an empty cart.
     */
    public void clearCart() {
        if (cartItemList != null) {
            cartItemList.clear();
        } else {
            cartItemList = new ArrayList<>();
        }
        notifyChanged();
    }

    /**
     * Returns the live list, not a copy, and never null; changes made through it skip
     * notifyChanged.
     */
    public List<ProductEntity> getCartProducts() {
        if (cartItemList == null) {
            cartItemList = new ArrayList<>();
        }
        return cartItemList;
    }

    /**
     * Refills the existing list object, so references obtained earlier from getCartProducts stay
     * current.
     */
    public void setCartProducts(List<ProductEntity> products) {
        if (cartItemList == null) {
            cartItemList = new ArrayList<>();
        }
        cartItemList.clear();
        cartItemList.addAll(products);
        notifyChanged();
    }

    public void setCart(CartModel cartModel) {
        this.cartModel = cartModel;
        // When the current list is the model's own product list, a new list is made first;
        // otherwise clear() would empty the source as well and nothing would be copied back.
        if (cartItemList == null || cartItemList == cartModel.getProducts()) {
            cartItemList = new ArrayList<>();
        }
        cartItemList.clear();
        if (cartModel.getProducts() != null && cartModel.getProducts().size() > 0) {
            cartItemList.addAll(cartModel.getProducts());
        }
        notifyChanged();
    }


    /**
     * Builds id and quantity pairs as CartChange.ProductsEntity objects; returns null, not an
     * empty list, when the cart is empty, so callers must check for null.
     */
    public List<CartModel.CartChange.ProductsEntity> convertToCartItems() {
        List<CartModel.CartChange.ProductsEntity> cartItems = null;
        if (cartItemList != null && cartItemList.size() >= 1) {
            cartItems = new ArrayList<>();
            Iterator<ProductEntity> cartItemListIterator = cartItemList.iterator();
            while (cartItemListIterator.hasNext()) {
                ProductEntity cartItemEntity = cartItemListIterator.next();
                CartModel.CartChange.ProductsEntity item = new CartModel.CartChange.ProductsEntity();
                item.setId(cartItemEntity.getId());
                item.setQuantity(cartItemEntity.getQuantity());
                Ln.e("convertToCartItems" + cartItemEntity.getQuantity());
                cartItems.add(item);
            }
        }
        return cartItems;
    }
}
