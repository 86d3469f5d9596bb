/*
 * Request body for changing an existing order. An email and a payment_data string wrap an
 * OrderEntity limited to gateway, paid and a shipping address. This OrderEntity is a different
 * class from OrderCreateModel.OrderEntity despite the shared name, so imports must pick the right
 * one.
 */
package com.dji.store.model;

public class OrderUpdateModel {

    private String email;

    private OrderEntity order;
    private String payment_data;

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

    public static class OrderEntity {

        private String gateway;
        /**
         * paid is a string, not a boolean, and fields left unset stay null.
         */
        private String paid;
        private AddressModel shipping_address_attributes;

        public String getPaid() {
            return paid;
        }

        public void setPaid(String paid) {
            this.paid = paid;
        }

        public AddressModel getShipping_address_attributes() {
            return shipping_address_attributes;
        }

        public void setShipping_address_attributes(AddressModel shipping_address_attributes) {
            this.shipping_address_attributes = shipping_address_attributes;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }
    }
}
