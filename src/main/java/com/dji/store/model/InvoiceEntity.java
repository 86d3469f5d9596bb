/*
 * Holds an invoice title and an invoice type as two strings, each with a plain setter and getter;
 * no value is checked, defaulted or combined.
 */
package com.dji.store.model;

import java.io.Serializable;

/**
 * @ClassName: InvoiceEntity
 */
public class InvoiceEntity implements Serializable {

    private String invoice_title;
    private String invoice_type;

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

}
