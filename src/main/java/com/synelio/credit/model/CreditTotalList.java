/*
 * Describes the result of the credit totals request and the empty request body sent for it. One
 * Date object carries four separate lists from a single response, and each screen in this module
 * copies just one of them into its own list: unpaid rows, historic rows or current bills. The
 * unpaid, historic and pending lists share the per-shop MoneyList row, while the current-bill list
 * uses Credit.CreditBill rows instead.
 */
package com.synelio.credit.model;

import java.util.List;

public class CreditTotalList {

    /**
     * Has no fields; each screen builds a fresh instance for every request and sends it as is.
     */
    public static class Param {

    }

    public static class Date {
        /**
         * Its element type is Credit.CreditBill, not MoneyList, so this list needs its own adapter
         * and row type.
         */
        private List<Credit.CreditBill> billMoneyList;//本期账单
        private List<MoneyList> historyMoneyList;//历史信息
        private List<MoneyList> residueMoneyList;//待出账信息
        private List<MoneyList> unPaidMoneyList;//欠款信息

        public List<MoneyList> getUnPaidMoneyList() {
            return unPaidMoneyList;
        }

        public void setUnPaidMoneyList(List<MoneyList> unPaidMoneyList) {
            this.unPaidMoneyList = unPaidMoneyList;
        }

        public List<Credit.CreditBill> getBillMoneyList() {
            return billMoneyList;
        }

        public void setBillMoneyList(List<Credit.CreditBill> billMoneyList) {
            this.billMoneyList = billMoneyList;
        }

        public List<MoneyList> getHistoryMoneyList() {
            return historyMoneyList;
        }

        public void setHistoryMoneyList(List<MoneyList> historyMoneyList) {
            this.historyMoneyList = historyMoneyList;
        }

        public List<MoneyList> getResidueMoneyList() {
            return residueMoneyList;
        }

        public void setResidueMoneyList(List<MoneyList> residueMoneyList) {
            this.residueMoneyList = residueMoneyList;
        }
    }

    /**
     * One per-shop row. money stays a String here, so any sum or formatting is left to whatever
     * displays it, and ids is kept as one String rather than a list.
     */
    public static class MoneyList {
        private String ids;
        private int shopId;
        private String money;
        private String shopName;
        private String signboard;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getSignboard() {
            return signboard;
        }

        public void setSignboard(String signboard) {
            this.signboard = signboard;
        }
    }
}
