/*
 * Wraps a list of country strings. The nested reply class carries it under data, together with
 * BaseModel's success and error fields.
 */
package com.dji.store.model;

import java.util.List;

public class AvailableCountryModel {
    private List<String> countries;

    public List<String> getCountries() {
        return countries;
    }

    public static class AvailableCountryReturn extends BaseModel {
        private AvailableCountryModel data;

        public AvailableCountryModel getData() {
            return data;
        }
    }
}
