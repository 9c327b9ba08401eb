/*
 * Models for shops: the requests for a shop search, a single shop and the recommended shops, the
 * answer page Data and the shop row ShopList. ShopSearchParam takes its paging fields from
 * BasePage and adds the keyword and shop type. ShopList is also the type of Home.Data's
 * recommended shops, so a change to its fields affects both lists. The classes hold values only.
 */
package com.synelio.app.model;

import java.util.List;

/**
 * Shops: search, detail and recommended shops.
 */
public class Shop {
    /** A page of shops matching the keyword, of the given shop type. */
    public static class ShopSearchParam extends BasePage {
        /**
         * Both filters are text; the page fields sent with them are inherited from BasePage.
         */
        private String keyword;
        private String shopType;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }
    }

    /**
     * Has no no-argument constructor, so every instance is built with a shopId, which may still be
     * null.
     */
    public static class ShopInfoParam {
        private String shopId;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public ShopInfoParam(String shopId) {
            this.shopId = shopId;
        }
    }

    /**
     * Has no fields; the request carries nothing but its own type.
     */
    public static class ShopRecommendParam {
    }

    public static class Data {
        private List<ShopList> list;
        /**
         * Separate from list, so it need not match list.size().
         */
        private int total;

        public List<ShopList> getList() {
            return list;
        }

        public void setList(List<ShopList> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class ShopList {
        private String id;
        private String name;
        private String signboard;
        private String brief;
        /**
         * All phone numbers are held as one string; nothing here splits them.
         */
        private String phones;
        private String qqNumber;
        /**
         * These four flags start false; oneSelf and invoice are read through get- accessors while
         * part and credit use is- accessors, so callers must use each name as it stands.
         */
        private boolean oneSelf;
        private boolean part;
        private boolean invoice;
        private boolean credit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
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

        public boolean getOneSelf() {
            return oneSelf;
        }

        public void setOneSelf(boolean oneSelf) {
            this.oneSelf = oneSelf;
        }

        public boolean isPart() {
            return part;
        }

        public void setPart(boolean part) {
            this.part = part;
        }

        public boolean getInvoice() {
            return invoice;
        }

        public void setInvoice(boolean invoice) {
            this.invoice = invoice;
        }

        public boolean isCredit() {
            return credit;
        }

        public void setCredit(boolean credit) {
            this.credit = credit;
        }
    }
}
