/*
 * Carries one int position in a public field with a getter only.
 */
package com.dji.store.event;

public class RecyclerViewClickEvent {

    public RecyclerViewClickEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public int mPosition;
}
