/*
 * Declares the app's one custom permission name as a string constant.
 */
package com.dji.store;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dji.store.permission.JPUSH_MESSAGE";
    }
}
