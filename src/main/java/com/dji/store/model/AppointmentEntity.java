/*
 * A Serializable start and end time pair, kept as unparsed strings and readable only through
 * getters.
 */
package com.dji.store.model;

import java.io.Serializable;

public class AppointmentEntity implements Serializable {
    private String start_at;
    private String end_at;

    public String getStart_at() {
        return start_at;
    }

    public String getEnd_at() {
        return end_at;
    }
}
