package com.synelio.app.model;

public class Goods {
    public static class CollectData {
    }
    public static class Data {
    }
    public static class DetailParam {
    }
    public static class GoodsFavoriteCancelParam {
    }
    public static class GoodsFavoriteParam {
    }
    public static class GoodsFavoriteSaveParam {
    }
    public static class GoodsIsFavorite {
    }
    public static class SearchGoodsData {
    }
    public static class SearchGoodsNewParam {
    }
    public static class SearchGoodsParam {
    }
    public static class SearchShopGoodsParam {
    }
}
