/*
 * Data models for addresses, some marked with fastjson annotations. Region and RegionEvent serve
 * the region picker; RegionEvent is the body that asks for one level under a parent code. Info is
 * a shipping address whose int defaults flag is also read and written as a boolean.
 * SelectAddressEvent carries a picked Info, AddressSaveParam reuses Info's fields as a request
 * body, and Data wraps a page of addresses.
 */
package com.synelio.address.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Address models: the regions of the region picker and the user's shipping addresses.
 */
public class Address {

    /**
     * One region (province, city, district...) of the region tree.
     */
    public static class Region {
        /**
         * This code is what a RegionEvent sends as the parent code to fetch the next level down.
         */
        private String code;
        private String name;

        /**
         * Leaves code and name null until the setters fill them.
         */
        public Region() {
        }

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Body of address/getRegion: the level wanted (1 = provinces) and the parent's code ("" at the top).
     */
    public static class RegionEvent {
        /**
         * The level is held as a String, so it is sent as text such as "1".
         */
        private String level;
        private String code;

        /**
         * RegionEvent has no setters, so level and code are fixed once it is built.
         */
        public RegionEvent(String level, String code) {
            this.level = level;
            this.code = code;
        }

        public String getLevel() {
            return level;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * A shipping address of the user.
     */
    public static class Info {
        private String id;
        private String recipient;
        private String tel;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String townName;
        private String address;
        // 1 = the default address
        private int defaults;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getDefaults() {
            return defaults;
        }

        public void setDefaults(int defaults) {
            this.defaults = defaults;
        }

        /**
         * Excluded from fastjson output, so the JSON carries only the numeric defaults and no
         * derived boolean.
         */
        @JSONField(serialize = false)
        public boolean isDefault() {
            // Only 1 counts as the default; 0, or any other number the server sends, reads as
            // false.
            return defaults == 1;
        }

        public void setDefault(boolean isDefault) {
            // Maps true to 1 and false to 0, the two values isDefault tells apart.
            this.defaults = isDefault ? 1 : 0;
        }
    }

    /**
     * Posted when an address is picked from the address list in selection mode.
     */
    public static class SelectAddressEvent {
        /**
         * Stored as passed, so the receiver sees the same Info object the sender had.
         */
        private Info info;

        public SelectAddressEvent(Info info) {
            this.info = info;
        }

        public Info getInfo() {
            return info;
        }
    }

    /**
     * Body of address/save, address/update and address/delete: the address's fields.
     */
    public static class AddressSaveParam extends Info {
    }

    /**
     * One page of the address list.
     */
    public static class Data {
        /**
         * Starts as an empty list, so a Data built without a list reports no addresses instead of
         * null. Calling setList(null) still makes it null.
         */
        private List<Info> list = new ArrayList<>();

        public List<Info> getList() {
            return list;
        }

        public void setList(List<Info> list) {
            this.list = list;
        }
    }
}
