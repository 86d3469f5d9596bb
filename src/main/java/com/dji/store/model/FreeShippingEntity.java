/*
 * Carries a free-shipping flag and a text string from the same payload; the class only stores and
 * returns both, with no checks and no derived values.
 */
package com.dji.store.model;

import java.io.Serializable;

/**
 * @ClassName: FreeShippingEntity
 */
public class FreeShippingEntity implements Serializable {

    private boolean free_shipping;
    private String text;

    public void setFree_shipping(boolean free_shipping) {
        this.free_shipping = free_shipping;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFree_shipping() {
        return free_shipping;
    }

    public String getText() {
        return text;
    }
}
