/*
 * A code and name pair with getters and setters. StatesList wraps a reply that lists these pairs
 * under data.
 */
package com.dji.store.model;

import java.util.List;

public class StateH5Model {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class StatesList extends BaseModel {
        private List<StateH5Model> data;

        public List<StateH5Model> getData() {
            return data;
        }
    }
}
