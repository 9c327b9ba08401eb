/*
 * Labels whether an order was created from the goods detail page (0) or from the shopping cart
 * (1), with lookups in both directions.
 */
package com.synelio.app.enums;

public enum CreateOrderTypeEnum {
  goodsDetail(0, "商品详情页"),
  ShoppingCar(1, "购物车");

  private Integer code;
  private String desc;

  CreateOrderTypeEnum(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  /**
   * Any code other than 0 or 1, including null, returns "".
   */
  public static String getEnumByCode(Integer code) {
    for (CreateOrderTypeEnum channelEnum : CreateOrderTypeEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (CreateOrderTypeEnum channelEnum : CreateOrderTypeEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // The label must match exactly; otherwise the result is -99.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
