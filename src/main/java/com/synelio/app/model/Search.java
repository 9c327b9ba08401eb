package com.synelio.app.model;

public class Search {
    public static class SearchShopGoodsEvent {
    }
}
