/*
 * Holds one goods list entry for display: id, image, label, shop name, five feature flags and the
 * price fields. Every field has a plain getter and setter with no checks.
 */
package com.synelio.goods.model;

import java.math.BigDecimal;

/**
 * One goods item of a goods list (search results, recommended, hot, new, shop goods, second hand).
 */
public class Goods {
    private String id;
    private String image;
    private String label;
    private String shopName;
    // 零单裁剪 / 少量试样 / 赊购 / 可开发票 / 自营
    private boolean part;
    private boolean sample;
    private boolean credit;
    private boolean invoice;
    private boolean oneself;
    // 1-> 按吨出售（吨价 + 参考价）, otherwise the tons price alone
    private int chargeType;
    /**
     * Both prices start at BigDecimal.ZERO, so an item whose data omits them reads as zero instead
     * of null; a setter given null still stores null.
     */
    private BigDecimal tonsPrice = BigDecimal.ZERO;
    private BigDecimal referencePrice = BigDecimal.ZERO;
    private String priceUnit;
    private String unit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * The boolean getters mix forms: part, sample and oneself use get-, while credit and invoice
     * use is-, and callers must use the names as written.
     */
    public boolean getPart() {
        return part;
    }

    public void setPart(boolean part) {
        this.part = part;
    }

    public boolean getSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setCredit(boolean credit) {
        this.credit = credit;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public boolean getOneself() {
        return oneself;
    }

    public void setOneself(boolean oneself) {
        this.oneself = oneself;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public BigDecimal getTonsPrice() {
        return tonsPrice;
    }

    public void setTonsPrice(BigDecimal tonsPrice) {
        this.tonsPrice = tonsPrice;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
