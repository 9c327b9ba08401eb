/*
 * Plain data beans for samples: PageParam asks for a page of the sample record, Data is one page
 * of it, Item is one sent sample, and SaveParam asks for a new sample to be sent. No field is
 * checked or filled by default, so the object fields stay null and total stays 0 until set.
 */
package com.synelio.app.model;

import java.util.List;

/**
 * Samples asked for: the request and the record of them.
 */
public class Simple {
    /**
     * Adds no members of its own, so paging uses only what BasePage holds.
     */
    public static class PageParam extends BasePage {
    }

    public static class Data {
        /**
         * Stays null until setList is called.
         */
        private List<Item> list;
        /**
         * Set on its own and not derived from list, so nothing here keeps it equal to list's size.
         */
        private int total;

        public List<Item> getList() {
            return list;
        }

        public void setList(List<Item> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /** A sample sent: the shop or consignee name, the goods, the address and when. */
    public static class Item {
        private String name;
        private String goodsName;
        private String address;
        /**
         * Kept as the text received and never parsed here.
         */
        private String creatime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }
    }

    /** Asks for a sample of a goods item, sent to this consignee. */
    public static class SaveParam {
        /**
         * The goods item the sample is for, held as a string id.
         */
        private String goodsItemId;
        private String name;
        private String phone;
        private String address;

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
