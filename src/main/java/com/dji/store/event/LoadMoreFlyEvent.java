/*
 * Empty marker type without fields; its class is the only signal.
 */
package com.dji.store.event;

public class LoadMoreFlyEvent {
}
