/*
 * Pairs each order state with an Integer code and a Chinese description. Codes run from -2 to 6,
 * with the two negative codes on CLOSED and HIDDEN, and static lookups go in both directions.
 */
package com.synelio.credit.enums;

public enum OrderStateEnum {

    UNPAY(0,"等待付款"),
    UNCONFIRM(1,"等待确认"),
    UNMADE(2,"等待分切"),
    UNSEND(3,"等待发货"),
    UNTAKE(4,"等待收货"),
    TOOK(5,"交易成功"),
    FINISHED(6,"已完成"),
    CLOSED(-1,"已取消"),
    HIDDEN(-2,"交易隐藏");





    private Integer code;
    private String desc;


    OrderStateEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Negative codes resolve like any other: getEnumByCode(-1) returns CLOSED's description "已取消".
     * A code outside -2..6 returns "".
     */
    public static String getEnumByCode(Integer code) {
        for(OrderStateEnum channelEnum : OrderStateEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    /**
     * The -99 fallback lies outside -2..6, so a caller can tell a miss from every real code.
     */
    public static Integer getCodeByEnum(String desc) {
        for(OrderStateEnum channelEnum : OrderStateEnum.values()) {
            if(channelEnum.getDesc().equals(desc)){
                return channelEnum.getCode();
            }
        }
        return -99;
    }


    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
