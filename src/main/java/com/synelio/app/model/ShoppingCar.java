/*
 * Models of the shopping cart and its requests and events. CartCount reads the item count out of a
 * BaseResult and gives 0 when no data came back. ShoppingCar.Shop serves both as one shop group on
 * the cart screen and as the answer of the cart list, whose data is a list of per-shop lists of
 * GoodsItem. GoodsItem holds one cart line with its sizes, price, limits and screen flags. The
 * delete and update-quantity requests name cart lines by the same int type as GoodsItem's id. The
 * event classes carry at most one flag.
 */
package com.synelio.app.model;

import com.synelio.module_base.model.BaseResult;

import java.math.BigDecimal;
import java.util.List;

/**
 * The shopping cart: its items grouped by shop, the count, the requests that change it and the
 * events its screens exchange.
 */
public class ShoppingCar {
    /** Answer of the cart count: data is the number of items in the cart. */
    public static class CartCount extends BaseResult<Integer> {
        /**
         * getData() is an Integer, and unboxing a null would throw NullPointerException, so the
         * null check is needed: data null gives 0, data 3 gives 3.
         */
        public int getCount() {
            return getData() == null ? 0 : getData();
        }
    }

    /**
     * A shop group of the cart screen. As the answer of the cart list, data holds the cart items,
     * one list per shop.
     */
    public static class Shop extends BaseResult<List<List<GoodsItem>>> {
        /**
         * Describe one shop group on the screen, while the inherited data holds the whole list
         * answer; one instance may use either side.
         */
        private String id;
        private String name;
        /**
         * These three flags start false and change only through their setters; nothing here
         * derives choosed from the select flags of the shop's items.
         */
        private boolean lose;
        private boolean choosed;
        private boolean actionBarEditor;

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

        public boolean isLose() {
            return lose;
        }

        public void setLose(boolean lose) {
            this.lose = lose;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public boolean isActionBarEditor() {
            return actionBarEditor;
        }

        public void setActionBarEditor(boolean actionBarEditor) {
            this.actionBarEditor = actionBarEditor;
        }

        /**
         * The same list as getData(), returned as held and null when no data came back: the outer
         * list is indexed by shop, each inner list holds that shop's cart items.
         */
        public List<List<GoodsItem>> getList() {
            return getData();
        }
    }

    /**
     * One cart item. Sizes are in mm, chargeWeight in g per square metre, tonsPrice in cents per
     * ton or per square metre (chargeType 1: by weight), total is the count in the cart.
     */
    public static class GoodsItem {
        /**
         * An int, unlike goodsId and goodsItemId; this is the value ShoppingCarDeleteParam and
         * ShoppingCarUpdateQuantityParam take as the cart line's id.
         */
        private int id;
        private String goodsId;
        private String goodsItemId;
        private String shopId;
        private String shopName;
        private String title;
        private String image;
        private String brandName;
        private String color;
        private int chargeType;
        private int chargeWeight;
        /**
         * Thickness is a BigDecimal but larghezza and width are Strings, so any arithmetic on
         * those two has to parse them first.
         */
        private BigDecimal thickness;
        private String larghezza;
        private String width;
        /**
         * Held as text in cents, so "150000" stands for 1500.00 in the main unit; whether that is
         * per ton or per square metre depends on chargeType.
         */
        private String tonsPrice;
        /**
         * Inventory and minimum are text, while minimumTon, total, maxNum and minNum are
         * BigDecimal.
         */
        private String inventory;
        private String minimum;
        private BigDecimal minimumTon;
        /**
         * A BigDecimal, so the count may hold fractions such as 1.5.
         */
        private BigDecimal total;
        private boolean customMade;
        private String customVar;
        /**
         * Because the field name starts with is, its accessors are isIsConfirm and setIsConfirm,
         * the latter placed after the BigDecimal accessors.
         */
        private boolean isConfirm;
        private boolean lose;
        private boolean creditItem;
        private boolean select;
        private String showCustomVar;
        /**
         * Null until set; maxNum -1 is the no-limit marker read by unlimited().
         */
        private BigDecimal maxNum;
        private BigDecimal minNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public int getChargeWeight() {
            return chargeWeight;
        }

