/*
 * A device entry with an id, a name and a slug, which have no setters. isSelected is public and
 * settable, so a picker can mark which devices are chosen.
 */
package com.dji.store.model;

import java.io.Serializable;

public class DeviceEntity implements Serializable {
    private int id;
    private String name;
    private String slug;
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
