/*
 * Resolves payment state codes, -2 to 2, to enum constants.
 */
package com.synelio.app.enums;

public enum OrderPayStateEnum {

  PAYING(0, "支付中"),
  SUCCESS(1, "支付成功"),
  UNCHECK(2, "待验证"),
  FAIL(-1, "支付失败"),
  REFUND(-2, "已退款");

  private Integer code;
  private String desc;

  OrderPayStateEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  /**
   * Negative codes are valid, for example -2 returns REFUND. Only codes with no constant, or null,
   * return null.
   */
  public static OrderPayStateEnum getEnumByCode(Integer code) {
    for (OrderPayStateEnum channelEnum : OrderPayStateEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        return channelEnum;
      }
    }
    return null;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
