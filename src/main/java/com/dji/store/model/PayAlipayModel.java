/*
 * Holds one order_string value for an Alipay payment, kept as a single opaque string with no
 * parsing.
 */
package com.dji.store.model;

public class PayAlipayModel {

    private String order_string;

    public void setOrder_string(String order_string) {
        this.order_string = order_string;
    }

    public String getOrder_string() {
        return order_string;
    }
}
