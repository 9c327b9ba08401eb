/*
 * Pairs each credit info state, codes 0 to 2, with a Chinese description, with static lookups
 * between code and description.
 */
package com.synelio.credit.enums;

public enum  CreditInfoStateEnum {

    UNCONFIRM(0,"已冻结"),
    UNMADE(1,"授信正常"),
    UNSEND(2,"已取消");



    private Integer code;
    private String desc;


    CreditInfoStateEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * For a null code, getCode().equals(null) is false for every constant, so it falls through to
     * "". getEnumByCode(0) returns "已冻结".
     */
    public static String getEnumByCode(Integer code) {
        for(CreditInfoStateEnum channelEnum : CreditInfoStateEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    public static Integer getCodeByEnum(String desc) {
        for(CreditInfoStateEnum channelEnum : CreditInfoStateEnum.values()) {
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
