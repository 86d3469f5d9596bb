/*
 * A store with its contact details, address, type, rating, position, pictures, flagship flag and
 * newest events, and it is Serializable. Most fields are read-only; only the rating and the
 * distance also have setters. DistanceComparator orders stores by their distance value, and
 * StoreList wraps a reply that lists stores under data.
 */
package com.dji.store.model;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class StoreModel implements Serializable {
    private int id;
    private int user_id;
    private String name;
    private String email;
    private String phone;
    private String office_time;
    private String street;
    private String store_type;
    private String average_satisfaction_level;
    /**
     * The position arrives as the lat and lon strings, not as numbers.
     */
    private String lat;
    private String lon;
    private List<PictureModel> pictures;
    private boolean flagship;
    private List<NewestEventsEntity> newest_events;
    /**
     * distance is an int, so it holds whole units only. Stores with equal distance compare as
     * equal in DistanceComparator, whatever the sort direction.
     */
    private int distance;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getOffice_time() {
        return office_time;
    }

    public String getStreet() {
        return street;
    }

    public String getStore_type() {
        return store_type;
    }

    public String getAverage_satisfaction_level() {
        return average_satisfaction_level;
    }

    public void setAverage_satisfaction_level(String average_satisfaction_level) {
        this.average_satisfaction_level = average_satisfaction_level;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public List<PictureModel> getPictures() {
        return pictures;
    }

    public boolean isFlagship() {
        return flagship;
    }

    public List<NewestEventsEntity> getNewest_events() {
        return newest_events;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public static class NewestEventsEntity implements Serializable {
        private int id;
        private String title;
        private String event_type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * This is the same test as H5CommandModel.isFlyersTask: it is true only when event_type is
         * exactly "fly_together".
         */
        public boolean isFlyersTask() {
            return "fly_together".equals(event_type);
        }
    }

    /**
     * Orders stores by distance: ascending when isUp, descending otherwise.
     */
    public static class DistanceComparator implements Comparator {
        private boolean isUp;

        public DistanceComparator(boolean isUp) {
            this.isUp = isUp;
        }

        /**
         * The comparator is raw, so each argument is cast to StoreModel. Sorting a list that holds
         * any other type throws ClassCastException.
         */
        @Override
        public int compare(Object o1, Object o2) {
            int d1 = ((StoreModel) o1).getDistance();
            int d2 = ((StoreModel) o2).getDistance();
            // Equal distances return 0 before the direction is checked, so ties do not depend on
            // isUp.
            if (d1 == d2) {
                return 0;
            }
            // For example, with d1 = 300 and d2 = 120, ascending returns 1 and puts 120 first,
            // while descending returns -1 and puts 300 first.
            if (isUp) {
                return d1 > d2 ? 1 : -1;
            }
            return d1 > d2 ? -1 : 1;
        }
    }

    public static class StoreList extends BaseModel {
        private List<StoreModel> data;

        public List<StoreModel> getData() {
            return data;
        }
    }
}
