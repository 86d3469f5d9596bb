/*
 * Empty marker class; receiving one gives no payload to read.
 */
package com.dji.store.event;

public class OrderListUpdateEvent {
}
