/*
 * Wraps one result string given at construction, with no setter afterward.
 */
package com.dji.store.event;

public class AliPayResultEvent {

    private String result;

    public String getResult() {
        return result;
    }

    public AliPayResultEvent(String result) {
        this.result = result;
    }
}
