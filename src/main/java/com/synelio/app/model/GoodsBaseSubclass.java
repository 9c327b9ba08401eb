/*
 * Groups the data shapes of one goods lookup: Param carries the request with a token, color id and
 * goods id, and Data carries the reply with images, a login flag, a map of string lists and a list
 * of GoodsItem rows. Each GoodsItem describes one variant, with prices, inventory and thickness as
 * BigDecimal and sizes and weights as strings. The classes only store values and do no arithmetic
 * or validation.
 */
package com.synelio.app.model;

import com.synelio.module_base.BaseApplication;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class GoodsBaseSubclass {
    /**
     * Every field starts as null, or false for part, until set, so readers of prices and inventory
     * must handle null.
     */
    public static class GoodsItem {
        private String id;
        private String chargeWeight;//体积/重量 (吨/平米)
        private String actualWeight;//体积/重量 (吨/平米)
        private String larghezza, width;//宽
        private String status;
        /**
         * BigDecimal keeps the prices exact, with none of the binary floating-point rounding a
         * double would add.
         */
        private BigDecimal tonsPrice;
        private BigDecimal squarePrice;
        private BigDecimal onePrice;
        private BigDecimal inventory;//库存
        private BigDecimal thickness;
        private String goodsColorId;
        private String goodsColorLabel;
        private boolean part;//是否分尺

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getActualWeight() {
            return actualWeight;
        }

        public void setActualWeight(String actualWeight) {
            this.actualWeight = actualWeight;
        }

        public String getLarghezza() {
            return larghezza;
        }

        public void setLarghezza(String larghezza) {
            this.larghezza = larghezza;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getStatus() {
            return status;
        }

        /**
         * True only for a status of exactly "1"; any other string, one with surrounding spaces, or
         * null gives false, and calling equals on the literal avoids dereferencing a null status.
         */
        public boolean isShelves() {
            return "1".equals(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BigDecimal getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(BigDecimal tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public BigDecimal getSquarePrice() {
            return squarePrice;
        }

        public void setSquarePrice(BigDecimal squarePrice) {
            this.squarePrice = squarePrice;
        }

        public BigDecimal getOnePrice() {
            return onePrice;
        }

        public void setOnePrice(BigDecimal onePrice) {
            this.onePrice = onePrice;
        }

        /**
         * Being a BigDecimal, the inventory may hold fractional amounts.
         */
        public BigDecimal getInventory() {
            return inventory;
        }

        public void setInventory(BigDecimal inventory) {
            this.inventory = inventory;
        }

        public String getGoodsColorId() {
            return goodsColorId;
        }

        public void setGoodsColorId(String goodsColorId) {
            this.goodsColorId = goodsColorId;
        }

        public String getGoodsColorLabel() {
            return goodsColorLabel;
        }

        public void setGoodsColorLabel(String goodsColorLabel) {
            this.goodsColorLabel = goodsColorLabel;
        }

        public BigDecimal getThickness() {
            return thickness;
        }

        public void setThickness(BigDecimal thickness) {
            this.thickness = thickness;
        }

        public boolean isPart() {
            return part;
        }

        public void setPart(boolean part) {
            this.part = part;
        }
    }

    public static class Param {
        private String token;
        private String goodsColorId;
        private String goodsId;

        /**
         * Reads the token from BaseApplication once, here; a token that changes later is not
         * picked up unless setToken is called.
         */
        public Param(String goodsColorId, String goodsId) {
            this.token = BaseApplication.getToken();
            this.goodsColorId = goodsColorId;
            this.goodsId = goodsId;
        }

        public String getGoodsColorId() {
            return goodsColorId;
        }

        public void setGoodsColorId(String goodsColorId) {
            this.goodsColorId = goodsColorId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Fields stay null until set: getLogin returns false by default, and getList may return null
     * rather than an empty list.
     */
    public static class Data {
        private List<String> images;
        private List<GoodsItem> list;
        private boolean login;
        /**
         * Each key maps to a list of strings; the setter stores the caller's map itself, so later
         * changes to it show through getSubclass.
         */
        private Map<String, List<String>> subclass;

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getImages() {
            return images;
        }

        public void setSubclass(Map<String, List<String>> subclass) {
            this.subclass = subclass;
        }

        public Map<String, List<String>> getSubclass() {
            return subclass;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to it show through
         * getList.
         */
        public void setList(List<GoodsItem> list) {
            this.list = list;
        }

        public List<GoodsItem> getList() {
            return list;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }

        public boolean getLogin() {
            return login;
        }

    }
}
