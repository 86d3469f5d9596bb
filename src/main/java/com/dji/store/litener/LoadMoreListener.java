/*
 * A single argument-free callback for requesting that more items be loaded.
 */
package com.dji.store.litener;

public interface LoadMoreListener {
    void loadMore();
}
