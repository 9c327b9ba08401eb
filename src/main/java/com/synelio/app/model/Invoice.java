/*
 * Data holders for invoice titles and the invoices applied for on orders, plus the events that
 * pass them between screens. Info is a saved title and InvoiceSaveParam carries the same fields
 * without id and select to create one. InfoApplyData holds a list of InfoApply rows with a total,
 * and InfoApplyDetail nests an Info as the title of one application. InvoiceApplyParam pairs a
 * title id with an order id to apply. The classes contain no logic and share no state.
 */
package com.synelio.app.model;

import java.util.List;

/**
 * Invoice titles, and invoices applied for on orders.
 */
public class Invoice {
    /** An invoice title; defaults 1 marks the default one. */
    public static class Info {
        /**
         * The only key of a saved title; InvoiceEvent's comment tells a save from an add by
         * whether this is set.
         */
        private String id;
        private String companyName;
        private String taxNo;
        private String bankName;
        private String bankAccount;
        private String address;
        private String tel;
        /**
         * Held as an int, so callers compare it with 1; it starts at 0, which reads as not default
         * until setDefaults(1) is called.
         */
        private int defaults;
        /**
         * Has no counterpart in InvoiceSaveParam; it starts false and changes only through
         * setSelect.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getDefaults() {
            return defaults;
        }

        public void setDefaults(int defaults) {
            this.defaults = defaults;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /** A new invoice title. */
    public static class InvoiceSaveParam {
        /**
         * Mirrors Info without id and select, so copying an Info into it field by field leaves
         * those two behind.
         */
        private String companyName;
        private String taxNo;
        private String bankName;
        private String bankAccount;
        private String address;
        private String tel;
        /**
         * Starts at 0, so a title saved without setDefaults(1) is not marked as the default one
         * under Info's rule.
         */
        private int defaults;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getDefaults() {
            return defaults;
        }

        public void setDefaults(int defaults) {
            this.defaults = defaults;
        }
    }

    /** An order that may have an invoice; state as InvoiceApplyEnum. */
    public static class InfoApply {
        /**
         * Three separate keys: id names this application row, orderId the order and invoiceId the
         * title used.
         */
        private String id;
        private String orderId;
        private String invoiceId;
        private String serialNo;
        /**
         * Money and time are held as text; this class parses neither into a number or a date.
         */
        private String payMoney;
        private String creatime;
        /**
         * Compared with InvoiceApplyEnum values elsewhere; an unset state reads as 0.
         */
        private int state;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * One answer of the application list; total and list are separate fields and nothing here
     * keeps total equal to list.size().
     */
    public static class InfoApplyData {
        private List<InfoApply> list;
        private int total;

        public List<InfoApply> getList() {
            return list;
        }

        public void setList(List<InfoApply> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /** An applied invoice: the order it is for and the title it is made out to. */
    public static class InfoApplyDetail {
        /**
         * Carries the same display fields as InfoApply but none of its ids, plus the full title in
         * invoice.
         */
        private String serialNo;
        private String payMoney;
        private String creatime;
        private int state;
        /**
         * Null until set; the nested Info's select stays false unless a caller sets it.
         */
        private Info invoice;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getCreatime() {
            return creatime;
        }

        public void setCreatime(String creatime) {
            this.creatime = creatime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Info getInvoice() {
            return invoice;
        }

        public void setInvoice(Info invoice) {
            this.invoice = invoice;
        }
    }

    /** Applies for an invoice with this title on this order. */
    public static class InvoiceApplyParam {
        private String invoiceId;
        private String orderId;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Both arguments are Strings, so swapping them still compiles; the title id must come
         * first and the order id second.
         */
        public InvoiceApplyParam(String invoiceId, String orderId) {
            this.invoiceId = invoiceId;
            this.orderId = orderId;
        }
    }

    /** A title was saved (info with its id), added (info without id) or deleted (no info). */
    public static class InvoiceEvent {
        /**
         * Set only by the constructor and has no setter; getInfo may return null, so a handler
         * must check it before reading getId().
         */
        private Info info;

        public InvoiceEvent(Info info) {
            this.info = info;
        }

        public Info getInfo() {
            return info;
        }
    }

    /** The current list of titles. */
    public static class InvoiceListEvent {
        /**
         * The list passed to the constructor is kept as the same reference, so changes made to it
         * after the event is built show through getInfoList.
         */
        private List<Info> infoList;

        public InvoiceListEvent(List<Info> infoList) {
            this.infoList = infoList;
        }

        public List<Info> getInfoList() {
            return infoList;
        }
    }

    /** The invoice applied for on the selected order has this state now. */
    public static class InvoiceRefreshStateEvent {
        /**
         * The state is the whole payload; no order id travels with it, so the receiver must
         * already know which order it refers to.
         */
        private int state;

        public InvoiceRefreshStateEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
