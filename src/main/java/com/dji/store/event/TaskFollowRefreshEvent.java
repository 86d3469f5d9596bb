/*
 * Fieldless marker; its constructor simply calls Object's no-arg constructor.
 */
package com.dji.store.event;

public class TaskFollowRefreshEvent {
    public TaskFollowRefreshEvent() {
        super();
    }
}
