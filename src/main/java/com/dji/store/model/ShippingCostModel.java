/*
 * Request body for a shipping cost lookup, holding the destination state, country and city, a
 * coupon, an email and the cart products. The result comes back through the nested ReturnModel and
 * its ShippingFeeEntity. shipping has a getter but no setter, so it stays 0 unless the field is
 * written directly.
 */
package com.dji.store.model;

import java.util.List;

/**
 * 获取运费
 *
 */
public class ShippingCostModel {

    private String state;
    private String country;
    private String city;
    private String coupon;
    private String email;
    private List<CartModel.CartChange.ProductsEntity> products;
    private float shipping;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProducts(List<CartModel.CartChange.ProductsEntity> products) {
        this.products = products;
    }

    public String getCountry() {
        return country;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getEmail() {
        return email;
    }

    public List<CartModel.CartChange.ProductsEntity> getProducts() {
        return products;
    }

    public float getShipping() {
        return shipping;
    }

    /**
     * Non-static inner class: creating one in code needs an enclosing ShippingCostModel instance,
     * and ShippingFeeEntity likewise needs a ReturnModel.
     */
    public class ReturnModel extends BaseModel {

        private ShippingFeeEntity shipping_fee;

        /**
         * Accessor names use camel case while the field keeps its shipping_fee name.
         */
        public void setShippingFee(ShippingFeeEntity shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public ShippingFeeEntity getShippingFee() {
            return shipping_fee;
        }

        public class ShippingFeeEntity {
            /**
             * total and total_cents are set independently; neither setter updates the other.
             */
            private float total;
            private int total_cents;
            public void setTotal(float total) {
                this.total = total;
            }
            public void setTotalCents(int total_cents) {
                this.total_cents = total_cents;
            }
            public float getTotal() {
                return total;
            }
            public int getTotalCents() {
                return total_cents;
            }
        }
    }
}
