/*
 * Gathers the payment data types. The outer Payment pairs a display name with an int image and an
 * int payment type. Nested classes carry an execute request for a list of order ids, a
 * serial-number change request, a pay-type state value, and a gateway result whose fields include
 * an AppPayReqEntryParams object and strings for amount, URLs, pay info and reason. PayInfo and
 * divDetail hold further groups of strings. None of them compute or check values; they only store
 * what is set.
 */
package com.synelio.app.model;

import java.util.List;

public class Payment {
    public String name;
    public int image;
    /**
     * paymentType is a bare int; nothing in this class ties its values to names or checks its
     * range.
     */
    public int paymentType;

    /**
     * The fields are public and are also set here; nothing checks the values, so a name may be
     * null.
     */
    public Payment(String name, int image, int paymentType) {
        this.name = name;
        this.image = image;
        this.paymentType = paymentType;
    }

    /**
     * Has no constructor, so orderIds stays null and source and type stay 0 until they are set.
     */
    public static class PayExecuteParam {
        private List<String> orderIds;
        private int source;
        private int type;
        /**
         * devInfoJson holds JSON as a plain string; nothing here parses or builds it.
         */
        private String devInfoJson;

        public List<String> getOrderIds() {
            return orderIds;
        }

        /**
         * Keeps the caller's list itself, so editing that list afterward changes the request.
         */
        public void setOrderIds(List<String> orderIds) {
            this.orderIds = orderIds;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        public String getDevInfoJson() {
            return devInfoJson;
        }

        public void setDevInfoJson(String devInfoJson) {
            this.devInfoJson = devInfoJson;
        }
    }

    public static class PayChangeParams {
        private String serialNo;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        /**
         * The no-argument constructor leaves serialNo null; the other one sets it in a single
         * step.
         */
        public PayChangeParams() {

        }

        public PayChangeParams(String serialNo) {
            this.serialNo = serialNo;
        }

    }

    /**
     * Shares its simple name with the top-level PayStateEvent in this package; inside Payment the
     * name means this nested class, while outside it must be written Payment.PayStateEvent to
     * reach it.
     */
    public static class PayStateEvent {
        private int payType;

        /**
         * Stores the given pay type unchanged; no range is checked.
         */
        public PayStateEvent(int payType) {
            this.payType = payType;
        }

        /**
         * Leaves payType at 0 when this constructor is used.
         */
        public PayStateEvent() {
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }
    }

    /**
     * money is a String, so the amount is kept as text and any sum or comparison needs parsing
     * first.
     */
    public static class HuiFuResult {
        /**
         * Stays null until set, so getAppPayReqEntryParams can return null.
         */
        private AppPayReqEntryParams appPayReqEntryParams;
        private String baseCode;
        private String money;
        private String payInfo;
        private String payUrl;
        /**
         * This divDetail is a plain String, not an instance of the nested class divDetail below,
         * though the two share a name.
         */
        private String divDetail;
        private String reason;
        private String huiFuUrl;

        public void setAppPayReqEntryParams(AppPayReqEntryParams appPayReqEntryParams) {
            this.appPayReqEntryParams = appPayReqEntryParams;
        }

        public AppPayReqEntryParams getAppPayReqEntryParams() {
            return appPayReqEntryParams;
        }

        public void setBaseCode(String baseCode) {
            this.baseCode = baseCode;
        }

        public String getBaseCode() {
            return baseCode;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getDivDetail() {
            return divDetail;
        }

        public void setDivDetail(String divDetail) {
            this.divDetail = divDetail;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getHuiFuUrl() {
            return huiFuUrl;
        }

        public void setHuiFuUrl(String huiFuUrl) {
            this.huiFuUrl = huiFuUrl;
        }
    }

    /**
     * All fifteen fields are Strings, including trans_amt and order_date, so amounts and dates
     * pass through as text in whatever form they arrive.
     */
    public static class AppPayReqEntryParams {
        private String app_id;
        private String bg_ret_url;
        private String buyer_id;
        private String cmd_id;
        private String dev_info_json;
        private String goods_desc;
        private String is_raw;
        private String mer_cust_id;
        private String order_date;
        private String order_id;
        private String pay_type;
        private String ret_url;
        private String trans_amt;
        private String user_cust_id;
        private String version;

        /**
         * Each field has a plain setter and getter with no checks, so any field may be null.
         */
        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setBg_ret_url(String bg_ret_url) {
            this.bg_ret_url = bg_ret_url;
        }

        public String getBg_ret_url() {
            return bg_ret_url;
        }

        public void setBuyer_id(String buyer_id) {
            this.buyer_id = buyer_id;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public void setCmd_id(String cmd_id) {
            this.cmd_id = cmd_id;
        }

        public String getCmd_id() {
            return cmd_id;
        }

        public void setDev_info_json(String dev_info_json) {
            this.dev_info_json = dev_info_json;
        }

        public String getDev_info_json() {
            return dev_info_json;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setIs_raw(String is_raw) {
            this.is_raw = is_raw;
        }

        public String getIs_raw() {
            return is_raw;
        }

        public void setMer_cust_id(String mer_cust_id) {
            this.mer_cust_id = mer_cust_id;
        }

        public String getMer_cust_id() {
            return mer_cust_id;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setRet_url(String ret_url) {
            this.ret_url = ret_url;
        }

        public String getRet_url() {
            return ret_url;
        }

        public void setTrans_amt(String trans_amt) {
            this.trans_amt = trans_amt;
        }

        public String getTrans_amt() {
            return trans_amt;
        }

        public void setUser_cust_id(String user_cust_id) {
            this.user_cust_id = user_cust_id;
        }

        public String getUser_cust_id() {
            return user_cust_id;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }
    }


    /**
     * Holds six strings, timeStamp among them, kept as text; nothing here combines them or checks
     * paySign against the others.
     */
    public static class PayInfo {
        private String appId;
        private String nonceStr;
        private String partnerId;
        private String paySign;
        private String prepayId;
        private String timeStamp;


        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public String getPaySign() {
            return paySign;
        }
    }

    /**
     * The lowercase class name matches the String field divDetail in HuiFuResult; its four fields
     * are all Strings, so divAmt stays text until parsed.
     */
    public static class divDetail {
        private String divCustId;
        private String divAcctId;
        private String divAmt;
        private String divFreezeFg;

        public String getDivCustId() {
            return divCustId;
        }

        public void setDivCustId(String divCustId) {
            this.divCustId = divCustId;
        }

        public String getDivAcctId() {
            return divAcctId;
        }

        public void setDivAcctId(String divAcctId) {
            this.divAcctId = divAcctId;
        }

        public String getDivAmt() {
            return divAmt;
        }

        public void setDivAmt(String divAmt) {
            this.divAmt = divAmt;
        }

        public String getDivFreezeFg() {
            return divFreezeFg;
        }

        public void setDivFreezeFg(String divFreezeFg) {
            this.divFreezeFg = divFreezeFg;
        }
    }
}
