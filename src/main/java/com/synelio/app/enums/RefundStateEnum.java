/*
 * Maps integer refund-state codes 0 to 3 to Chinese display labels, with a linear lookup from a
 * code to its constant.
 */
package com.synelio.app.enums;

public enum RefundStateEnum {

    UNTRIGGER(0, "商家处理中"),
    REFUNDABLE(1, "商家退款成功"),
    UNCONFIRM(2, "商家拒绝退款"),
    BANKPENDING(3, "银行受理中")
    ;

    /**
     * 获取枚举值
     * @param code
     * @return
     */
    public static RefundStateEnum getEnumByCode(Integer code) {
        // Scans every constant in declaration order; a null or unmatched code falls through to
        // null, so callers must check the result before calling getDesc.
        RefundStateEnum[] rses = values();
        for (RefundStateEnum rse : rses) {
            if (rse.getCode().equals(code)) return rse;
        }
        return null;
    }

    private Integer code;
    private String desc;

    private RefundStateEnum(Integer code, String desc) {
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
