/*
 * Converts both ways between delivery-method codes 0 and 1 and their labels.
 */
package com.synelio.app.enums;

public enum TransportTypeEnum {


    /**
     * type:0=物流配送,1=自提
     */
    logistics(0, "物流配送"),
    personally(1, "自提");
    private Integer code;
    private String desc;

    TransportTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the label rather than the constant, and the empty string when no code matches,
     * including a null code.
     */
    public static String getEnumByCode(Integer code) {
        for (TransportTypeEnum channelEnum : TransportTypeEnum.values()) {
            if (channelEnum.getCode().equals(code)) {
                return channelEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * Matches labels by exact string equality, so "自提" gives 1; an unknown or null label yields
     * -99.
     */
    public static Integer getCodeByEnum(String desc) {
        for (TransportTypeEnum channelEnum : TransportTypeEnum.values()) {
            if (channelEnum.getDesc().equals(desc)) {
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
