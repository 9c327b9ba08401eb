package com.synelio.app.model;

/**
 * Search events.
 */
public class Search {
    /** Search the open shop's goods for this keyword. */
    public static class SearchShopGoodsEvent {
        private String keyword;

        public SearchShopGoodsEvent(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
