/*
 * Carries one credit balance as a float amount, the same balance in integer minor units, the
 * currency code and symbol, and the minor-to-major unit ratio. It also holds a response wrapper
 * for one such balance. Setters store values as given, and nothing here derives one amount field
 * from another or keeps them in step.
 */
package com.dji.store.model;

import java.io.Serializable;

public class DJICreditModel implements Serializable {
    private float amount;
    private int amount_cents;
    private String currency_symbol;
    private String currency;
    private int subunit_to_unit;

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmount_cents(int amount_cents) {
        this.amount_cents = amount_cents;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public float getAmount() {
        return amount;
    }

    public int getAmount_cents() {
        return amount_cents;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getCurrency() {
        return currency;
    }


    /**
     * Adds one balance, held in a field named credits, to the response fields inherited from
     * BaseModel. Its accessors use the DJICredits name rather than the field name.
     */
    public static class DJICreditsReturn extends BaseModel {
        private DJICreditModel credits;

        public DJICreditModel getDJICredits() {
            return credits;
        }

        public void setDJICredits(DJICreditModel mCredits) {
            this.credits = mCredits;
        }
    }
}
