/*
 * Holds one login flag, fixed at construction with no setter.
 */
package com.dji.store.event;

public class LoginDjiEvent {

    public LoginDjiEvent(boolean login) {
        this.login = login;
    }

    private boolean login;

    public boolean isLogin() {
        return login;
    }
}
