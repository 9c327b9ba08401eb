/*
 * A plain holder: each field has a matching getter and setter that only read or write it, with no
 * checks and no copying. A caller fills it in and reads the values back unchanged.
 */
package com.synelio.app.utils;

/**
 * What a goods share picture shows: pictures, title, prices, delivery, shop and its scores.
 */
public class Info {
    private String goodsImage;
    private String shopImage;
    /**
     * The element type is left as Object, so callers must know what they stored there.
     */
    private java.util.List<Object> imageList;
    private String title;
    private String price1;
    private String price2;
    private String price3;
    /**
     * These fields keep underscored names, and their accessors follow them, as in
     * getDelivery_address.
     */
    private String delivery_address;
    /**
     * Both flags read as false until they are set.
     */
    private boolean tax;
    private boolean proprietary;
    private String brand;
    private String quantity;
    private String select_spec;
    private String shop_name;
    /**
     * The scores are held as text, so any number formatting is up to the caller.
     */
    private String score1;
    private String score2;
    private String score3;
    private String content;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    /**
     * Returns the stored list itself, not a copy, and null until it is set; changes made through
     * it show here.
     */
    public java.util.List<Object> getImageList() {
        return imageList;
    }

    public void setImageList(java.util.List<Object> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public boolean isTax() {
        return tax;
    }

    public void setTax(boolean tax) {
        this.tax = tax;
    }

    public boolean isProprietary() {
        return proprietary;
    }

    public void setProprietary(boolean proprietary) {
        this.proprietary = proprietary;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSelect_spec() {
        return select_spec;
    }

    public void setSelect_spec(String select_spec) {
        this.select_spec = select_spec;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getScore1() {
        return score1;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getScore3() {
        return score3;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
