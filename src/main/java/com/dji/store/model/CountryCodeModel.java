/*
 * Holds two country code strings, codeIsoA2 and codeIsoA3, with plain accessors.
 * CountryCodesReturn holds a list of them and, unlike the other reply wrappers, does not extend
 * BaseModel.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.List;

public class CountryCodeModel implements Serializable {
    private String codeIsoA2;
    private String codeIsoA3;

    public String getCodeIsoA2() {
        return codeIsoA2;
    }

    public void setCodeIsoA2(String codeIsoA2) {
        this.codeIsoA2 = codeIsoA2;
    }

    public String getCodeIsoA3() {
        return codeIsoA3;
    }

    public void setCodeIsoA3(String codeIsoA3) {
        this.codeIsoA3 = codeIsoA3;
    }

    public static class CountryCodesReturn {
        List<CountryCodeModel> countryCodeModels;

        public List<CountryCodeModel> getCountryCodeModels() {
            return countryCodeModels;
        }

        public void setCountryCodeModels(List<CountryCodeModel> countryCodeModels) {
            this.countryCodeModels = countryCodeModels;
        }
    }
}
