/*
 * Wraps a string as raw text; nothing here parses or validates it, and it is package-private.
 */
package com.dji.store.event;

public class HandleCartItemsEvent {
    String strJson;

    public HandleCartItemsEvent(String strJson) {
        this.strJson = strJson;
    }

    public String getStrJson() {
        return strJson;
    }

    public void setStrJson(String strJson) {
        this.strJson = strJson;
    }
}
