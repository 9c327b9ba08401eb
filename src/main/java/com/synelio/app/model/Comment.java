/*
 * Request and response models for a goods item's comments. CommentPageParam asks for one page of
 * comments on a goods item, and Data is the page returned together with a count. Info is one
 * comment, and CommentEvent signals that a comment was published.
 */
package com.synelio.app.model;

import java.util.List;

/**
 * The comments of a goods.
 */
public class Comment {
    /**
     * Inherits curPage 1 and limit 10 from BasePage, so a new param asks for the first ten
     * comments on goodsId.
     */
    public static class CommentPageParam extends BasePage {
        private String goodsId;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        /**
         * This is the only constructor, so goodsId is given at creation, though it may still be
         * null.
         */
        public CommentPageParam(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    public static class Data {
        /**
         * Has no initial value, so a response without a list leaves it null; check it before
         * iterating.
         */
        private List<Info> list;
        /**
         * Kept apart from list.size(), so it can differ from the number of items on this page.
         */
        private int totalCount;

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /** One comment with the specification bought and the shop's reply. */
    public static class Info {
        private String icon;
        private String username;
        private String content;
        private String shopContent;
        /**
         * creatime stays a String as sent; no date parsing happens here.
         */
        private String creatime;
        /**
         * color, chargeWeight and specs describe what the commenter bought, and all are kept as
         * text.
         */
        private String color;
        private String chargeWeight;
        private String specs;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShopContent() {
            return shopContent;
        }

        public void setShopContent(String shopContent) {
            this.shopContent = shopContent;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getSpecs() {
            return specs;
        }

        public void setSpecs(String specs) {
            this.specs = specs;
        }
    }

    /** A comment was published. */
    public static class CommentEvent {
    }
}
