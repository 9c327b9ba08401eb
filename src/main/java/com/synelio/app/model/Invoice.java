package com.synelio.app.model;

public class Invoice {
    public static class Info {
    }
    public static class InfoApply {
    }
    public static class InfoApplyData {
    }
    public static class InfoApplyDetail {
    }
    public static class InvoiceApplyParam {
    }
    public static class InvoiceEvent {
    }
    public static class InvoiceListEvent {
    }
    public static class InvoiceRefreshStateEvent {
    }
    public static class InvoiceSaveParam {
    }
}
