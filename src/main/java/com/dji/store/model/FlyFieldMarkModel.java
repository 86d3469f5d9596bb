/*
 * Holds only an id, read from the reply that FlyFieldMarkReturn wraps. The id is 0 if nothing
 * filled it.
 */
package com.dji.store.model;

public class FlyFieldMarkModel {
    private int id;

    public int getId() {
        return id;
    }

    public static class FlyFieldMarkReturn extends BaseModel {
        private FlyFieldMarkModel data;

        public FlyFieldMarkModel getData() {
            return data;
        }
    }
}
