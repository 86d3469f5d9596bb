/*
 * Wraps one map from a string key to a set of strings; HashMap and HashSet are Serializable, so
 * the whole map serializes with it.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

public class UserContactStoreModel implements Serializable {


    HashMap<String,HashSet<String>> userContactMap;

    public HashMap<String, HashSet<String>> getUserContactMap() {
        return userContactMap;
    }

    public void setUserContactMap(HashMap<String, HashSet<String>> userContactMap) {
        this.userContactMap = userContactMap;
    }
}
