/*
 * Describes one product variant: prices, currency, cover, free shipping, status and weight, with
 * plain getters and setters. It is Serializable, so a variant can travel with the models that
 * contain it. The setters do no checking, and the class holds no logic beyond storing values.
 */
package com.dji.store.model;

import java.io.Serializable;

public class VariantsEntity implements Serializable{
    /**
     * Returns subunit_to_unit exactly as stored; no method here applies it to the float prices.
     */
    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    /**
     * Stored separately from the prices, so callers that need it must read it themselves.
     */
    private int subunit_to_unit;
    /**
     * Prices use float, so decimal amounts may not be exact, and comparing two prices with == can
     * fail for values that look equal.
     */
    private float package_price;

    public float getPackage_price() {
        return package_price;
    }

    public void setPackage_price(float package_price) {
        this.package_price = package_price;
    }
    private CoverEntity cover;
    private String currency;
    private String currency_symbol;
    private FreeShippingEntity free_shipping;
    private float price;
    /**
     * The id is a String here, unlike the int ids of the task and profile models.
     */
    private String id;
    /**
     * Kept separately from price; this class does not check how the two relate.
     */
    private float origin_price;
    private String type;
    private String title;
    private String slug;
    private String shipping_day;
    /**
     * Status reuses the StatusEntity type nested in ProductModel, so a change to that type also
     * affects variants.
     */
    private ProductModel.StatusEntity status;
    /**
     * Integer weight; the unit is not stated here.
     */
    private int weight;

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setFree_shipping(FreeShippingEntity free_shipping) {
        this.free_shipping = free_shipping;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin_price(float origin_price) {
        this.origin_price = origin_price;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setStatus(ProductModel.StatusEntity status) {
        this.status = status;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public FreeShippingEntity getFree_shipping() {
        return free_shipping;
    }

    public float getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public float getOrigin_price() {
        return origin_price;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getShipping_day() {
        return shipping_day;
    }

    public ProductModel.StatusEntity getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