        public void setChargeWeight(int chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public BigDecimal getThickness() {
            return thickness;
        }

        public void setThickness(BigDecimal thickness) {
            this.thickness = thickness;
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

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getMinimum() {
            return minimum;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public BigDecimal getMinimumTon() {
            return minimumTon;
        }

        public void setMinimumTon(BigDecimal minimumTon) {
            this.minimumTon = minimumTon;
        }

        public BigDecimal getTotal() {
            return total;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }

        public boolean isCustomMade() {
            return customMade;
        }

        public void setCustomMade(boolean customMade) {
            this.customMade = customMade;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public boolean isIsConfirm() {
            return isConfirm;
        }

        public boolean isLose() {
            return lose;
        }

        public void setLose(boolean lose) {
            this.lose = lose;
        }

        public boolean isCreditItem() {
            return creditItem;
        }

        public void setCreditItem(boolean creditItem) {
            this.creditItem = creditItem;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getShowCustomVar() {
            return showCustomVar;
        }

        public void setShowCustomVar(String showCustomVar) {
            this.showCustomVar = showCustomVar;
        }

        public BigDecimal getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(BigDecimal maxNum) {
            this.maxNum = maxNum;
        }

        public BigDecimal getMinNum() {
            return minNum;
        }

        public void setMinNum(BigDecimal minNum) {
            this.minNum = minNum;
        }

        public void setIsConfirm(boolean isConfirm) {
            this.isConfirm = isConfirm;
        }

        /** A maximum of -1 means no limit on the count. */
        public boolean unlimited() {
            // maxNum null gives false; -1 gives true. intValue() drops the fraction toward zero,
            // so -1.5 also becomes -1 and gives true.
            return maxNum != null && maxNum.intValue() == -1;
        }
    }

    /** Adds a goods item to the cart; orderType 1 is a credit purchase. */
    public static class ShoppingCarAddParam {
        /**
         * The count and the custom-made flag travel as text here, while GoodsItem keeps customMade
         * as a boolean, so copying between them needs a conversion.
         */
        private String goodsItemId;
        private String num;
        private String customMade;
        private String customVar;
        /**
         * Starts at 0, so an add is not a credit purchase unless this is set to 1.
         */
        private int orderType;
        /**
         * An int here, while GoodsItem.shopId is a String, so filling it from a cart item means
         * parsing that string.
         */
        private int shopId;

        public String getGoodsItemId() {
            return goodsItemId;
        }

        public void setGoodsItemId(String goodsItemId) {
            this.goodsItemId = goodsItemId;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCustomMade() {
            return customMade;
        }

        public void setCustomMade(String customMade) {
            this.customMade = customMade;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }
    }

    public static class ShoppingCarDeleteParam {
        /**
         * Null until set; the ids are of the same int type as GoodsItem.getId().
         */
        private List<Integer> ids;

        public List<Integer> getIds() {
            return ids;
        }

        public void setIds(List<Integer> ids) {
            this.ids = ids;
        }
    }

    public static class ShoppingCarUpdateQuantityParam {
        /**
         * The int id names the cart line and num carries the new count as text.
         */
        private int id;
        private String num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /** Reload the cart (and its count). */
    public static class CartEvent {
    }

    /** Reload the cart tab after the cart screen changed it. */
    public static class RefreshCartEvent {
    }

    /** The soft keyboard of a count field was shown or hidden. */
    public static class ShoppingCarKeyboardEvent {
        /**
         * Set only by the constructor; the event has no setter.
         */
        private boolean show;

        public ShoppingCarKeyboardEvent(boolean show) {
            this.show = show;
        }

        public boolean isShow() {
            return show;
        }
    }

    /** Apply the count being edited. */
    public static class ShoppingCarUpdateEditNumEvent {
    }
}
