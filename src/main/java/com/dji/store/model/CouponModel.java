/*
 * Holds a coupon result as a CouponEntity. The entity carries the discount both as a float and as
 * int discount_cents, the currency and its symbol, subunit_to_unit, a success flag with a reason,
 * free shipping, a promotion message, whether the promotion is joined, and a gift list. The entity
 * sits in the coupon field of CouponModel and in the coupon field of CouponReturn, a BaseModel
 * reply whose accessors are named getCouponEntity and setCouponEntity.
 */
package com.dji.store.model;

import java.util.List;

public class CouponModel {

    private CouponEntity coupon;

    public void setCoupon(CouponEntity coupon) {
        this.coupon = coupon;
    }

    public CouponEntity getCoupon() {
        return coupon;
    }

    public static class CouponReturn extends BaseModel {

        private CouponEntity coupon;

        public CouponEntity getCouponEntity() {
            return coupon;
        }

        public void setCouponEntity(CouponEntity couponEntity) {
            this.coupon = couponEntity;
        }
    }

    /**
     * This is an inner class, not static, so building one directly needs an enclosing CouponModel.
     * success and reason have getters but no setters.
     */
    public class CouponEntity {
        /**
         * discount, discount_cents and subunit_to_unit are stored independently, and nothing here
         * derives one from another.
         */
        private int discount_cents;
        private String currency_symbol;
        private String currency;
        private float discount;

        private int subunit_to_unit;
        private boolean success;
        private String reason;

        public boolean isSuccess() {
            return success;
        }

        public String getReason() {
            return reason;
        }

        public int getSubunit_to_unit() {
            return subunit_to_unit;
        }

        public void setSubunit_to_unit(int subunit_to_unit) {
            this.subunit_to_unit = subunit_to_unit;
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

        private boolean free_shipping;

        private String promotion_message;
        private boolean join_promotion;
        /**
         * The element type is a wildcard, so reads yield Object and only null can be added through
         * this reference.
         */
        private List<?> gifts;

        public void setFree_shipping(boolean free_shipping) {
            this.free_shipping = free_shipping;
        }

        public void setPromotion_message(String promotion_message) {
            this.promotion_message = promotion_message;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public void setJoin_promotion(boolean join_promotion) {
            this.join_promotion = join_promotion;
        }

        public void setDiscount_cents(int discount_cents) {
            this.discount_cents = discount_cents;
        }

        public void setGifts(List<?> gifts) {
            this.gifts = gifts;
        }

        public boolean isFree_shipping() {
            return free_shipping;
        }

        public String getPromotion_message() {
            return promotion_message;
        }

        public float getDiscount() {
            return discount;
        }

        public boolean isJoin_promotion() {
            return join_promotion;
        }

        public int getDiscount_cents() {
            return discount_cents;
        }

        public List<?> getGifts() {
            return gifts;
        }
    }

}
