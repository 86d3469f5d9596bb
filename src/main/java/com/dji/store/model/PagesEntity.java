/*
 * Models one navigation link (link path, display text and key, as in the sample comment).
 * CommonLinkReturn adds a list of such links to BaseModel's members. The setter stores the list
 * reference and the getter returns that same reference, which is null until set.
 */
package com.dji.store.model;

import java.util.List;

public class PagesEntity {
    /**
     * link : /products
     * text : 发现
     * key : services
     */

    private String link;
    private String text;
    private String key;

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }

    public static class CommonLinkReturn extends BaseModel {
        private List<PagesEntity> pages;

        public void setPages(List<PagesEntity> pages) {
            this.pages = pages;
        }

        public List<PagesEntity> getPages() {
            return pages;
        }
    }

}
