/*
 * Plain data holders for refund records, with no logic beyond field access and one derived flag.
 * OrderList is the full record: scalar fields plus a list of OrderGoodsVOList goods lines.
 * OrderSurveyEvent wraps exactly one OrderList so it can be passed around as a single object.
 * RefundListParam carries only an order id as text, and RefundList is a slimmer record that shares
 * several OrderList field names but types type as a String. Money, weight and time values are all
 * kept as Strings, so nothing here parses, rounds or compares them.
 */
package com.synelio.app.model;

import java.util.List;

public class Refund {
    /**
     * Request holder with a single order id. Its only constructor takes that id, so an instance
     * always starts with whatever the caller passed, null included.
     */
    public static class RefundListParam{
        /**
         * Kept as a String here, while OrderList and OrderGoodsVOList hold orderId as an int, so
         * moving a value between them needs an explicit conversion.
         */
        private String orderId;

        public RefundListParam(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
    /**
     * Wraps one OrderList reference. The constructor and setter store the object itself, so
     * changes made to that OrderList afterwards are visible through this event.
     */
    public static class OrderSurveyEvent{

        private OrderList orderList;

        public OrderSurveyEvent(OrderList orderList) {
            this.orderList = orderList;
        }

        public OrderList getOrderList() {
            return orderList;
        }

        public void setOrderList(OrderList orderList) {
            this.orderList = orderList;
        }
    }

    /**
     * One refund record with its goods lines. Every field keeps Java's default (0 for the int
     * fields, null for the Strings and the list) until a setter runs.
     */
    public static class OrderList{

        private int id;
        private int orderId;
        private String serialNo;
        /**
         * Money is held as text, so any sum or comparison must parse it first; a null or
         * non-numeric value passes through untouched.
         */
        private String refundMoney;
        private String phones;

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

        /**
         * Declared after its accessors. Field position in a class doesn't affect access in Java,
         * so this behaves like the fields above.
         */
        private String qqNumber;

        public String getHuifustate() {
            return huifustate;
        }

        public void setHuifustate(String huifustate) {
            this.huifustate = huifustate;
        }

        /**
         * Like qqNumber, this is declared below its getter and setter and typed as a String.
         */
        private String huifustate;
        private int type;
        private String cause;
        private int applyNum;
        private int state;
        /**
         * creatime, refundTime and disposeTime are raw Strings with no enforced format, so sorting
         * or comparing them depends on whatever text was stored.
         */
        private String creatime;
        private String refundTime;
        private String disposeTime;
        private int disposeType;
        private String remarks;
        /**
         * Null until setOrderGoodsVOList runs, so iterating getOrderGoodsVOList() on a fresh
         * instance throws a NullPointerException.
         */
        private List<OrderGoodsVOList> orderGoodsVOList;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getCause() {
            return cause;
        }

        /**
         * Stores the caller's list itself, not a copy, so later edits to that list show up here.
         */
        public void setOrderGoodsVOList(List<OrderGoodsVOList> orderGoodsVOList) {
            this.orderGoodsVOList = orderGoodsVOList;
        }

        public List<OrderGoodsVOList> getOrderGoodsVOList() {
            return orderGoodsVOList;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setApplyNum(int applyNum) {
            this.applyNum = applyNum;
        }

        public int getApplyNum() {
            return applyNum;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public void setDisposeTime(String disposeTime) {
            this.disposeTime = disposeTime;
        }

        public String getDisposeTime() {
            return disposeTime;
        }

        public void setDisposeType(int disposeType) {
            this.disposeType = disposeType;
        }

        public int getDisposeType() {
            return disposeType;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }
    }

    /**
     * Despite the List suffix, one instance describes a single goods line; OrderList keeps a List
     * of these.
     */
    public static class OrderGoodsVOList{

        /**
         * Weights, prices and money amounts in this class are Strings, while ids, counts and the
         * two type codes are ints.
         */
        private String actualWeight;
        private int orderId;
        private String thickness;
        private int id;
        private String discountMoney;
        private String wastageMoney;
        private int goodsId;
        private String money;
        private String tonsPrice;
        private int chargeType;
        private String onePrice;
        private int num;
        private String chargeWeight;
        private String company;
        private String customVar;
        private String essentialColor;
        /**
         * Raw int code, read back by getCustomMade; isCustomMade turns it into a boolean.
         */
        private int customMade;
        private String brandName;
        private String image;
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        public void setCustomVar(String customVar) {
            this.customVar = customVar;
        }

        public String getCustomVar() {
            return customVar;
        }

        public void setWastageMoney(String wastageMoney) {
            this.wastageMoney = wastageMoney;
        }

        public String getWastageMoney() {
            return wastageMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setChargeWeight(String chargeWeight) {
            this.chargeWeight = chargeWeight;
        }

        public String getChargeWeight() {
            return chargeWeight;
        }

        public void setActualWeight(String actualWeight) {
            this.actualWeight = actualWeight;
        }

        public String getActualWeight() {
            return actualWeight;
        }

        public void setEssentialColor(String essentialColor) {
            this.essentialColor = essentialColor;
        }

        public String getEssentialColor() {
            return essentialColor;
        }

        public void setTonsPrice(String tonsPrice) {
            this.tonsPrice = tonsPrice;
        }

        public String getTonsPrice() {
            return tonsPrice;
        }

        public void setOnePrice(String onePrice) {
            this.onePrice = onePrice;
        }

        public String getOnePrice() {
            return onePrice;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompany() {
            return company;
        }

        public int getCustomMade() {
            return customMade;
        }

        public void setCustomMade(int customMade) {
            this.customMade = customMade;
        }

        public int getChargeType() {
            return chargeType;
        }

        public void setChargeType(int chargeType) {
            this.chargeType = chargeType;
        }

        public String getThickness() {
            return thickness;
        }

        public void setThickness(String thickness) {
            this.thickness = thickness;
        }
        /**
         * Returns true only when customMade is exactly 1. The default 0, or any other value such
         * as 2 or -1, gives false.
         */
        public boolean isCustomMade() {
            return customMade == 1;
        }

    }

    /**
     * A lighter refund record: it shares several field names with OrderList but has no ids, goods
     * list or contact fields.
     */
    public static class RefundList{

        private String refundMoney;
        /**
         * A String here, while OrderList.type is an int, so the two can't be assigned to each
         * other without conversion.
         */
        private String type;
        /**
         * state and disposeType stay ints, as in OrderList, and read as 0 when never set.
         */
        private int state;
        private String creatime;
        private String disposeTime;
        private int disposeType;
        private String remarks;
        private String cause;

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setDisposeTime(String disposeTime) {
            this.disposeTime = disposeTime;
        }

        public String getDisposeTime() {
            return disposeTime;
        }

        public void setDisposeType(int disposeType) {
            this.disposeType = disposeType;
        }

        public int getDisposeType() {
            return disposeType;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }
    }
}
