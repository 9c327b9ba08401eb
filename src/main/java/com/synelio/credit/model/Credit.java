package com.synelio.credit.model;

import java.util.Date;
import java.util.List;

/**
 * Models of buying on credit: applications and their results, a shop's credit line, bills and
 * credit orders, with the request bodies of CreditApi.
 */
public class Credit {

    /** Body of credit/apply: a user's application for credit at one shop. */
    public static class ApplyCreditParam {
        private String shopId;
        private String companyName;
        private String contacts;
        private String phone;
        private String money;
        /** Uploaded picture URLs, comma separated. */
        private String images;

        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
        public String getContacts() { return contacts; }
        public void setContacts(String contacts) { this.contacts = contacts; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getImages() { return images; }
        public void setImages(String images) { this.images = images; }
    }

    /**
     * The state of a user's credit at a shop: "0" rejected (msg holds the reason), "1" granted,
     * "2" waiting for the shop's review, "3" not applied.
     */
    public static class CreditResult {
        private String state;
        private String msg;

        public String getState() { return state; }
        public void setState(String state) { this.state = state; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
    }

    /** Posted after an application, so screens showing the shop's credit ask again. */
    public static class CreditResultEvent {
    }

    /** Body of credit/support. */
    public static class ShopCreditParam {
        private String shopId;
        private String token;

        public ShopCreditParam(String shopId, String token) {
            this.shopId = shopId;
            this.token = token;
        }

        public String getShopId() { return shopId; }
        public void setShopId(String shopId) { this.shopId = shopId; }
        public String getToken() { return token; }
        public void setToken(String token) { this.token = token; }
    }

    /** Whether a shop sells on credit, and the user's credit there. */
    public static class ShopCreditInfo {
        private boolean creditShop;
        private CreditResult userCredit;
        /** Repayment term code: "1", "2" or "3". */
        private String time;
        private boolean cancelCreditState;

        public boolean isCreditShop() { return creditShop; }
        public void setCreditShop(boolean creditShop) { this.creditShop = creditShop; }
        public CreditResult isUserCredit() { return userCredit; }
        public void setUserCredit(CreditResult userCredit) { this.userCredit = userCredit; }
        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public boolean isCancelCreditState() { return cancelCreditState; }
        public void setCancelCreditState(boolean cancelCreditState) { this.cancelCreditState = cancelCreditState; }
    }

    /** Body of credit/list/detail; the server reads nothing from it. */
    public static class AtWillParam {
        private String atWill;

        public AtWillParam(String atWill) {
            this.atWill = atWill;
        }

        public String getAtWill() { return atWill; }
        public void setAtWill(String atWill) { this.atWill = atWill; }
    }

    /** A user's credit line at one shop: state as CreditInfoStateEnum, amounts as text. */
    public static class CreditDetail {
        private int shopId;
        private String shopName;
        private int state;
        private String money;
        private String usedMoney;
        private String balance;

