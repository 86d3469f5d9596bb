/*
 * Marker type with no state; receivers can read nothing from it.
 */
package com.dji.store.event;

public class LoadMoreInboxEvent {
}
