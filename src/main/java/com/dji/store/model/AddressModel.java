/*
 * Holds one shipping address: name parts, address lines, region fields, country, zip code, phone
 * and an availability flag. It is Serializable, so it can be passed as a Serializable extra. id
 * and country_text have only getters, so no code here can change them after the object is filled.
 * AddressReturn wraps a single address and AddressListReturn a list, and each adds BaseModel's
 * success and error fields.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class AddressModel implements Serializable {
    private int id;
    private String first_name;
    private String last_name;
    private String address;
    private String address2;
    private String city;
    private String state;
    private String district;
    private String street;
    private String country;
    private String country_text;
    private String zip_code;
    private String phone;
    /**
     * A primitive, so it stays false unless set.
     */
    private boolean available;

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_text() {
        return country_text;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * Reply holding one address. getShipping_address returns null if the reply carried none.
     */
    public static class AddressReturn extends BaseModel {
        private AddressModel shipping_address;

        public AddressModel getShipping_address() {
            return shipping_address;
        }
    }

    /**
     * Reply holding every address of a list request. The getter returns null when the list is
     * absent.
     */
    public static class AddressListReturn extends BaseModel {
        private List<AddressModel> shipping_addresses;

        public List<AddressModel> getShipping_addresses() {
            return shipping_addresses;
        }
    }
}