        public int getShopId() { return shopId; }
        public void setShopId(int shopId) { this.shopId = shopId; }
        public String getShopName() { return shopName; }
        public void setShopName(String shopName) { this.shopName = shopName; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getUsedMoney() { return usedMoney; }
        public void setUsedMoney(String usedMoney) { this.usedMoney = usedMoney; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
    }

    /** Body of credit/list/bill: queryContent is a yyyy-MM month, or empty for all bills. */
    public static class CreditBillPage extends BasePage {
        private String queryContent;

        public String getQueryContent() { return queryContent; }
        public void setQueryContent(String queryContent) { this.queryContent = queryContent; }
    }

    /** Body of credit/list/bill/detail: the orders of one bill. */
    public static class CreditBillPageDetail extends BasePage {
        private String creditId;
        private String monthBillTime;

        public CreditBillPageDetail(String creditId, String monthBillTime) {
            this.creditId = creditId;
            this.monthBillTime = monthBillTime;
        }

        public String getCreditId() { return creditId; }
        public void setCreditId(String creditId) { this.creditId = creditId; }
        public String getMonthBillTime() { return monthBillTime; }
        public void setMonthBillTime(String monthBillTime) { this.monthBillTime = monthBillTime; }
    }

    /**
     * A row of the bill screens: a monthly bill of one shop (state as CreditBillStateEnum), or a
     * credit order in a bill (id, serialNo, totalMoney, creatime).
     */
    public static class CreditBill {
        private int id;
        private String shopName;
        private int state;
        private String money;
        private String balance;
        private Date deadTime;
        private Date actualTime;
        private String monthBillTime;
        private String serialNo;
        private String totalMoney;
        private Date creatime;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getShopName() { return shopName; }
        public void setShopName(String shopName) { this.shopName = shopName; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
        public Date getDeadTime() { return deadTime; }
        public void setDeadTime(Date deadTime) { this.deadTime = deadTime; }
        public Date getActualTime() { return actualTime; }
        public void setActualTime(Date actualTime) { this.actualTime = actualTime; }
        public String getMonthBillTime() { return monthBillTime; }
        public void setMonthBillTime(String monthBillTime) { this.monthBillTime = monthBillTime; }
        public String getSerialNo() { return serialNo; }
        public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
        public String getTotalMoney() { return totalMoney; }
        public void setTotalMoney(String totalMoney) { this.totalMoney = totalMoney; }
        public Date getCreatime() { return creatime; }
        public void setCreatime(Date creatime) { this.creatime = creatime; }
    }

    /** A page of bills. */
    public static class CreditData {
        private List<CreditBill> list;

        public List<CreditBill> getList() { return list; }
        public void setList(List<CreditBill> list) { this.list = list; }
    }

    /** A page of credit orders. */
    public static class Data {
        private List<OrderList> list;

        public List<OrderList> getList() { return list; }
        public void setList(List<OrderList> list) { this.list = list; }
    }

    /** A credit order: an order with its goods, delivery pictures, close reasons and due date. */
    public static class OrderList extends Order.OrderList {
        private List<Order.OrderGoodsList> creditOrderGoodsList;
        private String deliveryUrl;
        private String receiptUrls;
        private String reason;
        private String shopReason;
        private Date deadTime;
        private String creditMoney;
        private String deliveryRemark;

        public List<Order.OrderGoodsList> getCreditOrderGoodsList() { return creditOrderGoodsList; }
        public void setCreditOrderGoodsList(List<Order.OrderGoodsList> creditOrderGoodsList) { this.creditOrderGoodsList = creditOrderGoodsList; }
        public String getDeliveryUrl() { return deliveryUrl; }
        public void setDeliveryUrl(String deliveryUrl) { this.deliveryUrl = deliveryUrl; }
        public String getReceiptUrls() { return receiptUrls; }
        public void setReceiptUrls(String receiptUrls) { this.receiptUrls = receiptUrls; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
        public String getShopReason() { return shopReason; }
        public void setShopReason(String shopReason) { this.shopReason = shopReason; }
        public Date getDeadTime() { return deadTime; }
        public void setDeadTime(Date deadTime) { this.deadTime = deadTime; }
        public String getCreditMoney() { return creditMoney; }
        public void setCreditMoney(String creditMoney) { this.creditMoney = creditMoney; }
        public String getDeliveryRemark() { return deliveryRemark; }
        public void setDeliveryRemark(String deliveryRemark) { this.deliveryRemark = deliveryRemark; }
    }

    /**
     * One shop's part of a credit order preview or of the orders made: an order shop with the
     * credit checks (frozen is true while the credit line is usable, enough while it covers the
     * total), the credit fee and the shop's contacts.
     */
    public static class OrderShop extends Order.OrderShop {
        private boolean frozen;
        private boolean enough;
        private String creditMoney;
        private String qqNumber;
        private String phones;

        public boolean isFrozen() { return frozen; }
        public void setFrozen(boolean frozen) { this.frozen = frozen; }
        public boolean isEnough() { return enough; }
        public void setEnough(boolean enough) { this.enough = enough; }
        public String getCreditMoney() { return creditMoney; }
        public void setCreditMoney(String creditMoney) { this.creditMoney = creditMoney; }
        public String getQqNumber() { return qqNumber; }
        public void setQqNumber(String qqNumber) { this.qqNumber = qqNumber; }
        public String getPhones() { return phones; }
        public void setPhones(String phones) { this.phones = phones; }
    }

    /** Body of the one-order calls (detail, cancel, delete); reason goes with a cancel. */
    public static class OrderDetailParam {
        private String id;
        private String reason;

        public OrderDetailParam(String id) {
            this.id = id;
        }

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }

    /** Posted when a credit order changed, so lists showing it update the row. */
    public static class OrderEvent {
        private OrderList orderList;

        public OrderEvent(OrderList orderList) {
            this.orderList = orderList;
        }

        public OrderList getOrderList() { return orderList; }
    }
}
