/*
 * Builds the request body for placing an order. A top-level email and payment_data string wrap an
 * OrderEntity that carries the cart lines, addresses, invoice, coupon, currency, source, gateway
 * and flags. Callers fill the nested objects through setters and then pass the whole tree on as
 * one object. Nothing here validates totals, checks that items exist or fills defaults. The shape
 * follows the sample in OrderEntity's comment, and the snake_case names double as JSON keys under
 * Gson's default naming.
 */
package com.dji.store.model;

import java.util.List;

public class OrderCreateModel {

    private String email;
    /**
     * payment_data is a plain string here, while OrderModel keeps the returned payment_data as a
     * JsonObject.
     */
    private String payment_data;

    private OrderEntity order;

    public String getPayment_data() {
        return payment_data;
    }

    public void setPayment_data(String payment_data) {
        this.payment_data = payment_data;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public String getEmail() {
        return email;
    }

    public OrderEntity getOrder() {
        return order;
    }

    /**
     * Unset fields keep Java defaults: false for agreement and track_with_sms, 0 for
     * credit_discount_cents, and null for the strings, addresses, invoice and item list.
     */
    public static class OrderEntity {
        /**
         * agreement : true
         * coupon : 0
         * currency : CNY
         * source : iphone_app
         * items_attributes : [{"item_id":"enterpr001","quantity":"1"},{"item_id":"enterpr007","quantity":"1"},{"item_id":"1017","quantity":"1"},{"item_id":"1050","quantity":"1"},{"item_id":"1262","quantity":"1"},{"item_id":"1474","quantity":"1"},{"item_id":"2520","quantity":"1"},{"item_id":"1269","quantity":"1"}]
         * track_with_sms : true
         * credit_discount_cents : 0
         * gateway : alipay_app
         */

        private boolean agreement;
        /**
         * Shipping and billing addresses are separate AddressModel references, and setting one
         * never copies it into the other.
         */
        private AddressModel shipping_address_attributes;
        private AddressModel billing_address_attributes;
        private InvoiceEntity invoice_attributes;
        /**
         * coupon is a string (the sample sends "0"), not a number.
         */
        private String coupon;
        private String currency;
        private String source;
        private boolean track_with_sms;
        /**
         * An int count of cents, so a discount of 12.50 is stored as 1250; values above 2147483647
         * do not fit.
         */
        private int credit_discount_cents;
        private String gateway;
        /**
         * Each entry is one cart line. The sample sends quantity as the quoted string "1", while
         * the field is an int.
         */
        private List<ItemsEntity> items_attributes;

        public void setAgreement(boolean agreement) {
            this.agreement = agreement;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setShipping_address_attributes(AddressModel shipping_address_attributes) {
            this.shipping_address_attributes = shipping_address_attributes;
        }

        public void setItems_attributes(List<ItemsEntity> items_attributes) {
            this.items_attributes = items_attributes;
        }

        public void setTrack_with_sms(boolean track_with_sms) {
            this.track_with_sms = track_with_sms;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setCredit_discount_cents(int credit_discount_cents) {
            this.credit_discount_cents = credit_discount_cents;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setBilling_address_attributes(AddressModel billing_address_attributes) {
            this.billing_address_attributes = billing_address_attributes;
        }

        public void setInvoice_attributes(InvoiceEntity invoice_attributes) {
            this.invoice_attributes = invoice_attributes;
        }

        public boolean isAgreement() {
            return agreement;
        }

        public String getCoupon() {
            return coupon;
        }

        public AddressModel getShipping_address_attributes() {
            return shipping_address_attributes;
        }

        public List<ItemsEntity> getItems_attributes() {
            return items_attributes;
        }

        public boolean isTrack_with_sms() {
            return track_with_sms;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSource() {
            return source;
        }

        public int getCredit_discount_cents() {
            return credit_discount_cents;
        }

        public String getGateway() {
            return gateway;
        }

        public AddressModel getBilling_address_attributes() {
            return billing_address_attributes;
        }

        public InvoiceEntity getInvoice_attributes() {
            return invoice_attributes;
        }

        /**
         * One cart line: an item id string and an int quantity that defaults to 0 if never set.
         */
        public static class ItemsEntity {
            /**
             * item_id : enterpr001
             * quantity : 1
             */

            private String item_id;
            private int quantity;

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getItem_id() {
                return item_id;
            }
        }
    }
}
