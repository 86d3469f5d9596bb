/*
 * Groups a country string, an email and a list of CartModel.CartChange.ProductsEntity items. The
 * setters and getters are plain, with no checks, and the list is stored by reference.
 */
package com.dji.store.model;

import java.util.List;

public class CouponRequestModel {

    private String country;
    private String email;
    private List<CartModel.CartChange.ProductsEntity> products;

    public void setCountry(String country) {
        this.country = country;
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

    public String getEmail() {
        return email;
    }

    public List<CartModel.CartChange.ProductsEntity> getProducts() {
        return products;
    }


}
