package com.dji.store.model;

import java.util.Date;

/**
 * Pairs a date with its selected flag, both set once in the constructor.
 */
public class DateChooseModel {
    private Date date;
    private boolean isSelected;

    public DateChooseModel(Date date, boolean isSelected) {
        this.date = date;
        this.isSelected = isSelected;
    }
}
