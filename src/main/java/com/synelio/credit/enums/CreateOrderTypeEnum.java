/*
 * Pairs each order-creation source with an Integer code and a Chinese description, with static
 * lookups from code to description and from description back to code.
 */
package com.synelio.credit.enums;

public enum CreateOrderTypeEnum {

    goodsDetail(0,"商品详情页"),
    ShoppingCar(1,"购物车");

    private Integer code;
    private String desc;


    CreateOrderTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values in declaration order and returns the description, not the constant. An unknown
     * or null code gives "", so getEnumByCode(1) yields "购物车" and getEnumByCode(7) yields "".
     */
    public static String getEnumByCode(Integer code) {
        for(CreateOrderTypeEnum channelEnum : CreateOrderTypeEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    public static Integer getCodeByEnum(String desc) {
        for(CreateOrderTypeEnum channelEnum : CreateOrderTypeEnum.values()) {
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
