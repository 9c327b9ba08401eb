/*
 * Request and response models for goods lists and favourites. Each Search*Param asks for one page,
 * counted from 1 in its own page field. SearchGoodsData and CollectData wrap what comes back: the
 * first holds goods from the goods module plus a login flag, and the second holds recommended
 * goods plus a total. The favourite params ask whether an item is collected, which GoodsIsFavorite
 * answers, and collect or un-collect several items at once.
 */
package com.synelio.app.model;

import com.synelio.filtrate.model.Classify;

import java.util.List;

/**
 * Goods lists (search, new, recommended, a shop's goods) and the collection of goods.
 */
public class Goods {
    /** A page of goods searched by keyword and filter, in the given sort. */
    public static class SearchGoodsParam {
        /**
         * Page numbers start at 1. Unlike BasePage there is no limit field, so the page size is
         * left to the server.
         */
        private int page = 1;
        private String sort;
        private String keyword;
        private Classify.GoodsSearchCategoryParams searchParamDTO;
        private String token;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public Classify.GoodsSearchCategoryParams getSearchParamDTO() {
            return searchParamDTO;
        }

        public void setSearchParamDTO(Classify.GoodsSearchCategoryParams searchParamDTO) {
            this.searchParamDTO = searchParamDTO;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /** A page of the new or recommended goods. */
    public static class SearchGoodsNewParam {
        /**
         * Uses the same 1-based page as SearchGoodsParam, without a keyword or filter.
         */
        private int page = 1;
        private String token;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /** A page of one shop's goods. */
    public static class SearchShopGoodsParam {
        /**
         * shopId is a String here, while GoodsBase.ShopInfo holds the shop id as an int, so
         * convert when building one from the other.
         */
        private String shopId;
        private int page = 1;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    public static class SearchGoodsData {
        /**
         * Fully qualified because this outer class is itself named Goods; the items are
         * com.synelio.goods.model.Goods.
         */
        private List<com.synelio.goods.model.Goods> content;
        private boolean login;

        public List<com.synelio.goods.model.Goods> getContent() {
            return content;
        }

        public void setContent(List<com.synelio.goods.model.Goods> content) {
            this.content = content;
        }

        /**
         * Exposed as getLogin rather than isLogin; fastjson still maps it to the property login.
         */
        public boolean getLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }

    /**
     * Has no fields, so it serialises as an empty JSON object.
     */
    public static class DetailParam {
    }

    public static class Data {
    }

    /** A page of the collected goods. */
    public static class GoodsFavoriteParam extends BasePage {
    }

    /** Asks whether a goods item is collected. */
    public static class GoodsFavoriteSaveParam {
        private String goodsId;
        private String goodsItemId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        /**
         * The only constructor requires both ids, though either may be null.
         */
        public GoodsFavoriteSaveParam(String goodsId, String goodsItemId) {
            this.goodsId = goodsId;
            this.goodsItemId = goodsItemId;
        }
    }

    /** Collects or un-collects goods items, each with its goods at the same index. */
    public static class GoodsFavoriteCancelParam {
        /**
         * goodsIds[i] is the goods of goodsItemIds[i], so both lists need the same length. For
         * example, goods A with items X and Y gives [A, A] and [X, Y].
         */
        private List<String> goodsIds;
        private List<String> goodsItemIds;

        public List<String> getGoodsIds() {
            return goodsIds;
        }

        public void setGoodsIds(List<String> goodsIds) {
            this.goodsIds = goodsIds;
        }

        public List<String> getGoodsItemIds() {
            return goodsItemIds;
        }

        public void setGoodsItemIds(List<String> goodsItemIds) {
            this.goodsItemIds = goodsItemIds;
        }

        /**
         * Keeps the caller's lists rather than copies, so changing them after construction changes
         * this request.
         */
        public GoodsFavoriteCancelParam(List<String> goodsIds, List<String> goodsItemIds) {
            this.goodsIds = goodsIds;
            this.goodsItemIds = goodsItemIds;
        }
    }

    /** state 1: collected. */
    public static class GoodsIsFavorite {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public static class CollectData {
        /**
         * Items are typed Home.RecommendGoods, not Goods.
         */
        private List<Home.RecommendGoods> list;
        /**
         * total is kept separately from list.size(), as the server sends it.
         */
        private int total;

        public List<Home.RecommendGoods> getList() {
            return list;
        }

        public void setList(List<Home.RecommendGoods> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
