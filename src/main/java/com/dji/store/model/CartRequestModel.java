/*
 * Write-only request body pairing a country with product id and quantity entries taken from
 * CartModel.CartChange.
 */
package com.dji.store.model;

import java.util.List;

public class CartRequestModel {
    private String country;
    private List<CartModel.CartChange.ProductsEntity> products;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProducts(List<CartModel.CartChange.ProductsEntity> products) {
        this.products = products;
    }
}
