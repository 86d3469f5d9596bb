package com.dji.store.model;

import com.google.gson.JsonObject;

/**
 * Only the reply wrapper is used: data maps area keys to city names.
 */
public class CityModel {
    public static class CityReturn extends BaseModel {
        private JsonObject data;

        public JsonObject getData() {
            return data;
        }
    }
}
