/*
 * Wraps one OrderModel reference, fixed at construction since no setter exists.
 */
package com.dji.store.event;

import com.dji.store.model.OrderModel;

public class OrderCancelEvent {

    private OrderModel orderModel;

    public OrderModel getOrderModel() {
        return orderModel;
    }

    public OrderCancelEvent(OrderModel orderModel) {
        this.orderModel = orderModel;
    }
}
