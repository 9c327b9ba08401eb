/*
 * Pairs each transport type, code 0 or 1, with a Chinese description, with static lookups from
 * code to description and back.
 */
package com.synelio.credit.enums;

public enum TransportTypeEnum {

    logistics(0,"物流配送"),
    personally(1,"自提");





    private Integer code;
    private String desc;


    TransportTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static String getEnumByCode(Integer code) {
        for(TransportTypeEnum channelEnum : TransportTypeEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    /**
     * An exact match on the description: getCodeByEnum("自提") returns 1, while null or any other
     * text returns -99.
     */
    public static Integer getCodeByEnum(String desc) {
        for(TransportTypeEnum channelEnum : TransportTypeEnum.values()) {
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
