/*
 * Maps integer platform refund-state codes 0 to 5 to display labels, found by a linear scan over
 * the constants.
 */
package com.synelio.app.enums;

/**
 * 平台退款状态
 */
public enum RefundStateEnum2 {

    /**
     * Codes 0 and 1 share one label, as do 2 and 5, so a label cannot be turned back into a single
     * code.
     */
    UNTRIGGER(0, "平台处理中"),
    REFUNDABLE(1, "平台处理中"),
    UNCONFIRM(2, "平台退款成功"),
    BANKPENDING(3, "银行受理中"),
    REJECTED(4, "平台拒绝退款"),
    FORCEDREFUND(5, "平台退款成功")
    ;

    /**
     * 获取枚举值
     * @param code
     * @return
     */
    public static RefundStateEnum2 getEnumByCode(Integer code) {
        // A null or unknown code returns null rather than throwing.
        RefundStateEnum2[] rses = values();
        for (RefundStateEnum2 rse : rses) {
            if (rse.getCode().equals(code)) return rse;
        }
        return null;
    }

    private Integer code;
    private String desc;

    private RefundStateEnum2(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }


}
