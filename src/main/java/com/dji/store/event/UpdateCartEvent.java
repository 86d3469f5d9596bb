/*
 * Empty class used as a signal type, with no fields.
 */
package com.dji.store.event;

public class UpdateCartEvent {
}
