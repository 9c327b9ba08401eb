/*
 * Plain data holders for an order comment. CommentParam carries the order id, two integer grades
 * and a list of InfoParam. Each InfoParam describes one goods item with its own grade, text and
 * display fields. Nothing here validates grades or ids; values are stored and returned exactly as
 * set.
 */
package com.synelio.app.model;

import java.util.List;

public class Remark {
    /**
     * goodsComment is null until set, so code reading it must handle an unset list. The setter
     * keeps the caller's list, not a copy.
     */
    public static class CommentParam{

        private String orderId;
        /**
         * Both grades are plain ints with no range check; an unset grade reads as 0.
         */
        private int serviceGrade;
        private int logisticsGrade;
        private List<InfoParam> goodsComment;
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getServiceGrade() {
            return serviceGrade;
        }

        public void setServiceGrade(int serviceGrade) {
            this.serviceGrade = serviceGrade;
        }

        public int getLogisticsGrade() {
            return logisticsGrade;
        }

        public void setLogisticsGrade(int logisticsGrade) {
            this.logisticsGrade = logisticsGrade;
        }

        public List<InfoParam> getGoodsComment() {
            return goodsComment;
        }

        public void setGoodsComment(List<InfoParam> goodsComment) {
            this.goodsComment = goodsComment;
        }
    }
    /**
     * One entry of CommentParam.goodsComment. All ids here are Strings, unlike the int ids in
     * Refund's goods lines, so values taken from there need converting.
     */
    public static class InfoParam{

        private String brandName;
        private String customVar;
        private String essentialColor;
        private String chargeWeight;
        private String title;
        private String goodsId;
        private String content;
        /**
         * The only int field in this class, reading 0 when not set; content and every other field
         * default to null.
         */
        private int goodsGrade;
        private String goodsItemId;
        private String orderGoodsId;
        /**
         * image is a plain String, and nothing here checks its form.
         */
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getGoodsGrade() {
            return goodsGrade;
        }

        public void setGoodsGrade(int goodsGrade) {
            this.goodsGrade = goodsGrade;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getOrderGoodsId() {
            return orderGoodsId;
        }

        public void setOrderGoodsId(String orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }
    }
}
