/*
 * Serializable cart line item holding one product's id, title, cover, prices, quantity and
 * currency details, all as plain fields with no validation. ProductModel.covertToCartItem builds
 * these from a product's first variant and sets quantity to 1. That conversion never sets the
 * *_cents fields, shipping_day or total, so those keep 0 or null until something else sets them.
 */
package com.dji.store.model;

import java.io.Serializable;

/**
 * 商品-item
 *
 */

public class ProductEntity implements Serializable {

    /**
     * String here, while ProductModel keeps an int id; covertToCartItem fills it from the first
     * variant's id.
     */
    private String id;
    private String title;
    private CoverEntity cover;
    /**
     * Float display price; covertToCartItem copies it from the first variant, not from
     * ProductModel's own price field.
     */
    private float price;
    private float origin_price;//原价
    private float package_price;
    /**
     * covertToCartItem starts each new item at 1; setQuantity accepts any int, including zero or
     * negatives.
     */
    private int quantity;//数量

    /**
     * These integer prices sit beside the float ones, and nothing here keeps each pair in step;
     * covertToCartItem sets none of the three, so they stay 0 unless set elsewhere.
     */
    private int price_cents;
    private int origin_price_cents;
    private int package_price_cents;

    private String slug;
    /**
     * Copied from the variant together with currency and currency_symbol; no method in this class
     * uses it to convert between price and price_cents.
     */
    private int subunit_to_unit;
    private String currency;
    private String currency_symbol;
    private String shipping_day;
    /**
     * Plain stored value, not derived from price times quantity; it stays 0 until setTotal is
     * called.
     */
    private float total;

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public int getPrice_cents() {
        return price_cents;
    }

    public void setPrice_cents(int price_cents) {
        this.price_cents = price_cents;
    }

    public int getOrigin_price_cents() {
        return origin_price_cents;
    }

    public void setOrigin_price_cents(int origin_price_cents) {
        this.origin_price_cents = origin_price_cents;
    }

    public int getPackage_price_cents() {
        return package_price_cents;
    }

    public void setPackage_price_cents(int package_price_cents) {
        this.package_price_cents = package_price_cents;
    }

    public float getPackage_price() {
        return package_price;
    }

    public void setPackage_price(float package_price) {
        this.package_price = package_price;
    }

    public float getOrigin_price() {
        return origin_price;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setOrigin_price(float origin_price) {
        this.origin_price = origin_price;
    }

    /**
     * Named in camel case although the field keeps its underscore name, unlike the other accessors
     * here.
     */
    public String getShippingDay() {
        return shipping_day;
    }

    public void setShippingDay(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
