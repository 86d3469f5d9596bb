/*
 * Uses a single shape, an id, display text and an optional postal code, for entries at every level
 * of a location hierarchy. Five nested wrappers extend BaseModel, and each holds one List of these
 * entries under its own field name (countries, states, cities, districts or streets), so each
 * wrapper can bind its own response. Unlike the Skypixel models, none of these types implements
 * Serializable.
 */
package com.dji.store.model;

import java.util.List;

public class StateModel {

    private String id;
    private String text;
    private String postal_code;

    /**
     * Setters store values as given; postal_code may stay null for entries that never receive one.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public static class NationList extends BaseModel {

        private List<StateModel> countries;

        /**
         * The getter returns the stored list reference itself, so changes a caller makes to it are
         * visible through this wrapper; the same holds for the other four wrappers.
         */
        public List<StateModel> getCountries() {
            return countries;
        }

        public void setCountries(List<StateModel> countries) {
            this.countries = countries;
        }
    }

    /**
     * StateList follows the same pattern as NationList, differing only in the field name, and so
     * do the city, district and street wrappers below.
     */
    public static class StateList extends BaseModel {

        private List<StateModel> states;

        public List<StateModel> getStates() {
            return states;
        }

        public void setStates(List<StateModel> states) {
            this.states = states;
        }
    }

    public static class CityList extends BaseModel {

        private List<StateModel> cities;

        public List<StateModel> getCities() {
            return cities;
        }

        public void setCities(List<StateModel> cities) {
            this.cities = cities;
        }
    }

    public static class DistrictList extends BaseModel {

        private List<StateModel> districts;

        public List<StateModel> getDistricts() {
            return districts;
        }

        public void setDistricts(List<StateModel> districts) {
            this.districts = districts;
        }
    }

    public static class StreetList extends BaseModel {

        private List<StateModel> streets;

        public List<StateModel> getStreets() {
            return streets;
        }

        public void setStreets(List<StateModel> streets) {
            this.streets = streets;
        }
    }
}
