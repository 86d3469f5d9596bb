/*
 * Gson type token for a HashSet of strings; subclassing TypeToken keeps the generic element type,
 * which erasure would otherwise drop, so Gson can build that set.
 */
package com.dji.store.nearby;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class NearbyPageFragment$32 extends TypeToken<HashSet<String>> {
    final NearbyPageFragment fragment;

    NearbyPageFragment$32(NearbyPageFragment fragment) {
        this.fragment = fragment;
    }
}
