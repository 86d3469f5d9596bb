/*
 * Stateless marker type; its class alone is the whole message.
 */
package com.dji.store.event;

public class CartChangedNotifyEvent {
}
