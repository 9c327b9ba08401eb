/*
 * Report reasons carrying numeric codes 1 to 4 and display text, with linear lookups from code to
 * text and back.
 */
package com.synelio.module_second_hand.enums;

public enum ReportTypeEnum {
    level1(1, "无货空挂"), level2(2, "价格不实"), level3(3, "电话无人接听"), level4(4, "其他");

    private Integer code;
    private String desc;

    ReportTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns an empty string when no code matches, including for a null code, since equals(null)
     * is false.
     */
    public static String getEnumByCode(Integer code) {
        for (ReportTypeEnum channelEnum : values()) {
            if (channelEnum.getCode().equals(code)) {
                return channelEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * Returns -99 for any unknown or null description, so callers can tell a miss from a real code
     * of 1 to 4.
     */
    public static Integer getCodeByEnum(String desc) {
        for (ReportTypeEnum channelEnum : values()) {
            if (channelEnum.getDesc().equals(desc)) {
                return channelEnum.getCode();
            }
        }
        return -99;
    }
}
