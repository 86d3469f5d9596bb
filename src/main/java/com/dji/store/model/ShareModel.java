/*
 * A reply wrapper whose only added field is the link to share, read-only.
 */
package com.dji.store.model;

public class ShareModel extends BaseModel {
    private String link;

    public String getLink() {
        return link;
    }
}
