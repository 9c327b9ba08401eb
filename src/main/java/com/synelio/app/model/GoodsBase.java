/*
 * Models for the detail of one goods item. Param carries the goodsItemId to ask for. Info is the
 * answer: it combines the goods (GoodsInfo), its shop (ShopInfo), the chosen item, the colours on
 * offer (ColorList) and the pictures, plus the seller type and a login flag.
 * UpdateGoodsPictureEvent passes a new picture list when another colour is chosen. All values are
 * exposed through plain getters and setters.
 */
package com.synelio.app.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * The detail of a goods item: its goods, its shop, the selected item, the colours and pictures.
 */
public class GoodsBase {
    /**
     * The only constructor takes the goodsItemId, which may be null.
     */
    public static class Param {
        private String goodsItemId;

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public Param(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }
    }

    /**
     * Info's fields are objects or flags. Any object missing from the response is null, so check
     * goods, shop and goodsItem before use.
     */
    public static class Info {
        private GoodsInfo goods;
        private ShopInfo shop;
        /**
         * The selected item, typed GoodsBaseSubclass.GoodsItem rather than a type in this class.
         */
        private GoodsBaseSubclass.GoodsItem goodsItem;
        /**
         * Each ColorList pairs an id with its label; picking a colour brings new pictures through
         * UpdateGoodsPictureEvent.
         */
        private List<ColorList> colorList;
        /**
         * Held as plain Strings, and may be null since nothing initialises the list.
         */
        private List<String> images;
        /**
         * sellerType stays a String, and this class gives it no meaning.
         */
        private String sellerType;
        /**
         * Unlike SearchGoodsData.getLogin, this is read through isLogin; both map to the JSON
         * property login.
         */
        private boolean login;

        public GoodsInfo getGoods() {
            return goods;
        }

        public void setGoods(GoodsInfo goods) {
            this.goods = goods;
        }

        public ShopInfo getShop() {
            return shop;
        }

        public void setShop(ShopInfo shop) {
            this.shop = shop;
        }

        public GoodsBaseSubclass.GoodsItem getGoodsItem() {
            return goodsItem;
        }

        public void setGoodsItem(GoodsBaseSubclass.GoodsItem goodsItem) {
            this.goodsItem = goodsItem;
        }

        public List<ColorList> getColorList() {
            return colorList;
        }

        public void setColorList(List<ColorList> colorList) {
            this.colorList = colorList;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getSellerType() {
            return sellerType;
        }

        public void setSellerType(String sellerType) {
            this.sellerType = sellerType;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }

    /** The goods; chargeMode 1 is priced by ton, others by square metre. */
    public static class GoodsInfo {
        private String id;
        private String title;
        private String subtitle;
        private String brandName;
        private String warehouseName;
        /**
         * A list of Strings rather than one text, so joining them for display is left to the
         * caller.
         */
        private List<String> addressGroup;
        /**
         * BigDecimal keeps the minimum exact, so a value like 0.1 is not rounded the way a double
         * would round it.
         */
        private BigDecimal minimum;
        /**
         * An absent chargeMode stays 0, which falls under "others" and so means square metres.
         */
        private int chargeMode;
        private String detailPhone;
        /**
         * sample is a plain boolean, false when absent.
         */
        private boolean sample;
        /**
         * A String code; isShelves treats only "1" as on sale.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public List<String> getAddressGroup() {
            return addressGroup;
        }

        public void setAddressGroup(List<String> addressGroup) {
            this.addressGroup = addressGroup;
        }

        public BigDecimal getMinimum() {
            return minimum;
        }

        public void setMinimum(BigDecimal minimum) {
            this.minimum = minimum;
        }

        public int getChargeMode() {
            return chargeMode;
        }

        public void setChargeMode(int chargeMode) {
            this.chargeMode = chargeMode;
        }

        public String getDetailPhone() {
            return detailPhone;
        }

        public void setDetailPhone(String detailPhone) {
            this.detailPhone = detailPhone;
        }

        public boolean isSample() {
            return sample;
        }

        public void setSample(boolean sample) {
            this.sample = sample;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /** On sale: status "1". */
        public boolean isShelves() {
            // Comparing from the literal makes a null status return false instead of throwing.
            // Values such as "01" or " 1" also read as not on sale.
            return "1".equals(status);
        }
    }

    /**
     * The shop selling the item; its grades and contacts all come as Strings.
     */
    public static class ShopInfo {
        /**
         * The shop id is an int here, unlike the String ids elsewhere in this file, and an absent
         * id reads as 0.
         */
        private int id;
        private String name;
        private String signboard;
        private String phones;
        private String qqNumber;
        private String shopType;
        /**
         * The three grades stay Strings as sent; nothing here parses them as numbers.
         */
        private String goodsGrade;
        private String serviceGrade;
        private String logisticsGrade;
        /**
         * invoice and oneself default to false when the response leaves them out.
         */
        private boolean invoice;
        private boolean oneself;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSignboard() {
            return signboard;
        }

        public void setSignboard(String signboard) {
            this.signboard = signboard;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getGoodsGrade() {
            return goodsGrade;
        }

        public void setGoodsGrade(String goodsGrade) {
            this.goodsGrade = goodsGrade;
        }

        public String getServiceGrade() {
            return serviceGrade;
        }

        public void setServiceGrade(String serviceGrade) {
            this.serviceGrade = serviceGrade;
        }

        public String getLogisticsGrade() {
            return logisticsGrade;
        }

        public void setLogisticsGrade(String logisticsGrade) {
            this.logisticsGrade = logisticsGrade;
        }

        public boolean isInvoice() {
            return invoice;
        }

        public void setInvoice(boolean invoice) {
            this.invoice = invoice;
        }

        public boolean isOneself() {
            return oneself;
        }

        public void setOneself(boolean oneself) {
            this.oneself = oneself;
        }
    }

    public static class ColorList {
        /**
         * ColorList ids are Strings, so compare them with equals, not ==.
         */
        private String id;
        private String label;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /** The pictures of the colour just selected. */
    public static class UpdateGoodsPictureEvent {
        /**
         * The list passed in is stored as is, so the receiver sees later changes made to it, and a
         * null list stays null.
         */
        private List<String> images;

        public UpdateGoodsPictureEvent(List<String> images) {
            this.images = images;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
