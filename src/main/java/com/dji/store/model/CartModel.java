/*
 * CartModel is the cart as read back: its products, a quantity and the currency code and symbol.
 * CartReturn wraps it with BaseModel's reply fields. CartChange and its ProductsEntity have only
 * setters and carry product id and quantity pairs outward.
 */
package com.dji.store.model;

import java.util.List;

public class CartModel {
    private List<ProductEntity> products;
    private int quantity;
    private String currency;
    private String currency_symbol;

    public List<ProductEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public static class CartChange {
        private List<ProductsEntity> products;

        public void setProducts(List<ProductsEntity> products) {
            this.products = products;
        }

        /**
         * The id is a String here. CartRequestModel reuses this entry type for its product list.
         */
        public static class ProductsEntity {
            private String id;
            private int quantity;

            public void setId(String id) {
                this.id = id;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }

    public static class CartReturn extends BaseModel {
        private CartModel cart;

        public CartModel getCart() {
            return cart;
        }
    }
}
