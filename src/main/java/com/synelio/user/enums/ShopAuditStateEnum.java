/*
 * Maps the shop state codes "0" to "7" to a description, a type label and a myState group: -1
 * rejected, 0 not applied, 1 passed, 2 applying. IRealName.setData switches on myState.
 */
package com.synelio.user.enums;

public enum ShopAuditStateEnum {

    audit0("0", "未开通", 0, "未申请"),
    audit1("1", "营业中", 1, "通过"),
    audit2("2", "暂停营业", 1, "通过"),
    audit3("3", "停业修整", 1, "通过"),
    audit4("4", "汇付审核已通过", 1, "通过"),
    audit5("5", "汇付审核未通过", -1, "驳回"),
    audit6("6", "已提交汇付审核", 2, "申请中"),
    audit7("7", "驳回申请", -1, "驳回");

    private String code;
    private String desc;
    private Integer myState;
    private String type;

    ShopAuditStateEnum(String code, String desc, Integer myState, String type) {
        this.code = code;
        this.desc = desc;
        this.myState = myState;
        this.type = type;
    }

    /**
     * A linear scan over the values that returns the first matching code. A null or unknown code
     * makes no equals call succeed, so the method returns null.
     */
    public static ShopAuditStateEnum getEnumByCode(String code) {
        for (ShopAuditStateEnum shopAuditStateEnum : ShopAuditStateEnum.values()) {
            if (shopAuditStateEnum.getCode().equals(code)) {
                return shopAuditStateEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getMyState() {
        return myState;
    }

    public String getType() {
        return type;
    }
}
