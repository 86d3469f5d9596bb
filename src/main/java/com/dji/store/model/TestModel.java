package com.dji.store.model;

/**
 * A reply wrapper that adds one ok flag, false when nothing filled it.
 */
public class TestModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
