/*
 * Holds the shapes for paging through the goods one owner has on sale. ListByUserIdEvent names the
 * owner and the page, Data holds one page of Content rows with a total, and each Content row
 * carries display fields plus a login flag. Paging starts at page 1 with 10 rows. The list starts
 * empty, so a response without it still yields an empty list.
 */
package com.synelio.module_second_hand.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 余货商城：某个用户在售的二手商品
 */
public class SecondHandList {

    public static class ListByUserIdEvent {
        /**
         * A boxed Long, null until setOwnerId is called; only the page fields have defaults.
         */
        private Long ownerId;
        /**
         * The same 1-based paging defaults as OrderListParam, but with no isHomePage helper, so a
         * first-page check must compare curPage with 1 directly.
         */
        private int curPage = 1;
        private int limit = 10;

        public Long getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(Long ownerId) {
            this.ownerId = ownerId;
        }

        public int getCurPage() {
            return curPage;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }

    public static class Data {
        private List<Content> list = new ArrayList<>();
        private int total;

        public List<Content> getList() {
            return list;
        }

        public void setList(List<Content> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class Content {
        private String goodsItemId;
        private String image;
        private String goodsName;
        private String nickName;
        /**
         * sample and login are primitives that read false when absent. The three price strings are
         * separate, and none is derived from another here.
         */
        private boolean sample;
        private String tonsPrice;
        private String type;
        private String onePrice;
        private String squarePrice;
        private boolean login;

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean isSample() {
            return sample;
        }

        public void setSample(boolean sample) {
            this.sample = sample;
        }

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(String squarePrice) {
            this.squarePrice = squarePrice;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
