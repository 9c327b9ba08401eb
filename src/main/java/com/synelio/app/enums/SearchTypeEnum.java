/*
 * Maps each of three search kinds to an integer code and an upper-case text tag, with linear
 * lookups converting in either direction.
 */
package com.synelio.app.enums;

/**
 * 搜索类型
 */

public enum SearchTypeEnum {
    GoodsSearch(0, "GOODS_SEARCH"),
    ShopSearch(1, "SHOP_SEARCH"),
    ShopGoodsSearch(2, "SHOP_GOODS_SEARCH");
    private Integer code;
    private String desc;

    SearchTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null or unmatched code gives the empty string, because equals on a stored code never
     * matches null.
     */
    public static String getEnumByCode(Integer code) {
        for (SearchTypeEnum channelEnum : values()) {
            if (channelEnum.getCode().equals(code)) {
                return channelEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * Unmatched or null text gives -99, which none of the codes 0 to 2 uses.
     */
    public static Integer getCodeByEnum(String desc) {
        for (SearchTypeEnum channelEnum : values()) {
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
