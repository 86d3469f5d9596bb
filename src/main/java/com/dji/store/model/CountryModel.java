/*
 * Describes a country: alpha2, name, currency, currency symbol, subunit_to_unit and a list of
 * languages. Identity rests on alpha2 alone, since compareTo, equals and hashCode all use it. Two
 * entries with the same alpha2 therefore collapse in hash sets and sort to the same place. Nested
 * classes carry a list of countries, a single country, and each language's code and name.
 */
package com.dji.store.model;

import java.util.List;

public class CountryModel implements Comparable {

    private String alpha2;
    private String name;
    private String currency;
    private String currency_symbol;
    private List<LanguagesEntity> languages;

    private int subunit_to_unit;

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public void setAlpha2(String alpha2) {
        this.alpha2 = alpha2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setLanguages(List<LanguagesEntity> languages) {
        this.languages = languages;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public List<LanguagesEntity> getLanguages() {
        return languages;
    }

    @Override
    public int compareTo(Object o) {
        // Uses the raw Comparable type, so the argument is cast, and sorting a list that holds
        // anything other than CountryModel throws ClassCastException. The order is String order by
        // UTF-16 code units, so "CN" sorts before "US".
        return this.alpha2.compareTo(((CountryModel) o).getAlpha2());
    }

    @Override
    public boolean equals(Object o) {
        // Null and non-CountryModel arguments give false. Otherwise two entries with alpha2 "US"
        // are equal even if their names differ.
        return o != null && o instanceof CountryModel && ((CountryModel) o).getAlpha2().equals(this.getAlpha2());
    }

    @Override
    public int hashCode() {
        // A null alpha2 hashes to 0. Equal alpha2 strings give equal hashes, which keeps hashCode
        // consistent with equals.
        return alpha2 == null ? 0 : alpha2.hashCode();
    }

    public static class CountryList extends BaseModel {
        private List<CountryModel> countries;

        /**
         * Named getCountryList, but it returns the field countries.
         */
        public List<CountryModel> getCountryList() {
            return countries;
        }

        public void setCountryList(List<CountryModel> countries) {
            this.countries = countries;
        }
    }

    public static class LanguagesEntity {

        private String code;
        private String name;

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class CountryReturn extends BaseModel {
        private CountryModel country;

        public CountryModel getCountry() {
            return country;
        }

        public void setCountry(CountryModel country) {
            this.country = country;
        }
    }
}
