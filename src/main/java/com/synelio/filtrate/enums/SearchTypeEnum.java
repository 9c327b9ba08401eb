/*
 * Maps four search contexts to integer codes 0–3 and string descriptors, with two linear lookups
 * that convert between a code and its descriptor.
 */
package com.synelio.filtrate.enums;

public enum SearchTypeEnum {
    GoodsSearch(0, "GOODS_SEARCH"),     // 发现页面商品搜索枚举
    ShopSearch(1, "SHOP_SEARCH"),       // 店内间或盘点等商品搜索
    ShopGoodsSearch(2, "SHOP_GOODS_SEARCH"),    // 发现页面中中选中一个商铺所展示的页面，进行商品搜索
    SecondHandSearch(3, "SECOND_HAND_SEARCH");  // 闲置书籍搜索


    private Integer code;
    private String desc;


    SearchTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans values() with Integer.equals, so the match is by value for any code. For example, 2
     * gives "SHOP_GOODS_SEARCH", while an unknown or null code falls through to an empty string.
     */
    public static String getEnumByCode(Integer code) {
        for (SearchTypeEnum channelEnum : SearchTypeEnum.values()) {
            if (channelEnum.getCode().equals(code)) {
                return channelEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * Reverse lookup by exact, case-sensitive descriptor. Unknown or null input returns -99, which
     * lies outside the 0–3 code range.
     */
    public static Integer getCodeByEnum(String desc) {
        for (SearchTypeEnum channelEnum : SearchTypeEnum.values()) {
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
