package com.synelio.app.model;

/**
 * Switches the main screen to a tab.
 */
public class SwitchHomePageEvent {
    private int position;

    public SwitchHomePageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
