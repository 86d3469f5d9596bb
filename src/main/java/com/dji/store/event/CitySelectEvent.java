/*
 * Holds either a city name or a StateH5Model, depending on which constructor is used; the other
 * field stays null until its setter is called.
 */
package com.dji.store.event;

import com.dji.store.model.StateH5Model;

public class CitySelectEvent {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public StateH5Model getStateH5Model() {
        return stateH5Model;
    }

    public void setStateH5Model(StateH5Model stateH5Model) {
        this.stateH5Model = stateH5Model;
    }

    private StateH5Model stateH5Model;

    public CitySelectEvent(String city) {
        this.city = city;
    }

    /**
     * Leaves city null, so getCity returns null on this path.
     */
    public CitySelectEvent(StateH5Model stateH5Model) {
        this.stateH5Model = stateH5Model;
    }
}
