package com.synelio.app.model;

/**
 * Sets the badge count of a main tab.
 */
public class MainActionEvent {
    private int position;
    private int count;

    public MainActionEvent(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
