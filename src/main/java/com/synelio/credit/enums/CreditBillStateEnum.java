/*
 * Pairs each credit bill state, codes 1 to 4, with a Chinese description, with static lookups in
 * both directions.
 */
package com.synelio.credit.enums;

public enum CreditBillStateEnum {

    UNCONFIRM(1,"待还款"),
    UNMADE(2,"已还款"),
    UNSEND(3,"已逾期"),
    UNTAKE(4,"部分还款");






    /**
     * Boxed Integer, compared with equals in the lookups, so matching is by value.
     */
    private Integer code;
    private String desc;


    CreditBillStateEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static String getEnumByCode(Integer code) {
        for(CreditBillStateEnum channelEnum : CreditBillStateEnum.values()) {
            if(channelEnum.getCode().equals(code)){
                return channelEnum.getDesc();
            }
        }
        return "";
    }
    /**
     * Exact, case-sensitive match on the description. Null or unknown text matches nothing and
     * gives -99, a value no constant here uses; getCodeByEnum("已逾期") returns 3.
     */
    public static Integer getCodeByEnum(String desc) {
        for(CreditBillStateEnum channelEnum : CreditBillStateEnum.values()) {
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
