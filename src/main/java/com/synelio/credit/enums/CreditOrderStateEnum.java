/*
 * Pairs each credit order state, codes 1 to 4, with a Chinese description, with static lookups in
 * both directions.
 */
package com.synelio.credit.enums;

public enum  CreditOrderStateEnum{

    UNCONFIRM(1,"等待商家确认"),
    UNMADE(2,"等待商家发货"),
    UNSEND(3,"商家已发货"),
    UNTAKE(4,"已关闭");






    private Integer code;
    private String desc;


    CreditOrderStateEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static String getEnumByCode(Integer code) {
        for(CreditOrderStateEnum channelEnum : CreditOrderStateEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    /**
     * A linear scan returning the first constant whose description equals the argument exactly.
     * getCodeByEnum("商家已发货") gives 3, and any other text, or null, gives -99.
     */
    public static Integer getCodeByEnum(String desc) {
        for(CreditOrderStateEnum channelEnum : CreditOrderStateEnum.values()) {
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
