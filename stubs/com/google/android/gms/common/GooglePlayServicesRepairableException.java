// Stand-in for Google Play services, which can't be had here: Play services need the user to
// repair them (update or enable).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
