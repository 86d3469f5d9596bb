package com.dji.store.model;

import java.io.Serializable;

/**
 * Serializable coin totals: total, available and available soon. No relation between the three is
 * enforced here.
 */
public class CoinsEntity implements Serializable {

    private float available_soon;
    private float total;
    private float available;

    public void setAvailable_soon(float available_soon) {
        this.available_soon = available_soon;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setAvailable(float available) {
        this.available = available;
    }

    public float getAvailable_soon() {
        return available_soon;
    }

    public float getTotal() {
        return total;
    }

    public float getAvailable() {
        return available;
    }
}
