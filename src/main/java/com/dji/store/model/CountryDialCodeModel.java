/*
 * Holds a country's code, dial code and name as strings with plain accessors. It is Serializable
 * and does no checks on the values.
 */
package com.dji.store.model;

import java.io.Serializable;

public class CountryDialCodeModel implements Serializable {

    private String code;
    private String dial_code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getName() {
        return name;
    }
}
