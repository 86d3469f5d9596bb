/*
 * Empty marker type carrying no data; only its class distinguishes it.
 */
package com.dji.store.event;

public class LoadMoreEvent {
}
