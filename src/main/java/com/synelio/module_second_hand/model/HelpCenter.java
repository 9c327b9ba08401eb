package com.synelio.module_second_hand.model;

/**
 * 帮助中心
 */
public class HelpCenter {

    /** Asks the server for the page address of one help-center type. */
    public static class Param {
        private String type;

        public Param(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
