/*
 * Describes a catalogue product: text sections, images, price and currency data, shipping and
 * status details, and a list of purchasable variants. It also has wrappers for list and
 * single-product responses. covertToCartItem links it to the cart by turning the first variant
 * into a ProductEntity with quantity 1, so a product needs at least one variant before it can be
 * converted. That conversion does not read the product's own price fields. PhotosEntity and
 * StatusEntity are plain holders, and nothing here validates or copies the lists.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 *
 */
public class ProductModel implements Serializable {

    private int id;
    private String title;
    private String short_summary;
    private String currency;
    private String currency_symbol;
    private String shipping_day;
    /**
     * These three prices are independent floats; covertToCartItem ignores them and takes the
     * prices from the first variant instead.
     */
    private float price;//最终价格
    private float origin_price;//原价
    private float package_price;//分开购买的价格

    private String type;
    private String slug;
    private String corner_mark;
    private String overview;//介绍
    private String faq;
    private String tech_specs;//规格说明
    private String box_content;//包清单

    private CoverEntity cover;
    private FreeShippingEntity free_shipping;
    private List<PhotosEntity> photos;
    /**
     * Order matters: covertToCartItem always uses index 0, so the first entry is what goes into
     * the cart.
     */
    private List<VariantsEntity> variants;
    private StatusEntity status;

    /**
     * Stored here but not passed on by covertToCartItem, which reads subunit_to_unit from the
     * variant instead.
     */
    private int subunit_to_unit;

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public float getPackage_price() {
        return package_price;
    }

    public void setPackage_price(float package_price) {
        this.package_price = package_price;
    }

    public void setOverview(String overview) {
        this.overview = overview;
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

    public void setTech_specs(String tech_specs) {
        this.tech_specs = tech_specs;
    }

    public void setVariants(List<VariantsEntity> variants) {
        this.variants = variants;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhotos(List<PhotosEntity> photos) {
        this.photos = photos;
    }

    public void setShipping_day(String shipping_day) {
        this.shipping_day = shipping_day;
    }

    public void setCover(CoverEntity cover) {
        this.cover = cover;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public void setBox_content(String box_content) {
        this.box_content = box_content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin_price(float origin_price) {
        this.origin_price = origin_price;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setShort_summary(String short_summary) {
        this.short_summary = short_summary;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public String getOverview() {
        return overview;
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

    public String getTech_specs() {
        return tech_specs;
    }

    public List<VariantsEntity> getVariants() {
        return variants;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<PhotosEntity> getPhotos() {
        return photos;
    }

    public String getShipping_day() {
        return shipping_day;
    }

    public CoverEntity getCover() {
        return cover;
    }

    public float getPrice() {
        return price;
    }

    public String getFaq() {
        return faq;
    }

    public String getCorner_mark() {
        return corner_mark;
    }

    public String getBox_content() {
        return box_content;
    }

    public int getId() {
        return id;
    }

    public float getOrigin_price() {
        return origin_price;
    }

    public String getSlug() {
        return slug;
    }

    public String getShort_summary() {
        return short_summary;
    }

    public StatusEntity getStatus() {
        return status;
    }

    /**
     * Holds two strings, x1 and x2, stored and returned unchanged; the product keeps a list of
     * these.
     */
    public static class PhotosEntity implements Serializable {
        private String x1;
        private String x2;

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public String getX1() {
            return x1;
        }

        public String getX2() {
            return x2;
        }
    }

    /**
     * Code and text pair; nothing here checks code against known values.
     */
    public static class StatusEntity implements Serializable {
        private String code;
        private String text;

        public void setCode(String code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 购物车对象转换
     */
    public static ProductEntity covertToCartItem(ProductModel productModel) {
        // Returns null for a null model. Otherwise variants must be non-null and non-empty:
        // getVariants().get(0) throws a NullPointerException for a null list, and List.get throws
        // for an empty one.
        if(productModel == null){
            return  null;
        }
        ProductEntity productsEntity = new ProductEntity();
        // Every converted item starts as a single unit; later changes go through setQuantity.
        productsEntity.setQuantity(1);
        // Each field reads variant 0 again instead of a saved reference, so all values come from
        // the same entry only as long as the list is not changed between these calls.
        productsEntity.setId(productModel.getVariants().get(0).getId());
        productsEntity.setTitle(productModel.getVariants().get(0).getTitle());
        productsEntity.setPrice(productModel.getVariants().get(0).getPrice());
        productsEntity.setOrigin_price(productModel.getVariants().get(0).getOrigin_price());
        productsEntity.setPackage_price(productModel.getVariants().get(0).getPackage_price());
        productsEntity.setSlug(productModel.getVariants().get(0).getSlug());
        productsEntity.setCurrency(productModel.getVariants().get(0).getCurrency());
        productsEntity.setCurrency_symbol(productModel.getVariants().get(0).getCurrency_symbol());
        // price_cents, origin_price_cents, package_price_cents, shipping_day and total are not
        // copied, so the new item keeps 0 or null for them.
        productsEntity.setSubunit_to_unit(productModel.getVariants().get(0).getSubunit_to_unit());
        productsEntity.setCover(productModel.getVariants().get(0).getCover());
        return productsEntity;
    }

    /**
     * Wraps a list response; the accessors are named for a product list while the field is called
     * data.
     */
    public static class ProductModelList extends BaseModel {

        private List<ProductModel> data;

        public List<ProductModel> getProductModelList() {
            return data;
        }

        public void setProductModelList(List<ProductModel> data) {
            this.data = data;
        }
    }

    /**
     * Wraps a single-product response held in the product field.
     */
    public static class ProductModelSingle extends BaseModel {

        private ProductModel product;

        public ProductModel getProductModel() {
            return product;
        }

        public void setProductModel(ProductModel data) {
            this.product = data;
        }
    }
}
