/*
 * Describes a page of credit history: two balances (available and available_soon), currency
 * details, paging counters and a list of log entries, plus a response type that wraps one such
 * record. All classes here are plain holders, and no method computes, validates or cross-checks
 * values. For example, current_page is not kept within total_pages, and amount is not tied to
 * amount_cents. The inner AvailableEntity and LogsEntity are non-static, so each of their
 * instances belongs to an enclosing DJICreditRecord.
 */
package com.dji.store.model;

import java.util.List;

public class DJICreditRecord {
    /**
     * The paging counters per_page, current_page and total_pages are stored as received and read 0
     * if never set.
     */
    private int per_page;
    private AvailableEntity available_soon;
    private String currency_symbol;
    private AvailableEntity available;
    private String currency;
    /**
     * The ratio between the currency's major and minor unit, as supplied. No method in this class
     * uses it.
     */
    private int subunit_to_unit;
    private int total_pages;
    /**
     * May be null or empty. getLogs returns this same list object, so changes a caller makes
     * through it are seen in this record.
     */
    private List<LogsEntity> logs;
    private int current_page;

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setAvailable_soon(AvailableEntity available_soon) {
        this.available_soon = available_soon;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public int getSubunit_to_unit() {
        return subunit_to_unit;
    }

    public void setSubunit_to_unit(int subunit_to_unit) {
        this.subunit_to_unit = subunit_to_unit;
    }

    public void setAvailable(AvailableEntity available) {
        this.available = available;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setLogs(List<LogsEntity> logs) {
        this.logs = logs;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public AvailableEntity getAvailable_soon() {
        return available_soon;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public AvailableEntity getAvailable() {
        return available;
    }

    public String getCurrency() {
        return currency;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<LogsEntity> getLogs() {
        return logs;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Shared by both the available and available_soon balances. The float amount and the int
     * amount_cents are set separately and may disagree.
     */
    public class AvailableEntity {
        private float amount;
        private int amount_cents;

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setAmount_cents(int amount_cents) {
            this.amount_cents = amount_cents;
        }

        public float getAmount() {
            return amount;
        }

        public int getAmount_cents() {
            return amount_cents;
        }
    }

    /**
     * Every field, including change and date, is kept as a String, so any numeric or date handling
     * falls to the caller.
     */
    public class LogsEntity {
        private String date;
        private String note;
        private String category_name;
        private String status_name;
        private String change;
        private String category;
        private String status;

        public void setDate(String date) {
            this.date = date;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public String getNote() {
            return note;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getChange() {
            return change;
        }

        public String getCategory() {
            return category;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Pairs the BaseModel response fields with one record held in the credits field. The accessors
     * use the CreditsEntity name instead.
     */
    public static class CreditsReturn extends BaseModel {
        private DJICreditRecord credits;

        public DJICreditRecord getCreditsEntity() {
            return credits;
        }

        public void setCreditsEntity(DJICreditRecord credits) {
            this.credits = credits;
        }
    }
}
