package com.synelio.image_search.model;

import java.math.BigDecimal;

/**
 * Request and answer of ISApi.queryGoodsByImage.
 */
public class ImageSearchGoods {

    /**
     * The uploaded picture's URL (from uploadImage) and the shop type the search is limited to.
     */
    public static class queryGoodsByImageParam {
        private String image;
        private String shopType;

        public queryGoodsByImageParam(String image, String shopType) {
            this.image = image;
            this.shopType = shopType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }
    }

    /**
     * One matching goods, with the fields of a goods list row. The prices are null when the server
     * hides them.
     */
    public static class Goods {
        private String id;
        private String image;
        private String label;
        private String shopName;
        private boolean part;
        private boolean sample;
        private boolean credit;
        private boolean invoice;
        private boolean oneself;
        private BigDecimal tonsPrice;
        private BigDecimal referencePrice;
        private int chargeType;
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

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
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
}
