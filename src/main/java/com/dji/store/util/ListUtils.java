/*
 * A null list counts as empty, the same as a list of size zero.
 */
package com.dji.store.util;

import java.util.List;

public class ListUtils {

    private ListUtils() {
        throw new AssertionError();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
