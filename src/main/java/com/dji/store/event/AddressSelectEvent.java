/*
 * Carries one AddressModel reference fixed at construction; the getter returns that same
 * reference, not a copy.
 */
package com.dji.store.event;

import com.dji.store.model.AddressModel;

public class AddressSelectEvent {

    private AddressModel addressModel;

    public AddressModel getAddressModel() {
        return addressModel;
    }

    public AddressSelectEvent(AddressModel addressModel) {
        this.addressModel = addressModel;
    }
}
