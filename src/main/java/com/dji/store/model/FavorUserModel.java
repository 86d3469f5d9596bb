/*
 * Holds one DjiUserModel, read-only, and is Serializable so it can go into an Intent.
 */
package com.dji.store.model;

import java.io.Serializable;

public class FavorUserModel implements Serializable {
    private DjiUserModel user;

    public DjiUserModel getUser() {
        return user;
    }
}
