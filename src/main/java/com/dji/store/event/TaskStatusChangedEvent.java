/*
 * Marker type holding no state; only the class itself signals anything.
 */
package com.dji.store.event;

public class TaskStatusChangedEvent {
    public TaskStatusChangedEvent() {}
}
