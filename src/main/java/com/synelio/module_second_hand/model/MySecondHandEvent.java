package com.synelio.module_second_hand.model;

/**
 * Asks MySecondHandActivity to switch to the tab at this index.
 */
public class MySecondHandEvent {
    private int position;

    public MySecondHandEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
