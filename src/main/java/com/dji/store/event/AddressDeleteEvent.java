/*
 * Immutable holder of one address id, set only through the constructor.
 */
package com.dji.store.event;

public class AddressDeleteEvent {

    private int addressId;

    public int getAddressId() {
        return addressId;
    }

    public AddressDeleteEvent(int addressId) {
        this.addressId = addressId;
    }
}
