/*
 * Holds one cart count as a public mutable int, readable directly or through the accessors.
 */
package com.dji.store.event;

public class CartCountNotifyEvent {

    public int mCartCount;

    public int getCartCount() {
        return mCartCount;
    }

    public void setCartCount(int cartCount) {
        mCartCount = cartCount;
    }

    public CartCountNotifyEvent(int cartCount) {
        mCartCount = cartCount;
    }
}
