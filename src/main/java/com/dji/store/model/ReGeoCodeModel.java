/*
 * Holds a reverse-geocoding reply: a status and a list of results. Each result has a formatted
 * address and address components, and each component carries a long name, a short name and a list
 * of type tags. Check isSuccess before reading the results.
 */
package com.dji.store.model;

import java.util.List;

/**
 * Reply of the Google reverse-geocoding API: status is "OK" on success.
 */
public class ReGeoCodeModel {
    private String status;
    private List<ResultsEntity> results;

    public List<ResultsEntity> getResults() {
        return results;
    }

    /**
     * This is an exact, case-sensitive match, and a null status counts as failure.
     */
    public boolean isSuccess() {
        return "OK".equals(status);
    }

    public static class ResultsEntity {
        private String formatted_address;
        private List<Address_componentsEntity> address_components;

        public String getFormatted_address() {
            return formatted_address;
        }

        public List<Address_componentsEntity> getAddress_components() {
            return address_components;
        }

        public static class Address_componentsEntity {
            private String long_name;
            private String short_name;
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
