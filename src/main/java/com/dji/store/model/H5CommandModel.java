/*
 * A command with its arguments, all read-only: event, user and store references, a position kept
 * as strings, a title and a link, and flags for the back, city and share controls. event_type has
 * no getter and is read only through isFlyersTask.
 */
package com.dji.store.model;

public class H5CommandModel {
    private String command;
    private int eventId;
    private String event_type;
    private int user_id;
    private String store_name;
    /**
     * The coordinates are text, so a caller has to parse them into numbers.
     */
    private String lat;
    private String lng;
    private String title;
    private String link;
    private boolean show_back;
    private boolean show_city;
    private boolean show_share;

    public String getCommand() {
        return command;
    }

    public int getEventId() {
        return eventId;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean isShow_back() {
        return show_back;
    }

    public boolean isShow_city() {
        return show_city;
    }

    public boolean isShow_share() {
        return show_share;
    }

    public boolean isFlyersTask() {
        return "fly_together".equals(event_type);
    }
}
