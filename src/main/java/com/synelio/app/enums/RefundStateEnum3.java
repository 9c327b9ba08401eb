/*
 * Identifies a refund state by after-sales type plus code: type 1 holds the merchant labels and
 * type 2 the platform labels, each with codes 0 to 3, so a code alone repeats across types.
 */
package com.synelio.app.enums;

/**
 * 退款信息
 */
public enum RefundStateEnum3 {
    UNTRIGGER(1, 0, "商家处理中"),
    REFUNDABLE(1, 1, "商家退款成功"),
    UNCONFIRM(1, 2, "商家拒绝退款"),
    BANKPENDING(1, 3, "银行受理中"),

    PLATFORM_UNTRIGGER(2, 0, "平台处理中"),
    PLATFORM_REFUNDABLE(2, 1, "平台退款成功"),
    PLATFORM_UNCONFIRM(2, 2, "平台拒绝退款"),
    PLATFORM_BANKPENDING(2, 3, "银行受理中")
    ;

    public static RefundStateEnum3 getEnumByCode(Integer after_sales_type, Integer code) {
        RefundStateEnum3[] rses = values();
        // Both values must match: (2, 1) gives PLATFORM_REFUNDABLE, while (3, 0) or any null
        // argument returns null.
        for (RefundStateEnum3 rse : rses) {
            if (rse.getAfter_sales_type().equals(after_sales_type) && rse.getCode().equals(code)) return rse;
        }
        return null;
    }

    private Integer after_sales_type;
    private Integer code;
    private String desc;

    private RefundStateEnum3(Integer after_sales_type, Integer code, String desc) {
        this.after_sales_type = after_sales_type;
        this.code = code;
        this.desc = desc;
    }

    public Integer getAfter_sales_type() {
        return after_sales_type;
    }

    /**
     * Enum constants are shared single instances, so this changes the type for every caller and
     * alters what getEnumByCode matches from then on.
     */
    public void setAfter_sales_type(Integer after_sales_type) {
        this.after_sales_type = after_sales_type;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
