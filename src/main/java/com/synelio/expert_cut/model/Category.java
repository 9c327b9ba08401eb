/*
 * Holds the request bodies and result rows for the paper-search and cut-width calls. The three
 * parameter classes extend ShopType, so each new instance starts with the application's shop type
 * before any setter runs; callers fill the other fields through setters and pass the object to an
 * ECApi method. CutLarghezza is one row of the cut-width result, and Item is the id/label pair
 * that the category lookups return. Numeric quantities such as length, width, weight and price are
 * kept as strings throughout, so nothing here parses, range-checks or orders them.
 */
package com.synelio.expert_cut.model;

/**
 * Serves only as a namespace: everything in it is a static nested class, so no Category instance
 * is needed to create them.
 */
public class Category {

    /**
     * Body for four ECApi lookups: category, subclass, weight and thickness. Both ids start null
     * and only the setters change them, so an id the caller never sets goes out as null.
     */
    public static class ItemParam extends ShopType {
        private String categoryId;
        private String categoryItemId;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }
    }

    /**
     * Body for ECApi.cutLarghezza. It carries the ids and also the display names of the category
     * and the item, so a caller sets the names separately; nothing here derives a name from its
     * id.
     */
    public static class CutLarghezzaParam extends ShopType {
        private String categoryId;
        private String categoryItemId;
        private String categoryName;
        private String categoryItemName;

        /**
         * length, num, weight and width keep whatever text the caller sets; this class does no
         * conversion or bounds check, so "0", "" and null all pass through unchanged.
         */
        private String length;

        private String num;

        /**
         * A second shopType field, apart from the inherited one: it starts null and has no
         * accessor here, while getShopType() and setShopType() read and write only the field in
         * ShopType.
         */
        private String shopType;

        private String silkRoad;

        private String weight;

        private String width;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSilkRoad() {
            return silkRoad;
        }

        public void setSilkRoad(String silkRoad) {
            this.silkRoad = silkRoad;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryItemName() {
            return categoryItemName;
        }

        public void setCategoryItemName(String categoryItemName) {
            this.categoryItemName = categoryItemName;
        }
    }

    /**
     * One candidate row returned by cutLarghezza. Every field except position and select is a
     * string, so sorting or comparing by these values needs parsing first: as strings, "1000"
     * sorts before "787".
     */
    public static class CutLarghezza {

        private String larghezza;
        private String cutValue;
        private String larghezzaNum;
        private String length;
        private String doubleNumber;
        private String number;
        private String similarity;
        private String openNumber;

        public String getLarghezza() {
            return larghezza;
        }

        public void setLarghezza(String larghezza) {
            this.larghezza = larghezza;
        }

        public String getCutValue() {
            return cutValue;
        }

        public void setCutValue(String cutValue) {
            this.cutValue = cutValue;
        }

        public String getLarghezzaNum() {
            return larghezzaNum;
        }

        public void setLarghezzaNum(String larghezzaNum) {
            this.larghezzaNum = larghezzaNum;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getDoubleNumber() {
            return doubleNumber;
        }

        public void setDoubleNumber(String doubleNumber) {
            this.doubleNumber = doubleNumber;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getSimilarity() {
            return similarity;
        }

        public void setSimilarity(String similarity) {
            this.similarity = similarity;
        }

        public String getOpenNumber() {
            return openNumber;
        }

        public void setOpenNumber(String openNumber) {
            this.openNumber = openNumber;
        }

        /** Roll width ("787") or flat sheet size ("787*1092") the plan cuts from. */
        private String spec;
        /**
         * Price and order-money bounds are independent strings; this class neither fills one from
         * the other nor ties min to max, so either end may be null.
         */
        private String minPrice;
        private String maxPrice;
        private String minOrderMoney;
        private String maxOrderMoney;
        /** "1" priced per ton, otherwise per square metre. */
        private String chargeType;
        /** Place within its source group (mall or idle paper); 0 starts a group. */
        private int position;
        /** "0" mall goods, "1" idle paper. */
        private String idlePaper;
        /** Chosen on the results screen; not sent by the server. */
        private boolean select;

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public String getMinOrderMoney() {
            return minOrderMoney;
        }

        public void setMinOrderMoney(String minOrderMoney) {
            this.minOrderMoney = minOrderMoney;
        }

        public String getMaxOrderMoney() {
            return maxOrderMoney;
        }

        public void setMaxOrderMoney(String maxOrderMoney) {
            this.maxOrderMoney = maxOrderMoney;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Accepts any int, negatives included; nothing here keeps positions unique or consecutive
         * within a group.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        public String getIdlePaper() {
            return idlePaper;
        }

        public void setIdlePaper(String idlePaper) {
            this.idlePaper = idlePaper;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }

    /**
     * Filter set for a goods search. Every filter is a string that starts null, except oneSelf,
     * part and sample, which are ints starting at 0; shopType comes from ShopType.
     */
    public static class GoodsSearchCategoryParams extends ShopType {
        private String area;
        private String city;
        private String shopId;
        private String categoryId;
        private String weight;
        private String colorId;
        private String categoryItemId;
        /**
         * Weight and larghezza bounds are separate min and max strings, so one end of a range can
         * be set without the other.
         */
        private String maxWeight;
        private String minWeight;
        private String maxLarghezza;
        private String minLarghezza;
        private String spec;
        private String goodsType;
        private String serveCode;
        private String brandId;
        /**
         * These int flags can never be null, so unlike the string filters they always hold a
         * value, 0 until a setter changes it.
         */
        private int oneSelf = 0;
        private int part = 0;
        private int sample = 0;

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryItemId(String categoryItemId) {
            this.categoryItemId = categoryItemId;
        }

        public String getCategoryItemId() {
            return categoryItemId;
        }

        public void setColorId(String colorId) {
            this.colorId = colorId;
        }

        public String getColorId() {
            return colorId;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setMaxLarghezza(String maxLarghezza) {
            this.maxLarghezza = maxLarghezza;
        }

        public String getMaxLarghezza() {
            return maxLarghezza;
        }

        public void setMaxWeight(String maxWeight) {
            this.maxWeight = maxWeight;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public void setMinLarghezza(String minLarghezza) {
            this.minLarghezza = minLarghezza;
        }

        public String getMinLarghezza() {
            return minLarghezza;
        }

        public void setMinWeight(String minWeight) {
            this.minWeight = minWeight;
        }

        public String getMinWeight() {
            return minWeight;
        }

        public int getOneSelf() {
            return oneSelf;
        }

        public void setOneSelf(int oneSelf) {
            this.oneSelf = oneSelf;
        }

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getSample() {
            return sample;
        }

        public void setSample(int sample) {
            this.sample = sample;
        }

        public void setServeCode(String serveCode) {
            this.serveCode = serveCode;
        }

        public String getServeCode() {
            return serveCode;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpec() {
            return spec;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    /**
     * Id and label pair, the element type of the getCategory and getCategorySubclass results.
     */
    public static class Item {
        private String id;
        private String label;

        /**
         * Sets both fields at once; either argument may be null, since nothing here checks them.
         */
        public Item(String id, String label) {
            this.id = id;
            this.label = label;
        }

        /**
         * Leaves id and label null until the setters run.
         */
        public Item() {}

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
}
