/*
 * Fieldless marker type; nothing is carried beyond the class itself.
 */
package com.dji.store.event;

public class LoadMoreFollowTaskEvent {
}
