/*
 * Holds one mail string, set by the constructor and replaceable through the setter; no format
 * check is made.
 */
package com.dji.store.event;

public class DuplicateRegisterEvent {


    private String strMail;

    public String getStrMail() {
        return strMail;
    }

    public void setStrMail(String strMail) {
        this.strMail = strMail;
    }

    public DuplicateRegisterEvent(String strMail) {
        this.strMail = strMail;
    }
}
