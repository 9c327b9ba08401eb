package com.synelio.app.model;

public class Shop {
    public static class Data {
    }
    public static class ShopInfoParam {
    }
    public static class ShopList {
    }
    public static class ShopRecommendParam {
    }
    public static class ShopSearchParam {
    }
}
