/*
 * Holds the fields of an upload response: two integer codes, a message and an id string. The class
 * has no success check of its own, so callers must read status and retcode themselves to decide on
 * the outcome.
 */
package com.dji.store.model;

import java.io.Serializable;

public class SkypixelUploadModel implements Serializable {

    private int status;
    private int retcode;
    private String message;
    private String share_page_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShare_page_id(String share_page_id) {
        this.share_page_id = share_page_id;
    }

    public int getRetcode() {
        return retcode;
    }

    public String getMessage() {
        return message;
    }

    public String getShare_page_id() {
        return share_page_id;
    }
}
