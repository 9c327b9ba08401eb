package com.synelio.app.model;

public class ShoppingCar {
    public static class CartCount {
    }
    public static class CartEvent {
    }
    public static class GoodsItem {
    }
    public static class RefreshCartEvent {
    }
    public static class Shop {
    }
    public static class ShoppingCarAddParam {
    }
    public static class ShoppingCarDeleteParam {
    }
    public static class ShoppingCarKeyboardEvent {
    }
    public static class ShoppingCarUpdateEditNumEvent {
    }
    public static class ShoppingCarUpdateQuantityParam {
    }
}
