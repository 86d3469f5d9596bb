/*
 * Holds a coin balance: coins available now, coins available soon, and an id. It also holds an
 * ExchangedEntity, which carries its own available and soon-available amounts, a symbol and a
 * symbol_first flag. AvailableCoinsReturn wraps one instance as the data of a BaseModel reply. The
 * setters and getters only store and return values, with no checks.
 */
package com.dji.store.model;

public class AvailableCoinsModel {

    private float available_coins;
    private ExchangedEntity exchanged;
    private int id;

    private float available_soon_coins;


    public void setAvailable_coins(float available_coins) {
        this.available_coins = available_coins;
    }

    public void setExchanged(ExchangedEntity exchanged) {
        this.exchanged = exchanged;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAvailable_soon_coins(float available_soon_coins) {
        this.available_soon_coins = available_soon_coins;
    }

    public float getAvailable_coins() {
        return available_coins;
    }

    public ExchangedEntity getExchanged() {
        return exchanged;
    }

    public int getId() {
        return id;
    }

    public float getAvailable_soon_coins() {
        return available_soon_coins;
    }

    /**
     * This is an inner class, not static, so creating one directly needs an enclosing
     * AvailableCoinsModel instance.
     */
    public class ExchangedEntity {

        private String symbol;
        private float available_soon;
        private boolean symbol_first;
        private float available;

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setAvailable_soon(float available_soon) {
            this.available_soon = available_soon;
        }

        public void setSymbol_first(boolean symbol_first) {
            this.symbol_first = symbol_first;
        }

        public void setAvailable(float available) {
            this.available = available;
        }

        public String getSymbol() {
            return symbol;
        }

        public float getAvailable_soon() {
            return available_soon;
        }

        public boolean isSymbol_first() {
            return symbol_first;
        }

        public float getAvailable() {
            return available;
        }
    }


    /**
     * Static, so it can be created without an outer instance. data is package-private and read
     * from outside the package through getData.
     */
    public static class AvailableCoinsReturn extends BaseModel {
        AvailableCoinsModel data;

        public AvailableCoinsModel getData() {
            return data;
        }

        public void setData(AvailableCoinsModel data) {
            this.data = data;
        }
    }

}
