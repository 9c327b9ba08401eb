package com.synelio.module_second_hand.model;

/**
 * One tab of my second-hand goods: its title and the goods state it lists.
 */
public class OrderTab {
    private String name;
    private String state;

    public OrderTab(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }
}
