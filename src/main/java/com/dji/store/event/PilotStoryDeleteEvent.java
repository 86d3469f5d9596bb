/*
 * Holds a story id in a public field, exposed through getId and setId.
 */
package com.dji.store.event;

public class PilotStoryDeleteEvent {

    public int storyId;

    public PilotStoryDeleteEvent(int storyId) {
        this.storyId = storyId;
    }

    public int getId() {
        return storyId;
    }

    public void setId(int storyId) {
        this.storyId = storyId;
    }
}
