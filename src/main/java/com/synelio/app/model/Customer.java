/*
 * Holds a customer's account record as a mutable bean: Data keeps identity, payment-password
 * state, balances, marketing figures and invitation codes, and each getter and setter reads or
 * writes its field directly with no checks or conversion.
 */
package com.synelio.app.model;

public class Customer {

    /**
     * Declares no members, so an instance carries no values.
     */
    public static class Param {
    }

    /**
     * Every field starts at Java's default, null for strings and zero for ints, until a setter
     * assigns it.
     */
    public static class Data {

        /**
         * Kept separate from userId below; the two are distinct fields and neither setter touches
         * the other.
         */
        private int id;//用户id
        private String payPassword;//支付密码
        /**
         * Paired with errorDate; nothing in this class increments or resets the count, so callers
         * set both themselves.
         */
        private int errorTimes;//输入错误次数
        private String errorDate;//禁用时间
        /**
         * Amounts are strings, so this class does no arithmetic, rounding or range checks on them.
         */
        private String balance;//可用余额
        private String freezenBalance;//冻结余额
        private String birthday;//出生日期
        private String whereCity;//所在地
        private String settlementNo;//结算帐号
        private String enterAcctId;//企业资金账户
        private String enterCustId;//企业id
        private String userAcctId;//个人资金账户
        private String userCustId;//个人id
        /**
         * Free-form string; the class accepts any value, including null.
         */
        private String userType;//企业/个人
        private int userId;//当前用户Id
        /**
         * Stored as given, with no format check.
         */
        private String phone;
        //营销余额
        private String marketingBalance;
        //营销冻结余额
        private String marketingFrozen;
        //营销已提现
        private String marketingAlreadyWithdraw;
        private String nickName;
        //营销身份
        private int marketingIdentity;
        /**
         * This customer's own code, while inviterCode holds the code of whoever invited them;
         * nothing here checks that the two differ.
         */
        private String code;//邀请码
        private String inviterCode;//邀请人识别码(上级code)

        /**
         * Returns 0 when setId was never called, as an int field cannot be null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayPassword() {
            return payPassword;
        }

        /**
         * Stores the value exactly as passed; no hashing or masking is done in this class.
         */
        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public int getErrorTimes() {
            return errorTimes;
        }

        /**
         * Accepts any int, negative included; no upper bound is enforced here.
         */
        public void setErrorTimes(int errorTimes) {
            this.errorTimes = errorTimes;
        }

        public String getErrorDate() {
            return errorDate;
        }

        public void setErrorDate(String errorDate) {
            this.errorDate = errorDate;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * Takes the amount as text, for example "12.50", and keeps it unchanged.
         */
        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getFreezenBalance() {
            return freezenBalance;
        }

        public void setFreezenBalance(String freezenBalance) {
            this.freezenBalance = freezenBalance;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getWhereCity() {
            return whereCity;
        }

        public void setWhereCity(String whereCity) {
            this.whereCity = whereCity;
        }

        public String getSettlementNo() {
            return settlementNo;
        }

        public void setSettlementNo(String settlementNo) {
            this.settlementNo = settlementNo;
        }

        public String getEnterAcctId() {
            return enterAcctId;
        }

        public void setEnterAcctId(String enterAcctId) {
            this.enterAcctId = enterAcctId;
        }

        public String getEnterCustId() {
            return enterCustId;
        }

        public void setEnterCustId(String enterCustId) {
            this.enterCustId = enterCustId;
        }

        public String getUserAcctId() {
            return userAcctId;
        }

        public void setUserAcctId(String userAcctId) {
            this.userAcctId = userAcctId;
        }

        public String getUserCustId() {
            return userCustId;
        }

        public void setUserCustId(String userCustId) {
            this.userCustId = userCustId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * Writes userId only; the id set through setId is unaffected.
         */
        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMarketingBalance() {
            return marketingBalance;
        }

        public void setMarketingBalance(String marketingBalance) {
            this.marketingBalance = marketingBalance;
        }

        public String getMarketingFrozen() {
            return marketingFrozen;
        }

        public void setMarketingFrozen(String marketingFrozen) {
            this.marketingFrozen = marketingFrozen;
        }

        public String getMarketingAlreadyWithdraw() {
            return marketingAlreadyWithdraw;
        }

        public void setMarketingAlreadyWithdraw(String marketingAlreadyWithdraw) {
            this.marketingAlreadyWithdraw = marketingAlreadyWithdraw;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getMarketingIdentity() {
            return marketingIdentity;
        }

        /**
         * The int carries no named meaning in this class, and any value is accepted.
         */
        public void setMarketingIdentity(int marketingIdentity) {
            this.marketingIdentity = marketingIdentity;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getInviterCode() {
            return inviterCode;
        }

        /**
         * May be set to null or to the same value as code; neither is rejected.
         */
        public void setInviterCode(String inviterCode) {
            this.inviterCode = inviterCode;
        }
    }
}
